/*
 * Declares the Room operations on the frequency table: insert, delete and update of single
 * FrequencyModel rows, plus a LiveData list of every row with the highest frequency_id first.
 */
package com.zennotec.zennotec.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zennotec.zennotec.Model.FrequencyModel;

import java.util.List;

@Dao
public interface FrequencyDao {

    /**
     * With ABORT, a conflicting insert throws instead of replacing the row, and the result is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertDiary(FrequencyModel frequencyModel);

    @Delete()
    void deleteDiary(FrequencyModel frequencyModel);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateDiary(FrequencyModel frequencyModel);

    @Query("SELECT * FROM frequency ORDER BY frequency_id DESC")
    LiveData<List<FrequencyModel>> getAllFrequency();

}
