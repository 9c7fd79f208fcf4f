/*
 * Implements the Room database over seven tables: it builds the open helper whose callback
 * creates, drops and checks the schema, registers the tables with an invalidation tracker, empties
 * them on request, and hands out seven lazily built DAOs. On a fresh database RoomOpenHelper runs
 * createAllTables and then onCreate; on each open, onOpen stores the connection and starts the
 * tracker before any registered callbacks see it. After migrations, validateMigration compares
 * each live table with the expected columns and fails on the first mismatch. All DAO getters lock
 * on this object, so each DAO is built at most once per database instance.
 */
package com.zennotec.zennotec.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class ChallengeDatabase_Impl extends ChallengeDatabase {
  /**
   * Each DAO field is volatile so that a DAO built inside the synchronized block of its getter is
   * seen fully constructed by threads that read the field without taking the lock.
   */
  private volatile ChallengeModelDao _challengeModelDao;

  private volatile FolderModelDao _folderModelDao;

  private volatile FailedDao _failedDao;

  private volatile FrequencyDao _frequencyDao;

  private volatile RewardDao _rewardDao;

  private volatile NoteModelDao _noteModelDao;

  private volatile CompleteDaysDao _completeDaysDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 21 is the schema version. The first string after the delegate must equal the
    // value createAllTables writes into room_master_table, because RoomOpenHelper compares the two
    // when the database opens. The second string is the legacy hash it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the TableInfo entries in
        // validateMigration. For example, `award` INTEGER NOT NULL pairs with Column("award",
        // "INTEGER", true, 0). IF NOT EXISTS lets the statement run against a file that already
        // has the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge_table` (`challenge_text` TEXT, `award` INTEGER NOT NULL, `Challenge_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_value` INTEGER NOT NULL, `time_sign` INTEGER NOT NULL, `next_timestamp` INTEGER NOT NULL, `reward_name` TEXT, `folder_id` INTEGER NOT NULL, `slogun` TEXT, `save` INTEGER NOT NULL, `currentTimesTamp` INTEGER NOT NULL, `punishment` TEXT, `reminder` INTEGER NOT NULL, `reminder_string` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note_model_cc` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_text` TEXT, `day` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_table` (`reward_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frequency` (`frequency_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `frequency_num` REAL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `date` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder_table` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_name` TEXT, `timestamp` INTEGER NOT NULL, `icon_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `failed_table` (`failed_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `challenge_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_sign` INTEGER NOT NULL, `time_value` INTEGER NOT NULL, `why_failed` TEXT, `challenge_text` TEXT, `reason_failed` TEXT, `situation` TEXT, `promish` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `complete_days` (`complete_day_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Challenge_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `result` INTEGER NOT NULL, `day` INTEGER NOT NULL, `notes` TEXT)");
        // room_master_table keeps a single row with the fixed id 42, so INSERT OR REPLACE
        // overwrites the stored hash rather than adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f49d02159d693542df9567c1c11ea4db\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the seven entity tables and leaves room_master_table in place. A destructive
        // rebuild follows this with createAllTables, which rewrites the hash row.
        _db.execSQL("DROP TABLE IF EXISTS `challenge_table`");
        _db.execSQL("DROP TABLE IF EXISTS `note_model_cc`");
        _db.execSQL("DROP TABLE IF EXISTS `reward_table`");
        _db.execSQL("DROP TABLE IF EXISTS `frequency`");
        _db.execSQL("DROP TABLE IF EXISTS `folder_table`");
        _db.execSQL("DROP TABLE IF EXISTS `failed_table`");
        _db.execSQL("DROP TABLE IF EXISTS `complete_days`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the database builder, so the loop is
        // skipped in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker is set up before the callbacks run, so a
        // callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. Each Column takes the name, the type affinity,
        // whether it is NOT NULL, and its position in the primary key: 1 for the key column and 0
        // for every other column. Challenge_id, for example, is INTEGER, NOT NULL and primary-key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsChallengeTable = new HashMap<String, TableInfo.Column>(14);
        _columnsChallengeTable.put("challenge_text", new TableInfo.Column("challenge_text", "TEXT", false, 0));
        _columnsChallengeTable.put("award", new TableInfo.Column("award", "INTEGER", true, 0));
        _columnsChallengeTable.put("Challenge_id", new TableInfo.Column("Challenge_id", "INTEGER", true, 1));
        _columnsChallengeTable.put("time_value", new TableInfo.Column("time_value", "INTEGER", true, 0));
        _columnsChallengeTable.put("time_sign", new TableInfo.Column("time_sign", "INTEGER", true, 0));
        _columnsChallengeTable.put("next_timestamp", new TableInfo.Column("next_timestamp", "INTEGER", true, 0));
        _columnsChallengeTable.put("reward_name", new TableInfo.Column("reward_name", "TEXT", false, 0));
        _columnsChallengeTable.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0));
        _columnsChallengeTable.put("slogun", new TableInfo.Column("slogun", "TEXT", false, 0));
        _columnsChallengeTable.put("save", new TableInfo.Column("save", "INTEGER", true, 0));
        _columnsChallengeTable.put("currentTimesTamp", new TableInfo.Column("currentTimesTamp", "INTEGER", true, 0));
        _columnsChallengeTable.put("punishment", new TableInfo.Column("punishment", "TEXT", false, 0));
        _columnsChallengeTable.put("reminder", new TableInfo.Column("reminder", "INTEGER", true, 0));
        _columnsChallengeTable.put("reminder_string", new TableInfo.Column("reminder_string", "INTEGER", true, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys and no indices
        // for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallengeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallengeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallengeTable = new TableInfo("challenge_table", _columnsChallengeTable, _foreignKeysChallengeTable, _indicesChallengeTable);
        // TableInfo.read takes the table's actual shape from the open database. If it differs from
        // the expected description, the exception message prints both, so the failing column can
        // be found.
        final TableInfo _existingChallengeTable = TableInfo.read(_db, "challenge_table");
        if (! _infoChallengeTable.equals(_existingChallengeTable)) {
          throw new IllegalStateException("Migration didn't properly handle challenge_table(com.zennotec.zennotec.Model.ChallengeModel).\n"
                  + " Expected:\n" + _infoChallengeTable + "\n"
                  + " Found:\n" + _existingChallengeTable);
        }
        // The same build, read and compare sequence is repeated for note_model_cc. The other six
        // tables are checked in turn, and the first mismatch aborts the open.
        final HashMap<String, TableInfo.Column> _columnsNoteModelCc = new HashMap<String, TableInfo.Column>(6);
        _columnsNoteModelCc.put("note_id", new TableInfo.Column("note_id", "INTEGER", true, 1));
        _columnsNoteModelCc.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0));
        _columnsNoteModelCc.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsNoteModelCc.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0));
        _columnsNoteModelCc.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        _columnsNoteModelCc.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteModelCc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteModelCc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteModelCc = new TableInfo("note_model_cc", _columnsNoteModelCc, _foreignKeysNoteModelCc, _indicesNoteModelCc);
        final TableInfo _existingNoteModelCc = TableInfo.read(_db, "note_model_cc");
        if (! _infoNoteModelCc.equals(_existingNoteModelCc)) {
          throw new IllegalStateException("Migration didn't properly handle note_model_cc(com.zennotec.zennotec.Model.NoteModel).\n"
                  + " Expected:\n" + _infoNoteModelCc + "\n"
                  + " Found:\n" + _existingNoteModelCc);
        }
        // reward_table has five non-null columns and only reward_id is part of the key.
        final HashMap<String, TableInfo.Column> _columnsRewardTable = new HashMap<String, TableInfo.Column>(5);
        _columnsRewardTable.put("reward_id", new TableInfo.Column("reward_id", "INTEGER", true, 1));
        _columnsRewardTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsRewardTable.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0));
        _columnsRewardTable.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        _columnsRewardTable.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardTable = new TableInfo("reward_table", _columnsRewardTable, _foreignKeysRewardTable, _indicesRewardTable);
        final TableInfo _existingRewardTable = TableInfo.read(_db, "reward_table");
        if (! _infoRewardTable.equals(_existingRewardTable)) {
          throw new IllegalStateException("Migration didn't properly handle reward_table(com.zennotec.zennotec.Model.RewardModel).\n"
                  + " Expected:\n" + _infoRewardTable + "\n"
                  + " Found:\n" + _existingRewardTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFrequency = new HashMap<String, TableInfo.Column>(6);
        _columnsFrequency.put("frequency_id", new TableInfo.Column("frequency_id", "INTEGER", true, 1));
        // frequency_num is the only REAL column in the schema. It is nullable (false), matching
        // the REAL column without NOT NULL in its CREATE statement.
        _columnsFrequency.put("frequency_num", new TableInfo.Column("frequency_num", "REAL", false, 0));
        _columnsFrequency.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        _columnsFrequency.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        _columnsFrequency.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsFrequency.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrequency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrequency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrequency = new TableInfo("frequency", _columnsFrequency, _foreignKeysFrequency, _indicesFrequency);
        final TableInfo _existingFrequency = TableInfo.read(_db, "frequency");
        if (! _infoFrequency.equals(_existingFrequency)) {
          throw new IllegalStateException("Migration didn't properly handle frequency(com.zennotec.zennotec.Model.FrequencyModel).\n"
                  + " Expected:\n" + _infoFrequency + "\n"
                  + " Found:\n" + _existingFrequency);
        }
        // folder_table has one nullable text column, folder_name; the key and two integer columns
        // are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFolderTable = new HashMap<String, TableInfo.Column>(4);
        _columnsFolderTable.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 1));
        _columnsFolderTable.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0));
        _columnsFolderTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsFolderTable.put("icon_id", new TableInfo.Column("icon_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderTable = new TableInfo("folder_table", _columnsFolderTable, _foreignKeysFolderTable, _indicesFolderTable);
        final TableInfo _existingFolderTable = TableInfo.read(_db, "folder_table");
        if (! _infoFolderTable.equals(_existingFolderTable)) {
          throw new IllegalStateException("Migration didn't properly handle folder_table(com.zennotec.zennotec.Model.FolderModel).\n"
                  + " Expected:\n" + _infoFolderTable + "\n"
                  + " Found:\n" + _existingFolderTable);
        }
        // failed_table has four nullable TEXT columns. promish and the time fields are NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsFailedTable = new HashMap<String, TableInfo.Column>(10);
        _columnsFailedTable.put("failed_id", new TableInfo.Column("failed_id", "INTEGER", true, 1));
        _columnsFailedTable.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0));
        _columnsFailedTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsFailedTable.put("time_sign", new TableInfo.Column("time_sign", "INTEGER", true, 0));
        _columnsFailedTable.put("time_value", new TableInfo.Column("time_value", "INTEGER", true, 0));
        _columnsFailedTable.put("why_failed", new TableInfo.Column("why_failed", "TEXT", false, 0));
        _columnsFailedTable.put("challenge_text", new TableInfo.Column("challenge_text", "TEXT", false, 0));
        _columnsFailedTable.put("reason_failed", new TableInfo.Column("reason_failed", "TEXT", false, 0));
        _columnsFailedTable.put("situation", new TableInfo.Column("situation", "TEXT", false, 0));
        _columnsFailedTable.put("promish", new TableInfo.Column("promish", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedTable = new TableInfo("failed_table", _columnsFailedTable, _foreignKeysFailedTable, _indicesFailedTable);
        final TableInfo _existingFailedTable = TableInfo.read(_db, "failed_table");
        if (! _infoFailedTable.equals(_existingFailedTable)) {
          throw new IllegalStateException("Migration didn't properly handle failed_table(com.zennotec.zennotec.Model.FailedModel).\n"
                  + " Expected:\n" + _infoFailedTable + "\n"
                  + " Found:\n" + _existingFailedTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCompleteDays = new HashMap<String, TableInfo.Column>(7);
        _columnsCompleteDays.put("complete_day_id", new TableInfo.Column("complete_day_id", "INTEGER", true, 1));
        // The key here is spelled Challenge_id, with a capital C, as in the CREATE statement for
        // complete_days. The other child tables spell it challenge_id.
        _columnsCompleteDays.put("Challenge_id", new TableInfo.Column("Challenge_id", "INTEGER", true, 0));
        _columnsCompleteDays.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        _columnsCompleteDays.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        _columnsCompleteDays.put("result", new TableInfo.Column("result", "INTEGER", true, 0));
        _columnsCompleteDays.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsCompleteDays.put("notes", new TableInfo.Column("notes", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompleteDays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompleteDays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompleteDays = new TableInfo("complete_days", _columnsCompleteDays, _foreignKeysCompleteDays, _indicesCompleteDays);
        final TableInfo _existingCompleteDays = TableInfo.read(_db, "complete_days");
        if (! _infoCompleteDays.equals(_existingCompleteDays)) {
          throw new IllegalStateException("Migration didn't properly handle complete_days(com.zennotec.zennotec.Model.CompleteDays).\n"
                  + " Expected:\n" + _infoCompleteDays + "\n"
                  + " Found:\n" + _existingCompleteDays);
        }
      }
    }, "f49d02159d693542df9567c1c11ea4db", "d58b0713dedbb1d5ce7e0de859441328");
    // The file name comes from the builder configuration; with a null name the support helper
    // opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation behind
    // it is whatever the builder supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the tables listed here are observed. LiveData queries reading them are refreshed after
    // writes, so a new entity table must also be added to this list.
    return new InvalidationTracker(this, "challenge_table","note_model_cc","reward_table","frequency","folder_table","failed_table","complete_days");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETE statements run in one transaction, so either every table is emptied or,
      // if one statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `challenge_table`");
      _db.execSQL("DELETE FROM `note_model_cc`");
      _db.execSQL("DELETE FROM `reward_table`");
      _db.execSQL("DELETE FROM `frequency`");
      _db.execSQL("DELETE FROM `folder_table`");
      _db.execSQL("DELETE FROM `failed_table`");
      _db.execSQL("DELETE FROM `complete_days`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete fails. It ends the transaction, forces a full
      // WAL checkpoint and closes the returned cursor at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If an outer transaction is still open after
      // endTransaction, the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChallengeModelDao challengeModelDao() {
    // Double-checked locking: the unlocked read is the fast path once the DAO exists, and the
    // second null check inside synchronized(this) stops two threads from each building one.
    if (_challengeModelDao != null) {
      return _challengeModelDao;
    } else {
      synchronized(this) {
        if(_challengeModelDao == null) {
          _challengeModelDao = new ChallengeModelDao_Impl(this);
        }
        return _challengeModelDao;
      }
    }
  }

  @Override
  public FolderModelDao folderModelDao() {
    // Same lazy pattern as challengeModelDao; the folder DAO receives this database instance.
    if (_folderModelDao != null) {
      return _folderModelDao;
    } else {
      synchronized(this) {
        if(_folderModelDao == null) {
          _folderModelDao = new FolderModelDao_Impl(this);
        }
        return _folderModelDao;
      }
    }
  }

  @Override
  public FailedDao failedDao() {
    // Built once under the shared lock and then returned without locking.
    if (_failedDao != null) {
      return _failedDao;
    } else {
      synchronized(this) {
        if(_failedDao == null) {
          _failedDao = new FailedDao_Impl(this);
        }
        return _failedDao;
      }
    }
  }

  @Override
  public FrequencyDao frequencyDao() {
    // The frequency DAO is handed this database instance like the others.
    if (_frequencyDao != null) {
      return _frequencyDao;
    } else {
      synchronized(this) {
        if(_frequencyDao == null) {
          _frequencyDao = new FrequencyDao_Impl(this);
        }
        return _frequencyDao;
      }
    }
  }

  /**
   * The getter's capitalised name is kept because it overrides the superclass method RewardDao().
   */
  @Override
  public RewardDao RewardDao() {
    if (_rewardDao != null) {
      return _rewardDao;
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = new RewardDao_Impl(this);
        }
        return _rewardDao;
      }
    }
  }

  @Override
  public NoteModelDao noteModelDao() {
    // Shares the lock on this object with the other getters, so concurrent first calls to
    // different DAOs are serialised.
    if (_noteModelDao != null) {
      return _noteModelDao;
    } else {
      synchronized(this) {
        if(_noteModelDao == null) {
          _noteModelDao = new NoteModelDao_Impl(this);
        }
        return _noteModelDao;
      }
    }
  }

  @Override
  public CompleteDaysDao completeDaysDao() {
    // The last of the seven getters; each caches exactly one instance for the life of this
    // database object.
    if (_completeDaysDao != null) {
      return _completeDaysDao;
    } else {
      synchronized(this) {
        if(_completeDaysDao == null) {
          _completeDaysDao = new CompleteDaysDao_Impl(this);
        }
        return _completeDaysDao;
      }
    }
  }
}
