/*
 * Implements RewardDao on a RoomDatabase by keeping one prepared-statement helper per write, built
 * once in the constructor and reused on every call. Insert, update and delete each run in their
 * own transaction, and the transaction is marked successful only after the statement has run. If a
 * call throws, the transaction ends in the finally block without being marked, so nothing from
 * that call is committed. The count query binds its four values into a pooled RoomSQLiteQuery and
 * reads the first column of the first row. It then closes the cursor and releases the query in a
 * finally block.
 */
package com.zennotec.zennotec.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennotec.zennotec.Model.RewardModel;

public final class RewardDao_Impl implements RewardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRewardModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRewardModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiary;

  public RewardDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRewardModel = new EntityInsertionAdapter<RewardModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a reward_id of 0, so a model whose id is still 0
        // leaves the key to the database. Any other id is inserted as given, and OR ABORT makes a
        // clash throw.
        return "INSERT OR ABORT INTO `reward_table`(`reward_id`,`date`,`challenge_id`,`year`,`month`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RewardModel value) {
        stmt.bindLong(1, value.getReward_id());
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getChallenge_id());
        stmt.bindLong(4, value.getYear());
        stmt.bindLong(5, value.getMonth());
      }
    };
    this.__updateAdapterOfRewardModel = new EntityDeletionOrUpdateAdapter<RewardModel>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder repeats reward_id to find the row, so only the row with that key
        // changes. A model whose key is not in the table updates nothing and does not fail.
        return "UPDATE OR ABORT `reward_table` SET `reward_id` = ?,`date` = ?,`challenge_id` = ?,`year` = ?,`month` = ? WHERE `reward_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RewardModel value) {
        stmt.bindLong(1, value.getReward_id());
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getChallenge_id());
        stmt.bindLong(4, value.getYear());
        stmt.bindLong(5, value.getMonth());
        stmt.bindLong(6, value.getReward_id());
      }
    };
    this.__preparedStmtOfDeleteDiary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same four-column match as getRewardCount. The statement is shared, so every
        // acquire must be paired with a release.
        final String _query = "DELETE FROM reward_table WHERE year=? AND month=? AND date=? AND Challenge_id=?";
        return _query;
      }
    };
  }

  @Override
  public long insertDiary(final RewardModel rewardModel) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new row id. If the insert throws, setTransactionSuccessful
      // is skipped and the insert is rolled back.
      long _result = __insertionAdapterOfRewardModel.insertAndReturnId(rewardModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(final RewardModel rewardModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRewardModel.handle(rewardModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiary(final int year, final int month, final int date,
      final int challenge_id) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends. That way it goes back to the shared helper even if binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiary.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, month);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, date);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, challenge_id);
      // Removes every row that matches all four values; matching zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiary.release(_stmt);
    }
  }

  @Override
  public int getRewardCount(final int year, final int month, final int date,
      final int challenge_id) {
    final String _sql = "SELECT count(*) FROM reward_table WHERE year=? AND month=? AND date=? AND Challenge_id=?";
    // The 4 is the number of bind slots; indices 1 to 4 below follow the order of the ? marks in
    // _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, challenge_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the else branch only guards against an empty
      // cursor and then returns 0.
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
}
