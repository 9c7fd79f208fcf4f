/*
 * Robolectric tests that drive the add, edit, list, main and search screens and two broadcast
 * receivers, then check the stored challenges, scheduled alarms, notifications, form errors and
 * toasts that result. Most tests seed rows straight through the DAO with the ChallengeSteps
 * helpers. They then act through the UI and pump the main looper with idle, awaitFinish or
 * awaitTrue until the background database work lands. Each test starts from a reset app whose
 * stored uid is "0".
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.Activity.ChallengeSteps.alarmIntent;
import static com.zennotec.zennotec.Activity.ChallengeSteps.alarms;
import static com.zennotec.zennotec.Activity.ChallengeSteps.awaitFinish;
import static com.zennotec.zennotec.Activity.ChallengeSteps.awaitTrue;
import static com.zennotec.zennotec.Activity.ChallengeSteps.db;
import static com.zennotec.zennotec.Activity.ChallengeSteps.fillAndStart;
import static com.zennotec.zennotec.Activity.ChallengeSteps.openList;
import static com.zennotec.zennotec.Activity.ChallengeSteps.openMenu;
import static com.zennotec.zennotec.Activity.ChallengeSteps.seed;
import static com.zennotec.zennotec.Activity.ChallengeSteps.stored;
import static com.zennotec.zennotec.Activity.ChallengeSteps.tapRipple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;
import com.zennotec.zennotec.Utils.OnAlarmReceiver;
import com.zennotec.zennotec.Utils.ReminderReciever;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The rules that adding, editing, the challenge menu, reminders, alarms, the lists and search rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {
    /**
     * Shared by notificationAfter and the voice search test, which read its system services and
     * shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears state left by the previous test so row ids, alarms and stored rows start empty.
        TestSupport.resetApp();
        // "0" is the uid that skipping the login stores, as StartTest checks.
        TestSupport.prefs().edit().putString("uid", "0").commit();
    }

    /** Fills a new add form, taps start and returns the errors of challenge, reward and duration. */
    private static List<String> errorsAfter(String text, String reward, String count, int unit) {
        // A new activity per call keeps one case's field errors from leaking into the next.
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class).setup().get();
        fillAndStart(add, text, reward, count, unit);
        // The order is always challenge, reward, duration, and a field without an error maps to
        // null, so a case reads like [required, null, null].
        return Stream.of(R.id.challenge, R.id.rewards, R.id.time_value)
                .map(id -> ((EditText) add.findViewById(id)).getError())
                .map(error -> error == null ? null : error.toString())
                .collect(Collectors.toList());
    }

    @Test
    public void addingStopsAtTheFirstFailingCheck() throws Exception {
        String required = "Challenge is required*";
        // Each expected list holds at most one error, so only the first failing field is flagged.
        // Here the empty challenge hides the empty reward and duration.
        assertEquals(Arrays.asList(required, null, null), errorsAfter("", "", "", 2));
        assertEquals(Arrays.asList(null, required, null), errorsAfter("Walk", "", "", 2));
        assertEquals(Arrays.asList(null, null, required), errorsAfter("Walk", "Tea", "", 2));
        // The upper limit follows the spinner position: position 2 (days) allows up to 365, and
        // position 3 (months), checked next, allows up to 12.
        assertEquals(Arrays.asList(null, null, "Value must be Smaller Or Equal to 365 *"), errorsAfter("Walk", "Tea", "366", 2));
        assertEquals(Arrays.asList(null, null, "Value must be Smaller Or Equal to 12 *"), errorsAfter("Walk", "Tea", "13", 3));
        TestSupport.idle();
        // None of the rejected forms may have written a pending challenge.
        assertTrue(TestSupport.valueOf(db().challengeModelDao().getPendingChallenges(0)).isEmpty());
    }

    @Test
    public void deadlineCountsFromNowInTheChosenUnit() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The list index equals the spinner position: 0 minutes, 1 hours, 2 days, 3 months. Each
        // adds 2, matching the "2" typed below.
        List<Function<DateTime, DateTime>> units = List.of(
                now -> now.plusMinutes(2), now -> now.plusHours(2), now -> now.plusDays(2), now -> now.plusMonths(2));
        for (int unit = 0; unit < units.size(); unit++) {
            AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class).setup().get();
            // The earliest deadline is taken before the tap and the latest after the screen
            // finishes. The stored deadline must fall between them, so the test tolerates time
            // passing. Position 2 tapped at t, for example, gives t plus 2 days.
            long earliest = units.get(unit).apply(new DateTime()).getMillis();
            fillAndStart(add, "Unit " + unit, "Tea", "2", unit);
            awaitFinish(add);
            long latest = units.get(unit).apply(new DateTime()).getMillis();
            // Together with the text check below, index 0 must be the challenge just added, even
            // though earlier loop passes left pending rows.
            ChallengeModel added = TestSupport.valueOf(db().challengeModelDao().getPendingChallenges(0)).get(0);
            assertEquals("Unit " + unit, added.getChallenge_text());
            // The stored sign is the spinner position plus one, the same 1 to 4 scale that seed
            // documents.
            assertEquals(unit + 1, added.getTime_sign());
            assertTrue("unit " + unit, added.getTimesStamp() >= earliest && added.getTimesStamp() <= latest);
        }
    }

    /**
     * Builds the extras the edit path reads: the challenge under "Challenging_model" and isUpdate
     * true, both inside a Bundle stored under "bundle".
     */
    private static AddChallengeActivity openEdit(ChallengeModel challenge) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Challenging_model", challenge);
        bundle.putBoolean("isUpdate", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChallengeActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(AddChallengeActivity.class, intent).setup().get();
    }

    @Test
    public void editKeepsTheDeadlineUnlessTheDurationChanges() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The offset of 4 days and 7 minutes cannot come from recomputing the seeded 5 days, so an
        // unchanged deadline proves it was kept.
        long deadline = new DateTime().plusDays(4).plusMinutes(7).getMillis();
        ChallengeModel challenge = seed("Walk", 5, 3, deadline);

        AddChallengeActivity add = openEdit(challenge);
        // The count 5 and position 2 (days, sign 3) match the seed, and only the text changes, so
        // the deadline must stay exactly equal.
        fillAndStart(add, "Walk far", "Tea", "5", 2);
        awaitFinish(add);
        assertEquals("Walk far", stored(challenge.getChallenge_id()).getChallenge_text());
        assertEquals(deadline, stored(challenge.getChallenge_id()).getTimesStamp());

        // Reopens with the saved copy so this edit starts from "Walk far".
        add = openEdit(stored(challenge.getChallenge_id()));
        long earliest = new DateTime().plusHours(5).getMillis();
        // Position 1 means hours, so the count 5 gives a deadline of now plus 5 hours and a stored
        // sign of 2.
        fillAndStart(add, "Walk far", "Tea", "5", 1);
        awaitFinish(add);
        ChallengeModel inHours = stored(challenge.getChallenge_id());
        assertEquals(2, inHours.getTime_sign());
        assertTrue(inHours.getTimesStamp() >= earliest && inHours.getTimesStamp() <= new DateTime().plusHours(5).getMillis());
    }

    /**
     * Writes one day row and one note row for the challenge. The sum only gives the background
     * lambda a value to return.
     */
    private static void storeDayAndNote(int challengeId) throws Exception {
        CompleteDays day = new CompleteDays();
        day.setChallenge_id(challengeId);
        day.setYear(2024);
        day.setMonth(3);
        day.setDay(5);
        day.setResult(1);
        NoteModel note = new NoteModel();
        note.setChallenge_id(challengeId);
        note.setNote_text("Felt good");
        note.setYear(2024);
        note.setMonth(3);
        note.setDay(5);
        TestSupport.onBackground(() -> db().completeDaysDao().insertDiary(day) + db().noteModelDao().insertDiary(note));
    }

    /**
     * Counts the challenge's day rows from getAllFailedData plus its notes, which is 2 after one
     * storeDayAndNote.
     */
    private static int daysAndNotes(int challengeId) throws Exception {
        return TestSupport.onBackground(() -> db().completeDaysDao().getAllFailedData(challengeId).size()
                + db().noteModelDao().getAllNotes(challengeId).size());
    }

    @Test
    public void quittingRemovesTheChallengeItsDaysNotesAndAlarm() throws Exception {
        ChallengeModel kept = seed("Swim", 5, 3, new DateTime().plusDays(5).getMillis());
        ChallengeModel quit = seed("Walk", 5, 3, new DateTime().plusDays(5).getMillis());
        storeDayAndNote(kept.getChallenge_id());
        storeDayAndNote(quit.getChallenge_id());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scheduling from now with both deadlines in the future gives one alarm per challenge,
        // hence 2.
        main.setAlarmManager(new DateTime().getMillis());
        TestSupport.idle();
        assertEquals(2, alarms(main).size());

        // The options tapped are those of the first row under the window. The assertions expect
        // that row to be quit, the later-seeded challenge.
        tapRipple(openMenu(main.getWindow().getDecorView()), R.id.quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs off the main thread, so the row and then its days and notes are polled
        // until they are gone.
        awaitTrue(() -> stored(quit.getChallenge_id()) == null);
        awaitTrue(() -> daysAndNotes(quit.getChallenge_id()) == 0);
        assertEquals(2, daysAndNotes(kept.getChallenge_id()));
        assertEquals(1, alarms(main).size());
        // Only the kept challenge's alarm remains, identified by its "setValue" extra.
        assertEquals(kept.getChallenge_id(), alarmIntent(alarms(main).get(0)).getIntExtra("setValue", 0));
    }

    @Test
    public void startAgainSetsANewDeadlineAndItsAlarm() throws Exception {
        // A deadline an hour past puts the challenge in the completed list. The count 3 with sign
        // 2 means 3 hours.
        ChallengeModel challenge = seed("Fast", 3, 2, new DateTime().minusHours(1).getMillis());
        ChallengeActivity completed = openList("Completed Challenge");
        tapRipple(openMenu(completed.getWindow().getDecorView()), R.id.start);
        // The toast appears as soon as start is tapped, before the dialog is confirmed.
        assertEquals("Challenge start on pending Activity", ShadowToast.getTextOfLatestToast());

        // Taken before confirming, so the new deadline must lie between now plus 3 hours at this
        // point and the check below.
        long earliest = new DateTime().plusHours(3).getMillis();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> stored(challenge.getChallenge_id()).getTimesStamp() >= earliest);
        long deadline = stored(challenge.getChallenge_id()).getTimesStamp();
        assertTrue(deadline <= new DateTime().plusHours(3).getMillis());
        ScheduledAlarm alarm = alarms(completed).get(0);
        // The alarm fires exactly at the new deadline and targets OnAlarmReceiver.
        assertEquals(deadline, alarm.getTriggerAtMs());
        assertEquals(OnAlarmReceiver.class.getName(), alarmIntent(alarm).getComponent().getClassName());
    }

    @Test
    public void eachChallengeKeepsOneDeadlineAlarm() throws Exception {
        ChallengeModel walk = seed("Walk", 5, 3, new DateTime().plusDays(5).getMillis());
        seed("Swim", 2, 3, new DateTime().plusDays(2).getMillis());
        // Its deadline lies in the past, so it is expected to get no alarm.
        seed("Fast", 1, 3, new DateTime().minusDays(1).getMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setAlarmManager(new DateTime().getMillis());
        TestSupport.idle();
        // A second scheduling pass must not add duplicates: the count stays at 2, one each for
        // Walk and Swim.
        main.setAlarmManager(new DateTime().getMillis());
        TestSupport.idle();
        assertEquals(2, alarms(main).size());

        long later = new DateTime().plusDays(9).getMillis();
        walk.setTimesStamp(later);
        // The update goes straight through the DAO with no screen call. An alarm at the new time
        // is still expected, while the count stays 2.
        TestSupport.onBackground(() -> { db().challengeModelDao().updateDiary(walk); return null; });
        awaitTrue(() -> alarms(main).stream().anyMatch(alarm -> alarm.getTriggerAtMs() == later));
        assertEquals(2, alarms(main).size());
    }

    private Notification notificationAfter(BroadcastReceiver receiver, int challengeId) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first ensures notification id 1 comes from this receiver call and not from the
        // previous one.
        manager.cancelAll();
        // The receivers read the challenge id from the "setValue" extra.
        receiver.onReceive(app, new Intent().putExtra("setValue", challengeId));
        awaitTrue(() -> shadowOf(manager).getNotification(1) != null);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void notificationsNameTheChallengeAndItsReward() throws Exception {
        ChallengeModel challenge = seed("Stretch", 10, 3, new DateTime().plusDays(10).getMillis());

        Notification reminder = notificationAfter(new ReminderReciever(), challenge.getChallenge_id());
        assertEquals("Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reminder Challenge: Stretch", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel-01", reminder.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel sound must be the app's raw resource URI.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.bells_and_whistles),
                manager.getNotificationChannel("channel-01").getSound());

        Notification done = notificationAfter(new OnAlarmReceiver(), challenge.getChallenge_id());
        assertEquals("Congratulations You Completed A Challenge", done.extras.getString(Notification.EXTRA_TITLE));
        // The text joins the challenge text and the reward "Ice cream" that seed stores, separated
        // by a newline.
        assertEquals("Stretch\nYou can award yourself with Ice cream", done.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void searchMatchesAnyPartOfTheText() throws Exception {
        seed("Drink water", 5, 3, 1);
        seed("Read books", 5, 3, 1);
        seed("Water the plants", 5, 3, 1);
        // "ATER" matches "water" and "Water" inside the text regardless of case, and "Read books"
        // is left out. The expected order is the reverse of seeding.
        List<ChallengeModel> found = TestSupport.valueOf(db().challengeModelDao().getSearchesByQuery("ATER"));
        assertEquals(2, found.size());
        assertEquals("Water the plants", found.get(0).getChallenge_text());
        assertEquals("Drink water", found.get(1).getChallenge_text());
    }

    @Test
    public void voiceSearchWithoutARecognizerShowsAToast() {
        // Makes startActivity throw when no activity resolves the intent, as on a device without a
        // speech recognizer.
        shadowOf(app).checkActivities(true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.say_hello).performClick();
        assertEquals("Oops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
        // The failed start leaves no started activity on record.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
