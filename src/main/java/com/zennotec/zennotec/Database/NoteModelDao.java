/*
 * Declares the access methods for note_model_cc. Insert and update take a whole NoteModel, while
 * the deletes and lookups pick rows by day, month, year and challenge_id instead of by note_id.
 */
package com.zennotec.zennotec.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zennotec.zennotec.Model.NoteModel;

import java.util.List;

@Dao
public interface NoteModelDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertDiary(NoteModel noteModel);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateDiary(NoteModel noteModel);

    /**
     * Removes every note that matches the four values, so a date with no note is not an error.
     */
    @Query("DELETE FROM note_model_cc WHERE day=:day AND month=:month AND year=:year AND challenge_id=:challenge_id")
    void deleteDiary(int day, int month, int year, int challenge_id);

    @Query("DELETE FROM note_model_cc WHERE challenge_id=:challenge_id")
    void deleteDiaryFromChallengeId(int challenge_id);

    /**
     * Returns null when no row matches; if several match, only the first row returned is used.
     */
    @Query("SELECT * FROM note_model_cc WHERE day=:day AND month=:month AND year=:year AND challenge_id=:challenge_id")
    NoteModel getNotes(int day, int month, int year, int challenge_id);

    @Query("SELECT * FROM note_model_cc WHERE challenge_id=:challenge_id")
    List<NoteModel> getAllNotes(int challenge_id);

    /**
     * Sorting by year, then month, then day lists a challenge's notes in calendar order.
     */
    @Query("SELECT * FROM note_model_cc WHERE challenge_id=:challenge_id ORDER BY year ASC,month ASC,day ASC")
    LiveData<List<NoteModel>> getAllNotesWithLiveData(int challenge_id);

}
