/*
 * Stores and reads per-day records for a challenge in the complete_days table. Each record is
 * keyed by challenge id plus year, month and day, and holds an integer result and an optional
 * notes string. The constructor builds the insert and update adapters and three reusable
 * statements once, and the methods below share them through __db. Every write follows the same
 * order: begin a transaction, bind, execute, mark it successful, then end it. If an exception is
 * thrown before the success mark, ending the transaction rolls the write back. Reads bind their
 * arguments, read a cursor, then close the cursor and release the query in a finally block.
 */
package com.zennotec.zennotec.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennotec.zennotec.Model.CompleteDays;

import java.util.ArrayList;
import java.util.List;

public final class CompleteDaysDao_Impl implements CompleteDaysDao {
  /**
   * Every adapter, statement, transaction and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCompleteDays;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCompleteDays;

  /**
   * Compiled once and reused by updateCalenderResult through acquire and release. The two delete
   * statements below are used the same way by their methods.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCalenderResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiary;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiaryByChallengeId;

  public CompleteDaysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompleteDays = new EntityInsertionAdapter<CompleteDays>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so SQLite assigns a new row id. For example, id
        // 0 stores a fresh id, while id 12 is stored as 12. OR ABORT undoes just this statement if
        // it breaks a constraint.
        return "INSERT OR ABORT INTO `complete_days`(`complete_day_id`,`Challenge_id`,`year`,`month`,`result`,`day`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompleteDays value) {
        // The positions follow the column list in createQuery. The id is bound even on insert so
        // that nullif can act on it.
        stmt.bindLong(1, value.getComplete_day_id());
        stmt.bindLong(2, value.getChallenge_id());
        stmt.bindLong(3, value.getYear());
        stmt.bindLong(4, value.getMonth());
        stmt.bindLong(5, value.getResult());
        stmt.bindLong(6, value.getDay());
        // A missing note is stored as SQL NULL rather than passed to bindString.
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
      }
    };
    this.__updateAdapterOfCompleteDays = new EntityDeletionOrUpdateAdapter<CompleteDays>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including the id. Since the new id and the WHERE key come
        // from the same getter, the id never changes.
        return "UPDATE OR ABORT `complete_days` SET `complete_day_id` = ?,`Challenge_id` = ?,`year` = ?,`month` = ?,`result` = ?,`day` = ?,`notes` = ? WHERE `complete_day_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompleteDays value) {
        stmt.bindLong(1, value.getComplete_day_id());
        stmt.bindLong(2, value.getChallenge_id());
        stmt.bindLong(3, value.getYear());
        stmt.bindLong(4, value.getMonth());
        stmt.bindLong(5, value.getResult());
        stmt.bindLong(6, value.getDay());
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
        // Position 8 is the WHERE key. An id that matches no row updates nothing and raises no
        // error.
        stmt.bindLong(8, value.getComplete_day_id());
      }
    };
    this.__preparedStmtOfUpdateCalenderResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the full date plus challenge id, and changes every row that matches, not only
        // the first.
        String _query = "UPDATE complete_days SET notes=? WHERE year=? AND month=? AND day=? AND Challenge_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM complete_days WHERE year=? AND month=? AND day=? AND Challenge_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiaryByChallengeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM complete_days WHERE Challenge_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insertDiary(CompleteDays folderModel) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. When the object's id was 0, this is the id SQLite
      // generated.
      long _result = __insertionAdapterOfCompleteDays.insertAndReturnId(folderModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(CompleteDays folderModel) {
    __db.beginTransaction();
    try {
      // The count of updated rows that handle returns is dropped, so a missing row goes unnoticed.
      __updateAdapterOfCompleteDays.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCalenderResult(int year, int month, int day, int challenge_id, String result) {
    // The statement is acquired before the transaction starts. It is released in finally only
    // after the transaction ends, so it is ready for reuse even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCalenderResult.acquire();
    __db.beginTransaction();
    try {
      // The string argument is written into the notes column at position 1. Passing null clears
      // the note.
      if (result == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, result);
      }
      _stmt.bindLong(2, year);
      _stmt.bindLong(3, month);
      _stmt.bindLong(4, day);
      _stmt.bindLong(5, challenge_id);
      // The affected row count is not returned, so a date with no row is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCalenderResult.release(_stmt);
    }
  }

  @Override
  public void deleteDiary(int year, int month, int day, int challenge_id) {
    // Removes every row for that date and challenge.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiary.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, year);
      _stmt.bindLong(2, month);
      _stmt.bindLong(3, day);
      _stmt.bindLong(4, challenge_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiary.release(_stmt);
    }
  }

  @Override
  public void deleteDiaryByChallengeId(int challenge_id) {
    // Removes all of a challenge's rows, whatever their date or result.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiaryByChallengeId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, challenge_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiaryByChallengeId.release(_stmt);
    }
  }

  @Override
  public List<CompleteDays> getAllFailedData(int challenge_id) {
    // Returns every row of the challenge, whatever its result. There is no ORDER BY, so the row
    // order is whatever SQLite yields.
    final String _sql = "SELECT * FROM complete_days WHERE Challenge_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfCompleteDayId = _cursor.getColumnIndexOrThrow("complete_day_id");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final List<CompleteDays> _result = new ArrayList<CompleteDays>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompleteDays _item;
        _item = new CompleteDays();
        final int _tmpComplete_day_id;
        _tmpComplete_day_id = _cursor.getInt(_cursorIndexOfCompleteDayId);
        _item.setComplete_day_id(_tmpComplete_day_id);
        final int _tmpChallenge_id;
        _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
        _item.setChallenge_id(_tmpChallenge_id);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllFailedWithChallengeId(int challenge_id) {
    // A count query always returns one row, so the else branch only covers an empty cursor. The
    // lowercase challenge_id matches Challenge_id because SQLite column names ignore case.
    final String _sql = "SELECT count(*) FROM complete_days WHERE challenge_id=? AND result=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllPassWithChallengeId(int challenge_id) {
    // Only result 1 counts as a pass. For example, rows with results 0, 1, 1 and 2 give 1 failed
    // and 2 passed; the 2 is counted by neither method.
    final String _sql = "SELECT count(*) FROM complete_days WHERE challenge_id=? AND result=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getMyNote(int year, int month, int day, int challenge_id) {
    // If several rows match the date, only the first row the cursor yields is used.
    final String _sql = "SELECT notes FROM complete_days WHERE year=? AND month=? AND day=? AND Challenge_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, day);
    _argIndex = 4;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Returns null both when no row exists and when the row's note is NULL, so callers cannot
        // tell the two apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
