/*
 * Exercises the challenge features end to end on Robolectric. It covers adding from the main
 * screen's spotlight, editing through a row's menu, the menu's slogan, punishment, copy, share and
 * folder actions, reminders and the deadline alarm with their notifications, the pending,
 * completed and important lists with their countdowns, and search by typing or speech. Every test
 * starts from a reset app with uid "0", so these screens run signed out. ChallengeSteps supplies
 * the shared steps (seeding Room, opening a list or a row menu, waiting on background work), and
 * results are read from Room, the shadow alarm and notification managers, the clipboard and
 * started intents.
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.Activity.ChallengeSteps.alarmIntent;
import static com.zennotec.zennotec.Activity.ChallengeSteps.alarms;
import static com.zennotec.zennotec.Activity.ChallengeSteps.awaitFinish;
import static com.zennotec.zennotec.Activity.ChallengeSteps.awaitTrue;
import static com.zennotec.zennotec.Activity.ChallengeSteps.db;
import static com.zennotec.zennotec.Activity.ChallengeSteps.fillAndStart;
import static com.zennotec.zennotec.Activity.ChallengeSteps.find;
import static com.zennotec.zennotec.Activity.ChallengeSteps.openList;
import static com.zennotec.zennotec.Activity.ChallengeSteps.openMenu;
import static com.zennotec.zennotec.Activity.ChallengeSteps.seed;
import static com.zennotec.zennotec.Activity.ChallengeSteps.stored;
import static com.zennotec.zennotec.Activity.ChallengeSteps.tapRipple;
import static com.zennotec.zennotec.Activity.ChallengeSteps.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wooplr.spotlight.SpotlightView;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.FolderModel;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Add, edit, the challenge menu, reminders, the deadline alarm, the lists, search. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {
    /**
     * The Robolectric application, used for system services and the record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // uid "0" is the signed-out value, so no test here depends on a login.
        TestSupport.prefs().edit().putString("uid", "0").commit();
    }

    /**
     * Both the reminder and the deadline notification are read at id 1. The call returns null
     * until one is posted, which awaitTrue polls on.
     */
    private Notification postedNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /**
     * The spotlight on the main screen opens the add screen. Saving stores the challenge with a
     * deadline three days out, sets an alarm at that exact time, and lists the challenge on main.
     */
    @Test
    public void addFromTheSpotlightStoresTheChallengeSetsItsAlarmAndListsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.idle();
        // The spotlight overlay is found in the decor view and clicked, which leads to
        // AddChallengeActivity.
        find(main.getWindow().getDecorView(), SpotlightView.class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AddChallengeActivity.class.getName(), open.getComponent().getClassName());

        // Main is paused and stopped while the add screen runs, then restarted and resumed, so the
        // new row is checked after a real return to main.
        controller.pause().stop();
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class, open).setup().get();
        // earliest and latest bracket the save: a count of "3" puts the deadline three days after
        // saving, so it must fall between the two.
        long earliest = new DateTime().plusDays(3).getMillis();
        fillAndStart(add, "Read 20 pages", "Coffee", "3", 2);
        awaitFinish(add);
        long latest = new DateTime().plusDays(3).getMillis();
        controller.restart().resume();
        TestSupport.idle();

        List<ChallengeModel> stored = TestSupport.valueOf(db().challengeModelDao().getPendingChallenges(0));
        assertEquals(1, stored.size());
        ChallengeModel challenge = stored.get(0);
        assertEquals("Coffee", challenge.getRewards());
        assertEquals(3, challenge.getTime_sign());
        assertTrue(challenge.getTimesStamp() >= earliest && challenge.getTimesStamp() <= latest);

        // The deadline alarm triggers at exactly the stored timestamp and targets OnAlarmReceiver,
        // with the challenge id in setValue.
        ScheduledAlarm alarm = alarms(main).get(0);
        assertEquals(challenge.getTimesStamp(), alarm.getTriggerAtMs());
        assertEquals(OnAlarmReceiver.class.getName(), alarmIntent(alarm).getComponent().getClassName());
        assertEquals(challenge.getChallenge_id(), alarmIntent(alarm).getIntExtra("setValue", 0));
        assertTrue(textsOf(main.getWindow().getDecorView(), R.id.challenge_text).contains("Read 20 pages"));
    }

    /**
     * Edit from the row menu opens the add screen prefilled with the old text. Saving updates the
     * same id with new text, a new count and a deadline recomputed from now.
     */
    @Test
    public void editFromTheMenuUpdatesTheChallengeAndItsDeadline() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ChallengeModel challenge = seed("Walk", 5, 3, new DateTime().plusDays(2).getMillis());
        ChallengeActivity list = openList("Pending Challenge");
        tapRipple(openMenu(list.getWindow().getDecorView()), R.id.edit);

        Intent edit = shadowOf(app).getNextStartedActivity();
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class, edit).setup().get();
        assertEquals("Walk", ((EditText) add.findViewById(R.id.challenge)).getText().toString());
        // With count 7 the new deadline lies seven days after the save, so it must fall between
        // this value and one taken afterwards.
        long earliest = new DateTime().plusDays(7).getMillis();
        fillAndStart(add, "Walk 5 km", "Ice cream", "7", 2);
        awaitFinish(add);

        ChallengeModel edited = stored(challenge.getChallenge_id());
        assertEquals("Walk 5 km", edited.getChallenge_text());
        assertEquals(7, edited.getChallenge_count());
        assertTrue(edited.getTimesStamp() >= earliest && edited.getTimesStamp() <= new DateTime().plusDays(7).getMillis());
    }

    /**
     * The menu shows the seeded slogan and punishment, copies the text to the clipboard, shares it
     * through a chooser, and moves the challenge into a folder chosen from a list.
     */
    @Test
    public void menuShowsSloganAndPunishmentCopiesSharesAndMovesToAFolder() throws Exception {
        ChallengeModel challenge = seed("Walk", 5, 3, new DateTime().plusDays(2).getMillis());
        FolderModel folder = new FolderModel();
        folder.setFolder_name("Health");
        // insertDiary returns the new row id as a Long, which is unboxed and narrowed to int to
        // compare with getFolder_id.
        int folderId = (int) (long) TestSupport.onBackground(() -> db().folderModelDao().insertDiary(folder));
        ChallengeActivity list = openList("Pending Challenge");
        View rows = list.getWindow().getDecorView();

        tapRipple(openMenu(rows), R.id.watch);
        Dialog slogan = ShadowDialog.getLatestDialog();
        // The slogan and punishment dialogs share one layout: showText holds the title and
        // slogun_text holds the seeded value.
        assertEquals("Watch Slogun", ((TextView) slogan.findViewById(R.id.showText)).getText().toString());
        assertEquals("Keep going", ((TextView) slogan.findViewById(R.id.slogun_text)).getText().toString());

        tapRipple(openMenu(rows), R.id.punishment);
        Dialog punishment = ShadowDialog.getLatestDialog();
        assertEquals("Punishment", ((TextView) punishment.findViewById(R.id.showText)).getText().toString());
        assertEquals("No TV", ((TextView) punishment.findViewById(R.id.slogun_text)).getText().toString());

        tapRipple(openMenu(rows), R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Walk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapRipple(openMenu(rows), R.id.share_via);
        // The chooser starts after a delay, so the test polls for it before reading.
        awaitTrue(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the opening of the shared text is fixed; the full text is passed as the failure
        // message.
        assertTrue(shared, shared.startsWith("Your friend start a challenge: Walk"));

        tapRipple(openMenu(rows), R.id.share_folder);
        ListView folders = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        assertEquals("Health", folders.getAdapter().getItem(0));
        // Picking the first folder updates the challenge in the background, hence the poll on
        // folder_id.
        shadowOf(folders).performItemClick(0);
        awaitTrue(() -> stored(challenge.getChallenge_id()).getFolder_id() == folderId);
    }

    /**
     * A reminder set for 7:30 is stored, scheduled hourly for ReminderReciever, posts a "Reminder"
     * notification when fired, and is removed through the same menu item.
     */
    @Test
    public void reminderIsSetRingsAndIsRemoved() throws Exception {
        ChallengeModel challenge = seed("Stretch", 10, 3, new DateTime().plusDays(10).getMillis());
        ChallengeActivity list = openList("Pending Challenge");
        View rows = list.getWindow().getDecorView();

        tapRipple(openMenu(rows), R.id.reminder);
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.set_reminder_edittext).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time goes through the picker's positive button; the reminder dialog's own
        // button then saves it.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reminder.findViewById(R.id.set_reminder).performClick();
        // Saving the reminder and closing the dialog both happen asynchronously, so each is
        // polled.
        awaitTrue(() -> stored(challenge.getChallenge_id()).getReminder() > 0);
        awaitTrue(() -> !reminder.isShowing());

        DateTime at = new DateTime(stored(challenge.getChallenge_id()).getReminder());
        assertEquals(7, at.getHourOfDay());
        assertEquals(30, at.getMinuteOfHour());
        ScheduledAlarm alarm = alarms(list).get(0);
        assertEquals(at.getMillis(), alarm.getTriggerAtMs());
        // The alarm repeats every hour from the stored reminder time.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(ReminderReciever.class.getName(), alarmIntent(alarm).getComponent().getClassName());

        // Firing by hand delivers the alarm's intent, and the posted notification shows that the
        // receiver ran.
        shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        awaitTrue(() -> postedNotification() != null);
        assertEquals("Reminder", postedNotification().extras.getString(Notification.EXTRA_TITLE));

        Dialog menu = openMenu(rows);
        // With a reminder set, the item switches to removal and shows the time. Confirming resets
        // the stored reminder to 0 and cancels the alarm.
        assertEquals("Remove Reminder (7:30)", ((TextView) menu.findViewById(R.id.reminder_text)).getText().toString());
        tapRipple(menu, R.id.reminder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> stored(challenge.getChallenge_id()).getReminder() == 0);
        assertTrue(alarms(list).isEmpty());
    }

    /**
     * A challenge due in 30 minutes gets an alarm, and firing it posts the completion
     * notification.
     */
    @Test
    public void deadlineAlarmPostsTheCompletionNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        seed("Meditate", 30, 1, new DateTime().plusMinutes(30).getMillis());
        // The alarm is scheduled by calling setAlarmManager with the current time directly, not
        // through the add screen.
        main.setAlarmManager(new DateTime().getMillis());
        TestSupport.idle();

        ScheduledAlarm alarm = alarms(main).get(0);
        shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        awaitTrue(() -> postedNotification() != null);
        assertEquals("Congratulations You Completed A Challenge",
                postedNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * One challenge is still running and one is past due. Each appears only in its own list, the
     * running one with a countdown, and starring it moves it into the important list while that
     * list is open.
     */
    @Test
    public void listsShowImportantPendingAndCompletedWithStarAndCountdown() throws Exception {
        // 2 days 3 hours 30 minutes are left, so the row shows 2 days and 3 hours. The extra 30
        // minutes keep the hours at 3 while the test runs.
        long remaining = Duration.ofDays(2).plusHours(3).plusMinutes(30).toMillis();
        ChallengeModel running = seed("Run", 5, 3, System.currentTimeMillis() + remaining);
        // Due one hour ago, so it appears only in the completed list.
        seed("Fast", 1, 3, new DateTime().minusHours(1).getMillis());

        ChallengeActivity pending = openList("Pending Challenge");
        View rows = pending.getWindow().getDecorView();
        assertEquals("Pending Challenge", ((TextView) pending.findViewById(R.id.toolbar_text)).getText().toString());
        assertEquals(Collections.singletonList("Run"), textsOf(rows, R.id.challenge_text));
        assertEquals(Collections.singletonList("2"), textsOf(rows, R.id.days));
        assertEquals(Collections.singletonList("3"), textsOf(rows, R.id.hours));

        View completed = openList("Completed Challenge").getWindow().getDecorView();
        assertEquals(Collections.singletonList("Fast"), textsOf(completed, R.id.challenge_text));

        // The important list opens empty. Starring the pending row sets save above 0, and the
        // important list, still open, picks it up and hides no_data.
        ChallengeActivity important = openList("Important Challenge");
        assertEquals(View.VISIBLE, important.findViewById(R.id.no_data).getVisibility());
        rows.findViewById(R.id.star).performClick();
        awaitTrue(() -> stored(running.getChallenge_id()).getSave() > 0);
        awaitTrue(() -> textsOf(important.getWindow().getDecorView(), R.id.challenge_text).contains("Run"));
        assertEquals(View.GONE, important.findViewById(R.id.no_data).getVisibility());
    }

    /**
     * Destroying a list stops its countdown: nothing writes to the seconds view afterwards.
     */
    @Test
    public void aClosedListStopsItsCountdowns() throws Exception {
        seed("Run", 5, 3, new DateTime().plusDays(2).getMillis());
        Intent intent = new Intent(app, ChallengeActivity.class).putExtra("Register", "Pending Challenge");
        ActivityController<ChallengeActivity> list = Robolectric.buildActivity(ChallengeActivity.class, intent).setup();
        View root = list.get().getWindow().getDecorView();
        // The deadline two days out minus the time spent seeding leaves 1 day 23 hours, so once
        // the countdown ticks the days show "1".
        awaitTrue(() -> textsOf(root, R.id.days).equals(Collections.singletonList("1")));
        TextView seconds = root.findViewById(R.id.seconds);
        list.pause().stop().destroy();
        // After destroy the seconds view is set by hand. Three seconds of looper time must leave
        // it as "-", showing the per-second updates stopped.
        seconds.setText("-");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("-", seconds.getText().toString());
    }

    /**
     * Typed text filters the list as it is entered, close clears the box and the results, and a
     * speech result fills the box and is searched like typed text.
     */
    @Test
    public void searchShowsMatchesAsTypedAndClears() throws Exception {
        seed("Drink water", 5, 3, new DateTime().plusDays(5).getMillis());
        seed("Read books", 5, 3, new DateTime().plusDays(5).getMillis());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.search_on_box_edit);

        box.setText("water");
        // Advancing 200 ms of looper time lets delayed search work run before the poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitTrue(() -> textsOf(root, R.id.challenge_text).equals(Collections.singletonList("Drink water")));
        assertEquals(View.VISIBLE, search.findViewById(R.id.close).getVisibility());

        // Close empties the box and the results, and hides itself.
        search.findViewById(R.id.close).performClick();
        TestSupport.idle();
        assertEquals("", box.getText().toString());
        assertTrue(textsOf(root, R.id.challenge_text).isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.close).getVisibility());

        // spoken words go into the box and are searched
        search.findViewById(R.id.say_hello).performClick();
        // say_hello starts speech recognition for a result. Of the returned words, the first one
        // ("read") goes into the box.
        Intent speech = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("read", "red"))));
        assertEquals("read", box.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitTrue(() -> textsOf(root, R.id.challenge_text).equals(Collections.singletonList("Read books")));
    }
}
