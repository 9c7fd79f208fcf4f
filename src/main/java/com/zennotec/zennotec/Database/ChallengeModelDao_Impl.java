/*
 * Stores and reads ChallengeModel rows in challenge_table through a RoomDatabase. The constructor
 * builds three adapters that turn a model into bound parameters for insert, delete and update, and
 * each write runs inside its own transaction. Every read binds its arguments into a pooled
 * RoomSQLiteQuery, runs it, and copies each cursor row into a new ChallengeModel with the same
 * column-to-setter mapping. Seven list reads return ComputableLiveData that registers a weak
 * observer on challenge_table and re-runs the query after the table changes; the other reads query
 * once on the calling thread and release their statement at once. Rows are split by comparing
 * next_timestamp with a caller-given millis value: greater is pending, less or equal is completed.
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

import com.zennotec.zennotec.Model.ChallengeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements ChallengeModelDao with four final fields, all set in the constructor and never
 * reassigned, so nothing here changes between calls. The unchecked-warning suppression covers
 * calls made through the raw adapter field types, which pass a ChallengeModel to generic methods
 * without a declared type argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChallengeModelDao_Impl implements ChallengeModelDao {
  // Database that every statement and query runs against. It also supplies the transaction calls
  // used by the three writes, the executor on which LiveData queries compute, and the invalidation
  // tracker that links writes to challenge_table with LiveData refreshes.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binder for all fourteen columns, and is reused by every
  // insertDiary call.
  private final EntityInsertionAdapter __insertionAdapterOfChallengeModel;

  // Binds only the id for the DELETE; the other model fields are never read for a delete.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChallengeModel;

  // Binds all fourteen columns plus the id again as the WHERE key; used by updateDiary.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChallengeModel;

  // Only builds the adapters around the given database and runs no SQL, so construction does not
  // touch the table or schema.
  public ChallengeModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs an SQL string from createQuery with a bind method that fills its
    // placeholders from one model. The positions used in bind must follow the column order in that
    // string exactly, or values land in the wrong columns.
    this.__insertionAdapterOfChallengeModel = new EntityInsertionAdapter<ChallengeModel>(__db) {
      @Override
      public String createQuery() {
        // NULLIF turns a bound id of 0 into NULL and leaves any other id as given. For example, id
        // 0 is written as NULL, while id 7 is written as 7. OR ABORT makes a constraint conflict,
        // such as an id that already exists, abort this statement and throw, which then rolls back
        // the surrounding transaction in insertDiary.
        return "INSERT OR ABORT INTO `challenge_table`(`challenge_text`,`award`,`Challenge_id`,`time_value`,`time_sign`,`next_timestamp`,`reward_name`,`folder_id`,`slogun`,`save`,`currentTimesTamp`,`punishment`,`reminder`,`reminder_string`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeModel value) {
        // String fields can be null, so they go through bindNull. The numeric getters are bound
        // directly with bindLong, which widens int values to long.
        if (value.getChallenge_text() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChallenge_text());
        }
        stmt.bindLong(2, value.getAward());
        // The id is bound at position 3, where it is wrapped by NULLIF in the SQL. A model with id
        // 0 therefore gets no explicit id in the stored row.
        stmt.bindLong(3, value.getChallenge_id());
        // getChallenge_count is stored in the time_value column. The read paths map it back by
        // reading time_value into setChallenge_count.
        stmt.bindLong(4, value.getChallenge_count());
        stmt.bindLong(5, value.getTime_sign());
        // getTimesStamp is stored as next_timestamp, the column that every pending or completed
        // filter in this class compares against millis.
        stmt.bindLong(6, value.getTimesStamp());
        // getRewards is stored in reward_name. Null becomes SQL NULL and reads back as null
        // through getString.
        if (value.getRewards() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRewards());
        }
        stmt.bindLong(8, value.getFolder_id());
        if (value.getSlogun() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSlogun());
        }
        // save is a numeric column. getImportantChallenges treats any value above 0 as selected
        // and sorts by it, and getCompletedChallengesWithSave picks rows where it is exactly 0.
        stmt.bindLong(10, value.getSave());
        stmt.bindLong(11, value.getCurrentTimesTamp());
        if (value.getPunishment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPunishment());
        }
        // reminder is bound as a number, and getPendingChallengesFromReminder keeps only rows
        // where it is above 0.
        stmt.bindLong(13, value.getReminder());
        // reminder_string is written with bindLong but read back with getInt in every read path
        // below.
        stmt.bindLong(14, value.getReminder_string());
      }
    };
    // The DELETE matches on Challenge_id alone. Two models with equal ids delete the same row even
    // if their other fields differ.
    this.__deletionAdapterOfChallengeModel = new EntityDeletionOrUpdateAdapter<ChallengeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `challenge_table` WHERE `Challenge_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeModel value) {
        // For example, a model with id 5 removes the row with id 5. A model whose id matches no
        // row changes nothing and raises no error.
        stmt.bindLong(1, value.getChallenge_id());
      }
    };
    // The UPDATE rewrites every column of the matched row from the model, so fields the caller
    // left unset overwrite stored values with their defaults or nulls.
    this.__updateAdapterOfChallengeModel = new EntityDeletionOrUpdateAdapter<ChallengeModel>(__db) {
      @Override
      public String createQuery() {
        // Challenge_id appears both in SET and in WHERE. OR ABORT stops the statement and throws
        // on a constraint conflict, which rolls back the transaction in updateDiary.
        return "UPDATE OR ABORT `challenge_table` SET `challenge_text` = ?,`award` = ?,`Challenge_id` = ?,`time_value` = ?,`time_sign` = ?,`next_timestamp` = ?,`reward_name` = ?,`folder_id` = ?,`slogun` = ?,`save` = ?,`currentTimesTamp` = ?,`punishment` = ?,`reminder` = ?,`reminder_string` = ? WHERE `Challenge_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeModel value) {
        // Positions 1 to 14 use the same null handling and order as the insert binder. Unlike the
        // insert SQL, the id at position 3 has no NULLIF, so 0 is written as 0.
        if (value.getChallenge_text() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChallenge_text());
        }
        stmt.bindLong(2, value.getAward());
        // Position 3 writes the id back into the row being updated. Because position 15 binds the
        // same value, the row keeps its key: for id 9, both positions hold 9.
        stmt.bindLong(3, value.getChallenge_id());
        stmt.bindLong(4, value.getChallenge_count());
        stmt.bindLong(5, value.getTime_sign());
        stmt.bindLong(6, value.getTimesStamp());
        if (value.getRewards() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRewards());
        }
        stmt.bindLong(8, value.getFolder_id());
        if (value.getSlogun() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSlogun());
        }
        stmt.bindLong(10, value.getSave());
        stmt.bindLong(11, value.getCurrentTimesTamp());
        if (value.getPunishment() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPunishment());
        }
        stmt.bindLong(13, value.getReminder());
        stmt.bindLong(14, value.getReminder_string());
        // Position 15 is the WHERE key. If no row has this id, the update matches nothing and no
        // row is inserted.
        stmt.bindLong(15, value.getChallenge_id());
      }
    };
  }

  // Inserts one model and returns the row id from insertAndReturnId. The call sequence
  // beginTransaction, setTransactionSuccessful and endTransaction in finally commits only when the
  // insert returns normally.
  @Override
  public long insertDiary(ChallengeModel challengeModel) {
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the bound INSERT and returns the new row's id. With a model id of
      // 0, NULLIF sends NULL for Challenge_id.
      long _result = __insertionAdapterOfChallengeModel.insertAndReturnId(challengeModel);
      // Marking success before endTransaction is what commits the work. If the insert throws, this
      // line is skipped, and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception, so the transaction is always closed and the database
      // is not left inside an open transaction. The exception, if any, still propagates to the
      // caller.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the model inside a transaction. handle returns the number of
  // affected rows, but that count is discarded here, so callers cannot tell whether a row existed.
  @Override
  public void deleteDiary(ChallengeModel challengeModel) {
    __db.beginTransaction();
    try {
      // Binds the model's id into the shared DELETE statement and executes it.
      __deletionAdapterOfChallengeModel.handle(challengeModel);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. If handle threw, setTransactionSuccessful was never
      // called, so the delete is rolled back.
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row with the model's id inside a transaction, and discards the
  // affected-row count just as deleteDiary does.
  @Override
  public void updateDiary(ChallengeModel challengeModel) {
    __db.beginTransaction();
    try {
      // Executes the UPDATE with fifteen bound values. An id that matches no row affects zero rows
      // and leaves the table unchanged.
      __updateAdapterOfChallengeModel.handle(challengeModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Observes pending rows of one folder, meaning those with next_timestamp strictly after millis,
  // with the highest id first. For example, with millis 1000, a row with next_timestamp 1001 is
  // included and one with 1000 is not. millis is fixed when the method is called, so rows that
  // later pass that time stay in the result until a new LiveData is requested.
  @Override
  public LiveData<List<ChallengeModel>> getPendingAllChallenge(int folder_id, long millis) {
    final String _sql = "SELECT * FROM challenge_table WHERE folder_id=? AND next_timestamp>? ORDER BY Challenge_id DESC";
    // acquire takes a statement sized for two arguments from Room's pool. The statement is kept
    // rather than released here because compute may run many times over the LiveData's life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folder_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    // compute runs on the database's query executor, not on the caller's thread. getLiveData at
    // the end hands out the LiveData whose value each compute fills.
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      // Kept in a field because the invalidation tracker holds the observer only weakly. This
      // reference keeps the observer alive for as long as the ComputableLiveData itself is
      // reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // Registers only on the first compute. Later recomputes find _observer set and skip this,
        // so one observer exists per LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change reported for challenge_table marks this LiveData stale, which leads to
              // another compute and a fresh list for its observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reads the current table state using the two values bound above. The returned cursor must
        // be closed, which the finally block does.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per compute, before the row loop.
          // getColumnIndexOrThrow throws if a column is missing, so renaming a table column
          // without changing these names breaks every read.
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          // Sized to the row count so the list does not grow while rows are added. An empty result
          // yields an empty list, not null.
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited once in the ORDER BY
          // order.
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            // Numeric columns are read with getInt or getLong to match each setter. On Android's
            // SQLite cursor, a NULL numeric column reads as 0.
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if a column lookup or a setter throws. Only the cursor is
          // closed here, because the statement is reused by later computes.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the ComputableLiveData is garbage collected. Until then
      // the statement stays reserved and its bound arguments remain in place.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Observes completed rows of one folder, meaning those with next_timestamp at or before millis,
  // with the highest id first. With millis 1000, a row with next_timestamp 1000 appears here and
  // not in getPendingAllChallenge. For a given folder and millis, the two sets together cover
  // every row except those where next_timestamp is NULL.
  @Override
  public LiveData<List<ChallengeModel>> getCompletedAllChallenge(int folder_id, long millis) {
    final String _sql = "SELECT * FROM challenge_table WHERE folder_id=? AND next_timestamp<=? ORDER BY Challenge_id DESC";
    // Two arguments are bound in the order of the placeholders: folder_id first, then millis.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folder_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, millis);
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // Lazily registers a single table observer for this LiveData, just as the other observable
        // reads do.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute runs the same bound statement again, so the folder and the millis cutoff
        // never change for this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          // Empty when the folder has no completed rows; observers then receive an empty list.
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor after each compute; the statement is released later, in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Observes every row whose save value is above 0, ordered by save with the largest first. For
  // example, rows with save 300, 50 and 0 yield the 300 row, then the 50 row; the row with save 0
  // is left out. The query has no folder filter and no time filter.
  @Override
  public LiveData<List<ChallengeModel>> getImportantChallenges() {
    final String _sql = "SELECT * FROM challenge_table WHERE save>0 ORDER BY save DESC";
    // No placeholders, so the statement is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // Registers the observer once; after that, writes to challenge_table re-run this query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          // save is read with getLong, matching setSave and the magnitude comparison in the ORDER
          // BY.
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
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

  // Observes pending rows across all folders, meaning those with next_timestamp after millis, with
  // the highest id first. It is the folder-free form of getPendingAllChallenge.
  @Override
  public LiveData<List<ChallengeModel>> getPendingChallenges(long millis) {
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp>? ORDER BY Challenge_id DESC";
    // One placeholder, so the statement is acquired and bound with just millis.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // First compute only: attaches the weakly held table observer kept in _observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
            _result.add(_item);
          }
          // The list may be empty when nothing is scheduled after millis.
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

  // Returns, once and without observing, the pending rows that also have reminder above 0, with
  // the latest next_timestamp first. It runs the query on the calling thread and gives back a
  // plain list, so later table changes are not reflected.
  @Override
  public List<ChallengeModel> getPendingChallengesFromReminder(long millis) {
    // Both conditions must hold: a row with next_timestamp after millis but reminder 0 is
    // excluded. Sorting is by next_timestamp, not by id as in the other pending reads.
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp>? AND reminder>0 ORDER BY next_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    // Runs the query at once on the current thread, unlike the LiveData methods, which defer to
    // the query executor.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
      final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
      final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
      final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
      final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
      final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
      final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
      final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
      final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
      final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
      // Empty when no row is both pending and has a reminder.
      final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChallengeModel _item;
        _item = new ChallengeModel();
        _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
        _item.setAward(_cursor.getInt(_cursorIndexOfAward));
        _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
        _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
        _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
        _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
        _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
        _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
        _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
        _item.setSave(_cursor.getLong(_cursorIndexOfSave));
        _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
        _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
        _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
        _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once here, so it goes back to the pool straight after the
      // cursor closes, inside finally so that a throw cannot leak it.
      _statement.release();
    }
  }

  // Observes pending rows across all folders with the soonest next_timestamp first. For example,
  // with millis 1000 and rows at 5000, 1500 and 900, the list is the 1500 row, then the 5000 row;
  // the 900 row is excluded. The first element is therefore the next upcoming row after millis.
  @Override
  public LiveData<List<ChallengeModel>> setTimerChallenges(long millis) {
    // Ascending order by next_timestamp is what puts the nearest future time at index 0.
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp>? ORDER BY next_timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // Registers one weak table observer, so a write to challenge_table recomputes the
        // ordering.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          // Empty when nothing is pending, in which case there is no first element to read.
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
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

  // One-shot, unobserved read of all completed rows across folders, meaning those with
  // next_timestamp at or before millis, with the highest id first.
  @Override
  public List<ChallengeModel> getTotalChallenges(long millis) {
    // SQLite matches column names without regard to case, so challenge_id here refers to the same
    // Challenge_id column used elsewhere.
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp<=? ORDER BY challenge_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    // Runs on the calling thread and copies the rows into a list immediately.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
      final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
      final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
      final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
      final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
      final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
      final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
      final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
      final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
      final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
      final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChallengeModel _item;
        _item = new ChallengeModel();
        _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
        _item.setAward(_cursor.getInt(_cursorIndexOfAward));
        _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
        _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
        _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
        _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
        _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
        _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
        _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
        _item.setSave(_cursor.getLong(_cursorIndexOfSave));
        _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
        _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
        _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
        _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the one-use statement to the pool once the rows have been copied.
      _statement.release();
    }
  }

  // Observable form of getTotalChallenges: the same filter and order, recomputed after
  // challenge_table changes.
  @Override
  public LiveData<List<ChallengeModel>> getCompletedChallenges(long millis) {
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp<=? ORDER BY challenge_id DESC";
    // Binds only the millis cutoff, which stays fixed for the life of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // First compute registers the observer held in _observer; later computes reuse it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          // Empty when no row has reached the cutoff.
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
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

  // Observes rows whose challenge_text contains searchQuery anywhere, with the highest id first.
  // For example, "run" matches "morning run" and "runner". SQLite's default LIKE ignores case only
  // for ASCII letters, and a % or _ in the query acts as a wildcard rather than a literal
  // character.
  @Override
  public LiveData<List<ChallengeModel>> getSearchesByQuery(String searchQuery) {
    // The query text is bound as a parameter and joined to the % wildcards inside SQL, so it is
    // never spliced into the SQL string.
    final String _sql = "SELECT * FROM challenge_table WHERE (challenge_text LIKE '%' || ? || '%') ORDER BY Challenge_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds NULL. Concatenating NULL yields NULL and LIKE NULL matches no row, so the
    // list is empty. An empty string gives the pattern %%, which matches every non-null
    // challenge_text.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    return new ComputableLiveData<List<ChallengeModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChallengeModel> compute() {
        // Registers the table observer once, so later edits to challenge_text refresh the search
        // results.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("challenge_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
          final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
          final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
          final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
          final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
          final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
          final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
          final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
          final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
          final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
          final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
          final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
          // Empty when nothing matches, and also for a null search term.
          final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChallengeModel _item;
            _item = new ChallengeModel();
            _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
            _item.setAward(_cursor.getInt(_cursorIndexOfAward));
            _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
            _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
            _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
            _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
            _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
            _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
            _item.setSave(_cursor.getLong(_cursorIndexOfSave));
            _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
            _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
            _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
            _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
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

  // One-shot, unobserved read of completed rows whose award is exactly 0, with the highest id
  // first. For example, with millis 1000, a row at 800 with award 0 is returned, while one at 800
  // with award 2, or one at 1200 with award 0, is not.
  @Override
  public List<ChallengeModel> getCompletedChallengesWithAward(long millis) {
    // The award check tests equality with 0. A NULL award fails it, so such rows are left out even
    // though they would read back as 0.
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp<=? AND award=0 ORDER BY challenge_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    // Runs on the calling thread; the result does not follow later writes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
      final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
      final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
      final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
      final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
      final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
      final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
      final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
      final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
      final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
      final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChallengeModel _item;
        _item = new ChallengeModel();
        _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
        _item.setAward(_cursor.getInt(_cursorIndexOfAward));
        _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
        _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
        _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
        _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
        _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
        _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
        _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
        _item.setSave(_cursor.getLong(_cursorIndexOfSave));
        _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
        _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
        _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
        _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right after the single use.
      _statement.release();
    }
  }

  // One-shot read of completed rows whose save is exactly 0, with the highest id first. These are
  // the complement, within completed rows, of the save>0 set observed by getImportantChallenges.
  @Override
  public List<ChallengeModel> getCompletedChallengesWithSave(long millis) {
    // A NULL save fails save=0 and is excluded here, just as it is excluded by save>0.
    final String _sql = "SELECT * FROM challenge_table WHERE next_timestamp<=? AND save=0 ORDER BY challenge_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    // Runs immediately on the calling thread and copies the result into a plain list.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
      final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
      final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
      final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
      final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
      final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
      final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
      final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
      final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
      final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
      final List<ChallengeModel> _result = new ArrayList<ChallengeModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChallengeModel _item;
        _item = new ChallengeModel();
        _item.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
        _item.setAward(_cursor.getInt(_cursorIndexOfAward));
        _item.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
        _item.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
        _item.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
        _item.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
        _item.setRewards(_cursor.getString(_cursorIndexOfRewards));
        _item.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
        _item.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
        _item.setSave(_cursor.getLong(_cursorIndexOfSave));
        _item.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
        _item.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
        _item.setReminder(_cursor.getLong(_cursorIndexOfReminder));
        _item.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the one-use statement inside finally, so it is returned even if mapping throws.
      _statement.release();
    }
  }

  // Looks up a single row by id and returns it, or null when no row has that id. It runs once on
  // the calling thread.
  @Override
  public ChallengeModel getChallengeById(int challenge_id) {
    final String _sql = "SELECT * FROM challenge_table WHERE challenge_id=?";
    // One argument, the id, bound with bindLong.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChallengeText = _cursor.getColumnIndexOrThrow("challenge_text");
      final int _cursorIndexOfAward = _cursor.getColumnIndexOrThrow("award");
      final int _cursorIndexOfChallengeId = _cursor.getColumnIndexOrThrow("Challenge_id");
      final int _cursorIndexOfChallengeCount = _cursor.getColumnIndexOrThrow("time_value");
      final int _cursorIndexOfTimeSign = _cursor.getColumnIndexOrThrow("time_sign");
      final int _cursorIndexOfTimesStamp = _cursor.getColumnIndexOrThrow("next_timestamp");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("reward_name");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
      final int _cursorIndexOfSlogun = _cursor.getColumnIndexOrThrow("slogun");
      final int _cursorIndexOfSave = _cursor.getColumnIndexOrThrow("save");
      final int _cursorIndexOfCurrentTimesTamp = _cursor.getColumnIndexOrThrow("currentTimesTamp");
      final int _cursorIndexOfPunishment = _cursor.getColumnIndexOrThrow("punishment");
      final int _cursorIndexOfReminder = _cursor.getColumnIndexOrThrow("reminder");
      final int _cursorIndexOfReminderString = _cursor.getColumnIndexOrThrow("reminder_string");
      final ChallengeModel _result;
      // moveToFirst reads only the first row. Since the filter is on the id used as the key by the
      // delete and update statements, at most one row is expected.
      if(_cursor.moveToFirst()) {
        _result = new ChallengeModel();
        _result.setChallenge_text(_cursor.getString(_cursorIndexOfChallengeText));
        _result.setAward(_cursor.getInt(_cursorIndexOfAward));
        _result.setChallenge_id(_cursor.getInt(_cursorIndexOfChallengeId));
        _result.setChallenge_count(_cursor.getInt(_cursorIndexOfChallengeCount));
        _result.setTime_sign(_cursor.getInt(_cursorIndexOfTimeSign));
        _result.setTimesStamp(_cursor.getLong(_cursorIndexOfTimesStamp));
        _result.setRewards(_cursor.getString(_cursorIndexOfRewards));
        _result.setFolder_id(_cursor.getInt(_cursorIndexOfFolderId));
        _result.setSlogun(_cursor.getString(_cursorIndexOfSlogun));
        _result.setSave(_cursor.getLong(_cursorIndexOfSave));
        _result.setCurrentTimesTamp(_cursor.getLong(_cursorIndexOfCurrentTimesTamp));
        _result.setPunishment(_cursor.getString(_cursorIndexOfPunishment));
        _result.setReminder(_cursor.getLong(_cursorIndexOfReminder));
        _result.setReminder_string(_cursor.getInt(_cursorIndexOfReminderString));
      } else {
        // No match yields null rather than an exception, so callers must check for null before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor and returns the statement to the pool on both the found and not-found
      // paths.
      _statement.release();
    }
  }
}
