/*
 * Reads and writes failure records in failed_table. Each record ties a challenge id to a
 * timestamp, two time integers, four optional text answers and an integer promish value. The
 * constructor builds one insert, one delete and one update adapter, and each write method runs its
 * adapter inside a transaction that commits only if nothing throws. getCount queries at once on
 * the calling thread. The two list methods instead return LiveData that computes on the database
 * query executor and runs again whenever failed_table is reported changed. So inserts, deletes and
 * updates made through this class refresh any list that is being observed.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennotec.zennotec.Model.FailedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FailedDao_Impl implements FailedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFailedModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFailedModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFailedModel;

  public FailedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailedModel = new EntityInsertionAdapter<FailedModel>(__db) {
      @Override
      public String createQuery() {
        // There are ten placeholders, in column order. nullif turns a failed_id of 0 into NULL so
        // that SQLite generates the id; a nonzero id is stored as given.
        return "INSERT OR ABORT INTO `failed_table`(`failed_id`,`challenge_id`,`timestamp`,`time_sign`,`time_value`,`why_failed`,`challenge_text`,`reason_failed`,`situation`,`promish`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedModel value) {
        stmt.bindLong(1, value.getFailed_id());
        stmt.bindLong(2, value.getChallenge_id());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getTime_sign());
        stmt.bindLong(5, value.getTime_value());
        // Each of the four text fields may be null and is then stored as SQL NULL.
        if (value.getWhy_failed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWhy_failed());
        }
        if (value.getChallenge_text() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChallenge_text());
        }
        if (value.getReason_failed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReason_failed());
        }
        if (value.getSituation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSituation());
        }
        // promish is bound last, at position 10. Any new column must keep the bind positions in
        // step with the column list.
        stmt.bindLong(10, value.getPromish());
      }
    };
    this.__deletionAdapterOfFailedModel = new EntityDeletionOrUpdateAdapter<FailedModel>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by failed_id alone; the object's other fields are ignored.
        return "DELETE FROM `failed_table` WHERE `failed_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedModel value) {
        stmt.bindLong(1, value.getFailed_id());
      }
    };
    this.__updateAdapterOfFailedModel = new EntityDeletionOrUpdateAdapter<FailedModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `failed_table` SET `failed_id` = ?,`challenge_id` = ?,`timestamp` = ?,`time_sign` = ?,`time_value` = ?,`why_failed` = ?,`challenge_text` = ?,`reason_failed` = ?,`situation` = ?,`promish` = ? WHERE `failed_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedModel value) {
        stmt.bindLong(1, value.getFailed_id());
        stmt.bindLong(2, value.getChallenge_id());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getTime_sign());
        stmt.bindLong(5, value.getTime_value());
        if (value.getWhy_failed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWhy_failed());
        }
        if (value.getChallenge_text() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChallenge_text());
        }
        if (value.getReason_failed() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReason_failed());
        }
        if (value.getSituation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSituation());
        }
        stmt.bindLong(10, value.getPromish());
        // Position 11 is the WHERE key. Because positions 1 and 11 both come from getFailed_id,
        // the id itself stays the same.
        stmt.bindLong(11, value.getFailed_id());
      }
    };
  }

  @Override
  public long insertDiary(FailedModel folderModel) {
    __db.beginTransaction();
    try {
      // Returns the row id, which is the generated id when failed_id was 0.
      long _result = __insertionAdapterOfFailedModel.insertAndReturnId(folderModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiary(FailedModel folderModel) {
    __db.beginTransaction();
    try {
      // If no row has that failed_id, nothing is deleted and no error is raised.
      __deletionAdapterOfFailedModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(FailedModel folderModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFailedModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FailedModel>> getAllFailedData() {
    // SELECT * with GROUP BY gives one row per challenge_id, and SQLite chooses which row of each
    // group supplies the other columns. For example, challenge 3 with ids 4 and 9 plus challenge 5
    // with id 6 gives two items. These are sorted by the chosen failed_id, highest first.
    final String _sql = "SELECT * FROM failed_table GROUP BY challenge_id ORDER BY failed_id DESC";
    // This query is kept for the LiveData's whole life rather than released after one run, because
    // compute reuses it on every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor once the LiveData is observed, and runs again each time
    // invalidate is called.
    return new ComputableLiveData<List<FailedModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FailedModel> compute() {
        // The observer is created on the first compute only, so it is registered just once.
        // addWeakObserver does not keep it alive; this field does, for as long as this object
        // lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("failed_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to failed_table schedules a new compute, even a change to a row that
              // does not alter the grouped result.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed after each run, but the statement is left open for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFailedId = _cursor.getColumnIndexOrThrow("failed_id");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimeValue = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfWhyFailed = _cursor.getColumnIndexOrThrow("why_failed");
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfReasonFailed = _cursor.getColumnIndexOrThrow("reason_failed");
          final int _cursorIndexOfSituation = _cursor.getColumnIndexOrThrow("situation");
          final int _cursorIndexOfPromish = _cursor.getColumnIndexOrThrow("promish");
          final List<FailedModel> _result = new ArrayList<FailedModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FailedModel _item;
            _item = new FailedModel();
            final int _tmpFailed_id;
            _tmpFailed_id = _cursor.getInt(_cursorIndexOfFailedId);
            _item.setFailed_id(_tmpFailed_id);
            final int _tmpChallenge_id;
            _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
            _item.setChallenge_id(_tmpChallenge_id);
            final long _tmpTimestamp;
            // timestamp is the only column read as long; the other numeric columns are read as
            // int.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpTime_sign;
            _tmpTime_sign = _cursor.getInt(_cursorIndexOfTimeSign);
            _item.setTime_sign(_tmpTime_sign);
            final int _tmpTime_value;
            _tmpTime_value = _cursor.getInt(_cursorIndexOfTimeValue);
            _item.setTime_value(_tmpTime_value);
            final String _tmpWhy_failed;
            _tmpWhy_failed = _cursor.getString(_cursorIndexOfWhyFailed);
            _item.setWhy_failed(_tmpWhy_failed);
            final String _tmpChallenge_text;
            _tmpChallenge_text = _cursor.getString(_cursorIndexOfChallengeText);
            _item.setChallenge_text(_tmpChallenge_text);
            final String _tmpReason_failed;
            _tmpReason_failed = _cursor.getString(_cursorIndexOfReasonFailed);
            _item.setReason_failed(_tmpReason_failed);
            final String _tmpSituation;
            _tmpSituation = _cursor.getString(_cursorIndexOfSituation);
            _item.setSituation(_tmpSituation);
            final int _tmpPromish;
            _tmpPromish = _cursor.getInt(_cursorIndexOfPromish);
            _item.setPromish(_tmpPromish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this object is garbage collected, so when that happens
        // depends on the collector.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int getCount(int challenge_id) {
    // Counts all of the challenge's rows, with no grouping. A count query always returns one row,
    // so the 0 fallback only covers an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM failed_table WHERE challenge_id=?";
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
  public LiveData<List<FailedModel>> getAllReasonFronChallenges(int challenge_id) {
    final String _sql = "SELECT * FROM failed_table WHERE challenge_id=? ORDER BY failed_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The challenge id is bound once here, so this LiveData always reports that challenge; another
    // id needs another call.
    _statement.bindLong(_argIndex, challenge_id);
    return new ComputableLiveData<List<FailedModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FailedModel> compute() {
        if (_observer == null) {
          // The observer watches the whole table, so a change to another challenge's rows also
          // reruns this query.
          _observer = new InvalidationTracker.Observer("failed_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFailedId = _cursor.getColumnIndexOrThrow("failed_id");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimeValue = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfWhyFailed = _cursor.getColumnIndexOrThrow("why_failed");
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfReasonFailed = _cursor.getColumnIndexOrThrow("reason_failed");
          final int _cursorIndexOfSituation = _cursor.getColumnIndexOrThrow("situation");
          final int _cursorIndexOfPromish = _cursor.getColumnIndexOrThrow("promish");
          final List<FailedModel> _result = new ArrayList<FailedModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FailedModel _item;
            _item = new FailedModel();
            final int _tmpFailed_id;
            _tmpFailed_id = _cursor.getInt(_cursorIndexOfFailedId);
            _item.setFailed_id(_tmpFailed_id);
            final int _tmpChallenge_id;
            _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
            _item.setChallenge_id(_tmpChallenge_id);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpTime_sign;
            _tmpTime_sign = _cursor.getInt(_cursorIndexOfTimeSign);
            _item.setTime_sign(_tmpTime_sign);
            final int _tmpTime_value;
            _tmpTime_value = _cursor.getInt(_cursorIndexOfTimeValue);
            _item.setTime_value(_tmpTime_value);
            final String _tmpWhy_failed;
            _tmpWhy_failed = _cursor.getString(_cursorIndexOfWhyFailed);
            _item.setWhy_failed(_tmpWhy_failed);
            final String _tmpChallenge_text;
            _tmpChallenge_text = _cursor.getString(_cursorIndexOfChallengeText);
            _item.setChallenge_text(_tmpChallenge_text);
            final String _tmpReason_failed;
            _tmpReason_failed = _cursor.getString(_cursorIndexOfReasonFailed);
            _item.setReason_failed(_tmpReason_failed);
            final String _tmpSituation;
            _tmpSituation = _cursor.getString(_cursorIndexOfSituation);
            _item.setSituation(_tmpSituation);
            final int _tmpPromish;
            _tmpPromish = _cursor.getInt(_cursorIndexOfPromish);
            _item.setPromish(_tmpPromish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
