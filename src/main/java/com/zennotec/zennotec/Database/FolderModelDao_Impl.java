/*
 * Stores and reads FolderModel rows in folder_table through Room. The constructor builds the
 * insert, delete and update statement adapters once, and each write method wraps a single adapter
 * call in its own transaction. Writes bind the object's fields to positional placeholders in the
 * same column order that the SQL text lists. getAllFolders returns a LiveData whose list is
 * rebuilt on the database's query executor whenever Room's invalidation tracker reports a change
 * to folder_table, so writes made through this class reach its observers.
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

import com.zennotec.zennotec.Model.FolderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderModelDao_Impl implements FolderModelDao {
  // The database shared by every adapter and query here; transactions, cursors and invalidation
  // tracking all go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFolderModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFolderModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFolderModel;

  public FolderModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderModel = new EntityInsertionAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when folder_id is 0 and leaves the id to the table's own key
        // assignment, while a nonzero id is inserted as given; OR ABORT makes a conflicting row
        // raise an exception instead of replacing the existing one.
        return "INSERT OR ABORT INTO `folder_table`(`folder_id`,`folder_name`,`timestamp`,`icon_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        stmt.bindLong(1, value.getFolder_id());
        // A null name is bound as SQL NULL through bindNull, because bindString is given only
        // non-null text.
        if (value.getFolder_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolder_name());
        }
        stmt.bindLong(3, value.getTimeStamp());
        stmt.bindLong(4, value.getIcon());
      }
    };
    this.__deletionAdapterOfFolderModel = new EntityDeletionOrUpdateAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on folder_id alone, so the object's other fields are ignored, and an
        // id not present in the table removes nothing.
        return "DELETE FROM `folder_table` WHERE `folder_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        stmt.bindLong(1, value.getFolder_id());
      }
    };
    this.__updateAdapterOfFolderModel = new EntityDeletionOrUpdateAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `folder_table` SET `folder_id` = ?,`folder_name` = ?,`timestamp` = ?,`icon_id` = ? WHERE `folder_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        stmt.bindLong(1, value.getFolder_id());
        if (value.getFolder_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolder_name());
        }
        stmt.bindLong(3, value.getTimeStamp());
        stmt.bindLong(4, value.getIcon());
        // Placeholder 5 repeats the id so the WHERE clause finds the row by its folder_id; since
        // placeholders 1 and 5 come from the same getter, this update never changes a folder's id.
        stmt.bindLong(5, value.getFolder_id());
      }
    };
  }

  @Override
  public long insertDiary(FolderModel folderModel) {
    // setTransactionSuccessful runs only after the adapter returns, so if the insert throws, the
    // finally block ends the transaction without it and nothing is committed.
    __db.beginTransaction();
    try {
      // The returned value is the row id of the new row, which is the one chosen by the table when
      // folder_id was 0.
      long _result = __insertionAdapterOfFolderModel.insertAndReturnId(folderModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiary(FolderModel folderModel) {
    __db.beginTransaction();
    try {
      // handle binds and runs the DELETE for this one object, and its affected-row count is not
      // passed on.
      __deletionAdapterOfFolderModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDiary(FolderModel folderModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderModel.handle(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FolderModel>> getAllFolders() {
    final String _sql = "SELECT * FROM folder_table ORDER BY folder_id DESC";
    // Acquired with zero arguments and kept for the lifetime of the LiveData, because compute
    // reruns the same statement on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<FolderModel>>(__db.getQueryExecutor()) {
      // Created lazily on the first compute and held in this field, because the tracker
      // registration below is weak and only this reference keeps the observer alive.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FolderModel> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("folder_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the cached list stale and schedules compute again on the query
              // executor, so any write to folder_table produces a fresh list for active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, and getColumnIndexOrThrow throws
          // if the table lacks any of the four columns.
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folder_id");
          final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folder_name");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon_id");
          // Presized to the row count, so an empty table gives an empty list and never null.
          final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FolderModel _item;
            final int _tmpFolder_id;
            _tmpFolder_id = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpFolder_name;
            _tmpFolder_name = _cursor.getString(_cursorIndexOfFolderName);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            _item = new FolderModel();
            _item.setFolder_id(_tmpFolder_id);
            _item.setFolder_name(_tmpFolder_name);
            _item.setTimeStamp(_tmpTimeStamp);
            _item.setIcon(_tmpIcon);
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
