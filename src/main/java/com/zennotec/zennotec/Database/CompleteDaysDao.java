/*
 * Declares the access methods for CompleteDays rows, which are stored in complete_days. Every
 * method returns a plain value or nothing, so results reflect the table only at the moment of the
 * call, not as observable LiveData.
 */
package com.zennotec.zennotec.Database;

import com.zennotec.zennotec.Model.CompleteDays;

import java.util.List;

public interface CompleteDaysDao {
    long insertDiary(CompleteDays completeDays);

    void updateDiary(CompleteDays completeDays);

    void deleteDiary(int year, int month, int dateInt, int challenge_id);

    void deleteDiaryByChallengeId(int challenge_id);

    void updateCalenderResult(int year, int month, int dateInt, int challenge_id, String note);

    List<CompleteDays> getAllFailedData(int challenge_id);

    int getAllFailedWithChallengeId(int challenge_id);

    int getAllPassWithChallengeId(int challenge_id);

    String getMyNote(int year,int month, int dateInt, int challenge_id);
}
