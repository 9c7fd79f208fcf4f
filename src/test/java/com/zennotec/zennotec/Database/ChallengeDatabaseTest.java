/*
 * Checks the challenge DAO's split between pending and completed challenges around one deadline,
 * and checks that a database written by hand at schema version 20 is upgraded to version 21 when
 * ChallengeDatabase opens it. Each test gets the singleton from ChallengeDatabase.getInstance, and
 * DAO and query calls go through TestSupport.onBackground, with LiveData results read through
 * TestSupport.valueOf. The database is reset before and after every test, so the migration test
 * can create its own file before the singleton opens anything.
 */
package com.zennotec.zennotec.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChallengeDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reset on both sides of each test, so the state a test starts from does not depend on which
     * test ran before it.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void challengeIsPendingBeforeItsDeadlineAndCompletedAfter() throws Exception {
        // One challenge with timestamp 1,000,000 is inserted, and the returned row id must come
        // back on the pending row.
        ChallengeModelDao dao = ChallengeDatabase.getInstance(context).challengeModelDao();
        ChallengeModel challenge = new ChallengeModel();
        challenge.setChallenge_text("No sugar");
        challenge.setTimesStamp(1_000_000L);
        long id = TestSupport.onBackground(() -> dao.insertDiary(challenge));

        // At 999,999 the challenge counts as pending and not completed, so pending means the
        // timestamp is still later than the query time.
        List<ChallengeModel> pending = TestSupport.valueOf(dao.getPendingChallenges(999_999L));
        assertEquals(1, pending.size());
        assertEquals(id, pending.get(0).getChallenge_id());
        assertEquals("No sugar", pending.get(0).getChallenge_text());
        assertTrue(TestSupport.valueOf(dao.getCompletedChallenges(999_999L)).isEmpty());

        // At exactly 1,000,000 the challenge counts as completed, so a deadline equal to the query
        // time is already past.
        assertTrue(TestSupport.valueOf(dao.getPendingChallenges(1_000_000L)).isEmpty());
        assertEquals(1, TestSupport.valueOf(dao.getCompletedChallenges(1_000_000L)).size());
    }

    @Test
    public void versionTwentyDatabaseMigratesToTwentyOne() throws Exception {
        // The assertions below hold only if getInstance opens this file, so the old tables and the
        // room_master_table are written into it directly, with no reward_table.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("twelve_db"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `challenge_table` (`challenge_text` TEXT, `award` INTEGER NOT NULL, `Challenge_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_value` INTEGER NOT NULL, `time_sign` INTEGER NOT NULL, `next_timestamp` INTEGER NOT NULL, `reward_name` TEXT, `folder_id` INTEGER NOT NULL, `slogun` TEXT, `save` INTEGER NOT NULL, `currentTimesTamp` INTEGER NOT NULL, `punishment` TEXT, `reminder` INTEGER NOT NULL, `reminder_string` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `note_model_cc` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_text` TEXT, `day` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `frequency` (`frequency_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `frequency_num` REAL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `date` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `folder_table` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_name` TEXT, `timestamp` INTEGER NOT NULL, `icon_id` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `failed_table` (`failed_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `challenge_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_sign` INTEGER NOT NULL, `time_value` INTEGER NOT NULL, `why_failed` TEXT, `challenge_text` TEXT, `reason_failed` TEXT, `situation` TEXT, `promish` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE IF NOT EXISTS `complete_days` (`complete_day_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Challenge_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `result` INTEGER NOT NULL, `day` INTEGER NOT NULL, `notes` TEXT)");
        old.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Only the NOT NULL columns without defaults are given values; the text is what the
        // upgraded database must still return.
        old.execSQL("INSERT INTO challenge_table (challenge_text, award, time_value, time_sign, next_timestamp, folder_id, save, currentTimesTamp, reminder, reminder_string) VALUES ('Run daily', 0, 30, 2, 5, 0, 0, 1, 0, 0)");
        // Version 20 on disk is what makes opening the database run the upgrade to 21 instead of
        // creating a new schema.
        old.setVersion(20);
        old.close();

        ChallengeDatabase database = ChallengeDatabase.getInstance(context);
        // The row written before the upgrade must still be readable through the DAO afterwards.
        assertEquals("Run daily", TestSupport.onBackground(() -> database.challengeModelDao()
                .getCompletedChallengesWithSave(10).get(0).getChallenge_text()));
        // The count only succeeds if the upgrade created reward_table, and 0 shows that it adds no
        // rows.
        int rewards = TestSupport.onBackground(() -> {
            try (Cursor cursor = database.query("SELECT count(*) FROM reward_table", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
        assertEquals(0, rewards);
        // The file must now report the new schema version.
        assertEquals(21, database.getOpenHelper().getReadableDatabase().getVersion());
    }
}
