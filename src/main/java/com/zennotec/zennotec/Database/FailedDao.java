/*
 * Declares the operations on failed records: an insert that returns the row id, two observable
 * list reads, a blocking count, a delete and an update.
 */
package com.zennotec.zennotec.Database;

import androidx.lifecycle.LiveData;

import com.zennotec.zennotec.Model.FailedModel;

import java.util.List;

public interface FailedDao {

    long insertDiary(FailedModel failedModel);

    LiveData<List<FailedModel>> getAllFailedData();

    void deleteDiary(FailedModel failedModel);

    void updateDiary(FailedModel failedModel);

    int getCount(int challenge_id);

    LiveData<List<FailedModel>>getAllReasonFronChallenges(int challenge_id);

}
