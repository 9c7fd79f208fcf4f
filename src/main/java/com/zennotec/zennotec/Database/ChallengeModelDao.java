/*
 * Declares the access methods for ChallengeModel rows, which are stored in challenge_table.
 * ChallengeDatabase_Impl serves the interface through a single ChallengeModelDao_Impl. Methods
 * returning LiveData give observable results, while the others return a one-time snapshot.
 */
package com.zennotec.zennotec.Database;

import androidx.lifecycle.LiveData;

import com.zennotec.zennotec.Model.ChallengeModel;

import java.util.List;

public interface ChallengeModelDao {
    long insertDiary(ChallengeModel diary);

    void updateDiary(ChallengeModel diary);

    void deleteDiary(ChallengeModel diary);

    /**
     * The LiveData results are refreshed when challenge_table changes, because that table is
     * registered with the database's invalidation tracker.
     */
    LiveData<List<ChallengeModel>> getPendingChallenges(long currentTimesTamp);

    List<ChallengeModel> getPendingChallengesFromReminder(long currentTimesTamp);

    LiveData<List<ChallengeModel>> getCompletedChallenges(long currentTimesTamp);

    List<ChallengeModel> getCompletedChallengesWithSave(long currentTimesTamp);

    List<ChallengeModel> getCompletedChallengesWithAward(long currentTimesTamp);

    List<ChallengeModel> getTotalChallenges(long currentTimesTamp);

    ChallengeModel getChallengeById(int challengeId);

    LiveData<List<ChallengeModel>> getSearchesByQuery(String query);

    LiveData<List<ChallengeModel>> getImportantChallenges();

    LiveData<List<ChallengeModel>> setTimerChallenges(long currentTimesTamp);

    LiveData<List<ChallengeModel>> getPendingAllChallenge(int folder_id, long currentTimesTamp);

    LiveData<List<ChallengeModel>> getCompletedAllChallenge(int folder_id, long currentTimesTamp);

}
