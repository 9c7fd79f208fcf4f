/*
 * Stores and reads FrequencyModel rows in the frequency table through Room. The constructor
 * compiles the insert, delete and update adapters once, and each write runs a single adapter call
 * inside its own transaction. frequency_num is a nullable Double, so it travels as SQL NULL or a
 * REAL value in both directions, while month, year, date and challenge_id are plain ints.
 * getAllFrequency returns a LiveData that reruns its query on the query executor whenever the
 * invalidation tracker reports a change to the frequency table.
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

import com.zennotec.zennotec.Model.FrequencyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FrequencyDao_Impl implements FrequencyDao {
  // The database that every adapter, transaction and query in this class uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFrequencyModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFrequencyModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFrequencyModel;

  public FrequencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrequencyModel = new EntityInsertionAdapter<FrequencyModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for a frequency_id of 0 so that the table assigns the key, and
        // OR ABORT turns a conflict into an exception rather than a replacement.
        return "INSERT OR ABORT INTO `frequency`(`frequency_id`,`frequency_num`,`month`,`year`,`date`,`challenge_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrequencyModel value) {
        stmt.bindLong(1, value.getFrequency_id());
        // Checking for null first matters because bindDouble takes a primitive, and unboxing a
        // null Double would throw a NullPointerException.
        if (value.getFrequency_num() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getFrequency_num());
        }
        // The int fields are widened to long for bindLong; placeholders 3 to 6 follow the column
        // list month, year, date, challenge_id.
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getYear());
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, value.getChallenge_id());
      }
    };
    this.__deletionAdapterOfFrequencyModel = new EntityDeletionOrUpdateAdapter<FrequencyModel>(__db) {
      @Override
      public String createQuery() {
        // Only frequency_id decides which row is deleted, and a missing id deletes nothing without
        // an error.
        return "DELETE FROM `frequency` WHERE `frequency_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrequencyModel value) {
        stmt.bindLong(1, value.getFrequency_id());
      }
    };
    this.__updateAdapterOfFrequencyModel = new EntityDeletionOrUpdateAdapter<FrequencyModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `frequency` SET `frequency_id` = ?,`frequency_num` = ?,`month` = ?,`year` = ?,`date` = ?,`challenge_id` = ? WHERE `frequency_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrequencyModel value) {
        stmt.bindLong(1, value.getFrequency_id());
        if (value.getFrequency_num() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getFrequency_num());
        }
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getYear());
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, value.getChallenge_id());
        // Placeholder 7 repeats frequency_id for the WHERE clause, so the row is found and
        // rewritten under its existing id.
        stmt.bindLong(7, value.getFrequency_id());
      }
    };
  }

  @Override
  public long insertDiary(FrequencyModel folderModel) {
    // The transaction is committed only if the insert returns normally; an exception skips
    // setTransactionSuccessful, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the inserted row.
      long _result = __insertionAdapterOfFrequencyModel.insertAndReturnId(folderModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiary(FrequencyModel folderModel) {
    __db.beginTransaction();
    try {
      // handle binds this object's id and runs the DELETE, and its row count is dropped.
      __deletionAdapterOfFrequencyModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(FrequencyModel folderModel) {
    __db.beginTransaction();
    try {
      // The UPDATE rewrites all six columns of the matched row, so every field of the passed
      // object must already hold its intended value.
      __updateAdapterOfFrequencyModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FrequencyModel>> getAllFrequency() {
    final String _sql = "SELECT * FROM frequency ORDER BY frequency_id DESC";
    // This statement has no arguments and stays acquired for as long as the LiveData exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<FrequencyModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FrequencyModel> compute() {
        // The observer is registered on the first compute only, and the field keeps it reachable
        // because the tracker holds it weakly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("frequency") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to frequency, including one made through this class, marks the list
              // stale and schedules a new compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are resolved by name once per run, and a missing column makes
          // getColumnIndexOrThrow throw.
          final int _cursorIndexOfFrequencyId = _cursor.getColumnIndexOrThrow("frequency_id");
          final int _cursorIndexOfFrequencyNum = _cursor.getColumnIndexOrThrow("frequency_num");
          final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("challenge_id");
          // An empty table yields an empty list rather than null.
          final List<FrequencyModel> _result = new ArrayList<FrequencyModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FrequencyModel _item;
            final int _tmpFrequency_id;
            _tmpFrequency_id = _cursor.getInt(_cursorIndexOfFrequencyId);
            final Double _tmpFrequency_num;
            // getDouble by itself cannot report NULL, so the isNull check is what keeps a missing
            // frequency_num as null instead of a number.
            if (_cursor.isNull(_cursorIndexOfFrequencyNum)) {
              _tmpFrequency_num = null;
            } else {
              _tmpFrequency_num = _cursor.getDouble(_cursorIndexOfFrequencyNum);
            }
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpDate;
            _tmpDate = _cursor.getInt(_cursorIndexOfDate);
            final int _tmpChallenge_id;
            _tmpChallenge_id = _cursor.getInt(_cursorIndexOfChallengeId);
            _item = new FrequencyModel();
            _item.setFrequency_id(_tmpFrequency_id);
            _item.setFrequency_num(_tmpFrequency_num);
            _item.setMonth(_tmpMonth);
            _item.setYear(_tmpYear);
            _item.setDate(_tmpDate);
            _item.setChallenge_id(_tmpChallenge_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is returned only when this holder is finalized, because compute can
        // reuse it until then.
        _statement.release();
      }
    }.getLiveData();
  }
}
