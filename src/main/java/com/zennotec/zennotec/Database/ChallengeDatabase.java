/*
 * Defines the app's Room database over seven entity tables at schema version 21 and exposes a DAO
 * for each. getInstance hands out one shared instance, built lazily from the application context
 * so a passed activity is not kept alive. The build registers migrations that carry an installed
 * database from version 15 step by step up to 21. Each step only creates, alters or drops tables
 * with raw SQL.
 */
package com.zennotec.zennotec.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.Model.FrequencyModel;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.Model.RewardModel;

@Database(entities = {ChallengeModel.class, NoteModel.class,
        CompleteDays.class, FailedModel.class, FrequencyModel.class,
        FolderModel.class, RewardModel.class},
        version = 21, exportSchema = true)
public abstract class ChallengeDatabase extends RoomDatabase {

    // File name of the SQLite database on the device; changing it makes Room open a new, empty
    // database rather than the existing one.
    private static final String DB_NAME = "twelve_db";
    private static ChallengeDatabase instanse;

    // synchronized makes the null check and the build one atomic step, so two threads calling at
    // once still share a single instance.
    public static synchronized ChallengeDatabase getInstance(Context context) {
        if (instanse == null) {
            // Room chains the registered migrations from the stored version up to 21. For example,
            // a version 18 database runs 18→19, 19→20 and 20→21 in that order. A version below 15
            // has no registered path, so Room refuses to open it.
            instanse = Room.databaseBuilder(context.getApplicationContext(),
                    ChallengeDatabase.class, DB_NAME)
                    .addMigrations(MIGRATION_15_16,MIGRATION_16_17,
                            MIGRATION_17_18,MIGRATION_18_19,
                            MIGRATION_19_20,MIGRATION_20_21)
                    .build();
        }
        return instanse;
    }

    public abstract ChallengeModelDao challengeModelDao();

    public abstract CompleteDaysDao completeDaysDao();

    public abstract FailedDao failedDao();

    public abstract FrequencyDao frequencyDao();

    public abstract FolderModelDao folderModelDao();

    public abstract RewardDao RewardDao();

    public abstract NoteModelDao noteModelDao();


    // Room checks the migrated tables against the entity definitions for version 21. Column names,
    // types, nullability and defaults written in these migrations must therefore match those
    // entities.
    private static Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS 'note_model' ('note_id' INTEGER PRIMARY KEY," +
                    "'note_text' TEXT," +
                    "'complete_day_id' INTEGER)");
        }
    };

    private static Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Drops the table made in 15→16 without copying its rows; note_model_cc is created
            // fresh by 17→18.
            database.execSQL("DROP TABLE 'note_model'");
        }
    };

    private static Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS 'note_model_cc' ('note_id' INTEGER PRIMARY KEY NOT NULL," +
                    "'note_text' TEXT," +
                    "'day' INTEGER NOT NULL DEFAULT 0," +
                    "'month' INTEGER NOT NULL DEFAULT 0," +
                    "'year' INTEGER NOT NULL DEFAULT 0)");
        }
    };

    private static Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a default to add a NOT NULL column to an existing table, so every row
            // already there gets challenge_id 0.
            database.execSQL("ALTER TABLE 'note_model_cc' ADD COLUMN 'challenge_id' INTEGER NOT NULL Default 0");
        }
    };

    private static Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // frequency_num is a nullable REAL, while the date parts and challenge_id are NOT NULL
            // with default 0.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'frequency' ('frequency_id' INTEGER PRIMARY KEY NOT NULL," +
                    "'frequency_num' REAL," +
                    "'date' INTEGER NOT NULL DEFAULT 0," +
                    "'month' INTEGER NOT NULL DEFAULT 0," +
                    "'year' INTEGER NOT NULL DEFAULT 0," +
                    "'challenge_id' INTEGER NOT NULL DEFAULT 0)");
        }
    };

    private static Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Reward rows hold only an id, a day, month and year, and the challenge they belong
            // to, all NOT NULL with default 0 apart from the key.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'reward_table' ('reward_id' INTEGER PRIMARY KEY NOT NULL," +
                    "'date' INTEGER NOT NULL DEFAULT 0," +
                    "'month' INTEGER NOT NULL DEFAULT 0," +
                    "'year' INTEGER NOT NULL DEFAULT 0," +
                    "'challenge_id' INTEGER NOT NULL DEFAULT 0)");
        }
    };
}
