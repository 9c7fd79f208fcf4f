/*
 * Reads and writes NoteModel rows in note_model_cc. Insert and update go through entity adapters
 * keyed on note_id, while the two deletes use reusable shared statements keyed on date fields or
 * challenge_id, and each write runs in its own transaction. getNotes and getAllNotes query
 * synchronously on the caller's thread and release their query object after reading.
 * getAllNotesWithLiveData instead keeps its bound query for the LiveData's lifetime and reruns it
 * whenever note_model_cc changes. All three reads map columns to NoteModel setters the same way.
 */
package com.zennotec.zennotec.Database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennotec.zennotec.Model.NoteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteModelDao_Impl implements NoteModelDao {
  // The database behind every adapter, shared statement, transaction and query in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNoteModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNoteModel;

  // A shared statement is compiled once and reused. acquire hands it out and release returns it,
  // so each use must pair the two, as the delete methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiary;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiaryFromChallengeId;

  public NoteModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteModel = new EntityInsertionAdapter<NoteModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for a note_id of 0 so that the table assigns the key. The
        // placeholders follow the unusual column order note_id, note_text, day, challenge_id,
        // month, year, which the bind method matches.
        return "INSERT OR ABORT INTO `note_model_cc`(`note_id`,`note_text`,`day`,`challenge_id`,`month`,`year`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteModel value) {
        stmt.bindLong(1, value.getNote_id());
        // Null note text is bound through bindNull because bindString only receives non-null
        // strings.
        if (value.getNote_text() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNote_text());
        }
        stmt.bindLong(3, value.getDay());
        stmt.bindLong(4, value.getChallenge_id());
        stmt.bindLong(5, value.getMonth());
        stmt.bindLong(6, value.getYear());
      }
    };
    this.__updateAdapterOfNoteModel = new EntityDeletionOrUpdateAdapter<NoteModel>(__db) {
      @Override
      public String createQuery() {
        // The UPDATE finds the row by note_id, not by date, so a NoteModel must carry the id of an
        // existing row for the update to change anything.
        return "UPDATE OR ABORT `note_model_cc` SET `note_id` = ?,`note_text` = ?,`day` = ?,`challenge_id` = ?,`month` = ?,`year` = ? WHERE `note_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteModel value) {
        stmt.bindLong(1, value.getNote_id());
        if (value.getNote_text() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNote_text());
        }
        stmt.bindLong(3, value.getDay());
        stmt.bindLong(4, value.getChallenge_id());
        stmt.bindLong(5, value.getMonth());
        stmt.bindLong(6, value.getYear());
        // Placeholder 7 repeats note_id for the WHERE clause, which leaves the id unchanged by the
        // update.
        stmt.bindLong(7, value.getNote_id());
      }
    };
    this.__preparedStmtOfDeleteDiary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_model_cc WHERE day=? AND month=? AND year=? AND challenge_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiaryFromChallengeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_model_cc WHERE challenge_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insertDiary(NoteModel folderModel) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new row id, and an exception before setTransactionSuccessful
      // rolls the insert back in endTransaction.
      long _result = __insertionAdapterOfNoteModel.insertAndReturnId(folderModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(NoteModel folderModel) {
    __db.beginTransaction();
    try {
      // handle runs the bound UPDATE, and its count of changed rows is discarded.
      __updateAdapterOfNoteModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiary(int day, int month, int year, int challenge_id) {
    // The statement is acquired before the transaction starts and released in finally after the
    // transaction ends, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiary.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Values are bound in the order the SQL names them: day, month, year, then challenge_id.
      // Swapping two of them would delete the wrong date silently.
      _stmt.bindLong(_argIndex, day);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, month);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, challenge_id);
      // executeUpdateDelete returns the number of rows removed. That number is ignored, so
      // deleting a date that has no note does nothing and reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiary.release(_stmt);
    }
  }

  @Override
  public void deleteDiaryFromChallengeId(int challenge_id) {
    // This delete removes all notes of one challenge at once, whatever their date; for
    // challenge_id 7, every row with challenge_id 7 goes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiaryFromChallengeId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, challenge_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiaryFromChallengeId.release(_stmt);
    }
  }

  @Override
  public NoteModel getNotes(int day, int month, int year, int challenge_id) {
    final String _sql = "SELECT * FROM note_model_cc WHERE day=? AND month=? AND year=? AND challenge_id=?";
    // Four arguments are declared to match the four placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    _argIndex = 4;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("note_id");
      final int _cursorIndexOfNoteText = _cursor.getColumnIndexOrThrow("note_text");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final NoteModel _result;
      // Only the first matching row is mapped; further matches are ignored, and an empty result
      // returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpNote_id;
        _tmpNote_id = _cursor.getInt(_cursorIndexOfNoteId);
        final String _tmpNote_text;
        // getString yields null when note_text is NULL, which mirrors the null binding on write.
        _tmpNote_text = _cursor.getString(_cursorIndexOfNoteText);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpChallenge_id;
        _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _result = new NoteModel();
        _result.setNote_id(_tmpNote_id);
        _result.setNote_text(_tmpNote_text);
        _result.setDay(_tmpDay);
        _result.setChallenge_id(_tmpChallenge_id);
        _result.setMonth(_tmpMonth);
        _result.setYear(_tmpYear);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after use because it is never reused once this call
      // returns.
      _statement.release();
    }
  }

  @Override
  public List<NoteModel> getAllNotes(int challenge_id) {
    // The query has no ORDER BY, so the SQL does not fix the order of the list.
    final String _sql = "SELECT * FROM note_model_cc WHERE challenge_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("note_id");
      final int _cursorIndexOfNoteText = _cursor.getColumnIndexOrThrow("note_text");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      // The list is presized to the cursor's row count, so a challenge with no notes returns an
      // empty list, never null.
      final List<NoteModel> _result = new ArrayList<NoteModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteModel _item;
        final int _tmpNote_id;
        _tmpNote_id = _cursor.getInt(_cursorIndexOfNoteId);
        final String _tmpNote_text;
        _tmpNote_text = _cursor.getString(_cursorIndexOfNoteText);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpChallenge_id;
        _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new NoteModel();
        _item.setNote_id(_tmpNote_id);
        _item.setNote_text(_tmpNote_text);
        _item.setDay(_tmpDay);
        _item.setChallenge_id(_tmpChallenge_id);
        _item.setMonth(_tmpMonth);
        _item.setYear(_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<NoteModel>> getAllNotesWithLiveData(int challenge_id) {
    final String _sql = "SELECT * FROM note_model_cc WHERE challenge_id=? ORDER BY year ASC,month ASC,day ASC";
    // The challenge_id is bound once here, so the returned LiveData always shows that one
    // challenge; showing another challenge needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    return new ComputableLiveData<List<NoteModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NoteModel> compute() {
        // The observer is created on the first compute and kept in this field, because the
        // tracker's weak registration alone would not keep it alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("note_model_cc") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to note_model_cc triggers a rerun, even one that touches only other
              // challenges, and the list is then queried afresh.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("note_id");
          final int _cursorIndexOfNoteText = _cursor.getColumnIndexOrThrow("note_text");
          final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
          final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
          // An empty result becomes an empty list, so observers never receive null from this
          // query.
          final List<NoteModel> _result = new ArrayList<NoteModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteModel _item;
            final int _tmpNote_id;
            _tmpNote_id = _cursor.getInt(_cursorIndexOfNoteId);
            final String _tmpNote_text;
            _tmpNote_text = _cursor.getString(_cursorIndexOfNoteText);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final int _tmpChallenge_id;
            _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            _item = new NoteModel();
            _item.setNote_id(_tmpNote_id);
            _item.setNote_text(_tmpNote_text);
            _item.setDay(_tmpDay);
            _item.setChallenge_id(_tmpChallenge_id);
            _item.setMonth(_tmpMonth);
            _item.setYear(_tmpYear);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, but the query stays acquired because later
          // invalidations reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this holder is finalized, which ends its reuse by
        // compute.
        _statement.release();
      }
    }.getLiveData();
  }
}
