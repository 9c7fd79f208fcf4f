/*
 * Declares the Room data access for reward_table: an insert and an update of a whole RewardModel
 * row, plus a delete and a count that both match rows on year, month, date and challenge id
 * together.
 */
package com.zennotec.zennotec.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.zennotec.zennotec.Model.RewardModel;

@Dao
public interface RewardDao
{
    @Insert
    public long insertDiary(RewardModel rewardModel);

    @Update
    public void updateDiary(RewardModel rewardModel);

    @Query("DELETE FROM reward_table WHERE year=:year AND month=:month AND date=:date AND Challenge_id=:challenge_id")
    public void deleteDiary(int year, int month, int date, int challenge_id);

    @Query("SELECT count(*) FROM reward_table WHERE year=:year AND month=:month AND date=:date AND Challenge_id=:challenge_id")
    public int getRewardCount(int year, int month, int date, int challenge_id);
}
