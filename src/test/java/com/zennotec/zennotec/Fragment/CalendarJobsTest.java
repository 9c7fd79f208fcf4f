/*
 * Drives the calendar screens the way a user does: it opens the pending list and a challenge's
 * calendar through CalendarSupport, taps day cells and dialog buttons, and follows each started
 * activity by building it from the intent it was started with. Results are read back from three
 * places: the views (toasts, text, colours, icons), SharedPreferences and the remote coin value,
 * and the Room database. Most writes finish asynchronously, so each check waits with await before
 * asserting. The tests share the state from setUp: a user id, a coin balance of 10 and one 30-day
 * challenge whose id is kept for database lookups.
 */
package com.zennotec.zennotec.Fragment;

import static com.zennotec.zennotec.Fragment.CalendarSupport.START;
import static com.zennotec.zennotec.Fragment.CalendarSupport.await;
import static com.zennotec.zennotec.Fragment.CalendarSupport.dayCell;
import static com.zennotec.zennotec.Fragment.CalendarSupport.dialogView;
import static com.zennotec.zennotec.Fragment.CalendarSupport.grid;
import static com.zennotec.zennotec.Fragment.CalendarSupport.layout;
import static com.zennotec.zennotec.Fragment.CalendarSupport.markDay;
import static com.zennotec.zennotec.Fragment.CalendarSupport.openCalendar;
import static com.zennotec.zennotec.Fragment.CalendarSupport.openPendingList;
import static com.zennotec.zennotec.Fragment.CalendarSupport.tapInDialog;
import static com.zennotec.zennotec.Fragment.CalendarSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zennotec.zennotec.Activity.ChallengeActivity;
import com.zennotec.zennotec.Activity.FailedChallengeActivity;
import com.zennotec.zennotec.Activity.FailedChallengesWithReasonsActivity;
import com.zennotec.zennotec.Activity.ShowProgressActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The calendar, notes and progress, failures, each as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    /**
     * Row id of the challenge from setUp, used for reward and day lookups and to check the extra
     * sent to the reasons screen.
     */
    private int challengeId;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        prefs = TestSupport.prefs();
        // commit rather than apply writes the values before the screens read them, so the starting
        // balance of 10 is in place.
        prefs.edit().putString("uid", "user-1").putString("coins", "10").commit();
        // 30 days from ten days ago: cells 0..10 are past or today, 11..29 to come.
        challengeId = CalendarSupport.insertChallenge("No sugar", 30);
    }

    /**
     * A one-element array lets the lambda hand back the intent; getNextStartedActivity takes the
     * intent off Robolectric's queue, so every call waits for an activity started after the last
     * one taken.
     */
    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void calendarMarksPastDaysDoneOrMissedRefusesFutureOnesAndMovesCoins() throws Exception {
        ChallengeActivity activity = openPendingList(1);
        // Index 0 opens the only pending challenge, and page 0 of its calendar holds all 30 days.
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        assertEquals(30, grid.getAdapter().getItemCount());

        // Cell 25 is still to come, so tapping it only shows a toast and opens no day dialog.
        dayCell(grid, 25).performClick();
        assertEquals("Try Next day! :)", ShadowToast.getTextOfLatestToast());
        assertNull(dialogView(activity, "dateDialogFragment"));

        // Marking day 2 done pays 3 coins: 10 becomes 13.
        markDay(activity, grid, 2, R.id.complete);
        // The coin update is asynchronous, so the test waits for the stored balance before reading
        // the toast and the remote value.
        await(() -> "13".equals(prefs.getString("coins", "")));
        assertEquals("You got +3 coins", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertEquals("13", CalendarSupport.firebaseCoins("user-1"));
        DateTime day2 = START.plusDays(2);
        // Marking a day done also stores exactly one reward row for that date and challenge.
        assertEquals(1, (int) TestSupport.onBackground(() -> ChallengeDatabase.getInstance(app).RewardDao()
                .getRewardCount(day2.getYear(), day2.getMonthOfYear(), day2.getDayOfMonth(), challengeId)));

        // Marking day 3 missed takes 3 coins back, from 13 to 10, and the remote balance follows.
        markDay(activity, grid, 3, R.id.missed);
        await(() -> "10".equals(prefs.getString("coins", "")));
        assertEquals("10", CalendarSupport.firebaseCoins("user-1"));

        // getAllFailedData returns both marked days; keyed by day of month, done is stored as
        // result 1 and missed as result 0.
        Map<Integer, Integer> results = new HashMap<>();
        for (CompleteDays day : TestSupport.onBackground(() -> ChallengeDatabase.getInstance(app)
                .completeDaysDao().getAllFailedData(challengeId))) {
            results.put(day.getDay(), day.getResult());
        }
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(START.plusDays(2).getDayOfMonth(), 1);
        expected.put(START.plusDays(3).getDayOfMonth(), 0);
        assertEquals(expected, results);
    }

    @Test
    public void noteWrittenOnTheCalendarShowsInMyNotesWithCopyShareEditAndProgressCounts() throws Exception {
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        markDay(activity, grid, 2, R.id.complete);
        // A day can carry both a done mark and a note; the Note action opens the note dialog for
        // that day.
        markDay(activity, grid, 2, R.id.Note);
        View noteDialog = dialogView(activity, "noteDialogFrament");
        ((EditText) noteDialog.findViewById(R.id.note_text)).setText("Skipped dessert");
        // create_folder is the note dialog's save button; the dialog closes once the note is
        // stored.
        noteDialog.findViewById(R.id.create_folder).performClick();
        await(() -> dialogView(activity, "noteDialogFrament") == null);
        // The note icon appears on the cell as soon as the note is saved.
        assertEquals(View.VISIBLE, dayCell(grid, 2).findViewById(R.id.note_icon).getVisibility());

        dialogView(activity, "showCalenderView").findViewById(R.id.show_progress).performClick();
        // The progress screen is built from the intent that the calendar's show_progress button
        // started.
        ShowProgressActivity progress = Robolectric.buildActivity(ShowProgressActivity.class, nextStarted()).setup().get();
        TabLayout tabs = progress.findViewById(R.id.tab_layout);
        assertEquals("My Notes", tabs.getTabAt(0).getText().toString());
        assertEquals("Progress", tabs.getTabAt(1).getText().toString());

        // Fragment 0 is the My Notes tab; its list fills asynchronously, so the test waits for one
        // item.
        RecyclerView notes = progress.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        await(() -> notes.getAdapter().getItemCount() == 1);
        // RecyclerView creates no child views until it is laid out, so layout runs before
        // getChildAt.
        layout(notes);
        View row = notes.getChildAt(0);
        assertEquals("Skipped dessert", text(row, R.id.notes));
        // The date column shows the day of month, a space, then the short month name.
        assertEquals(START.plusDays(2).getDayOfMonth() + " " + START.plusDays(2).monthOfYear().getAsShortText(),
                text(row, R.id.date));

        // Each action starts from a fresh row click, since every tap opens its own note dialog.
        row.performClick();
        tapInDialog(progress, "noteDialogFrament", R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Skipped dessert", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.performClick();
        tapInDialog(progress, "noteDialogFrament", R.id.share);
        // Share starts a chooser whose wrapped intent carries the note as EXTRA_TEXT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Skipped dessert", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        row.performClick();
        tapInDialog(progress, "noteDialogFrament", R.id.edit);
        EditText editor = dialogView(progress, "noteDialogFrament").findViewById(R.id.note_text);
        // Edit fills the dialog's editor with the stored text, which is loaded asynchronously.
        await(() -> "Skipped dessert".equals(editor.getText().toString()));

        // Selecting the Progress tab creates fragment 1; the counts load asynchronously, so the
        // test waits on the total of 30 before checking 1 done and 0 missed.
        tabs.getTabAt(1).select();
        View counts = progress.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> text(counts, R.id.total).equals("30 Day"));
        assertEquals("1 Day", text(counts, R.id.complete));
        assertEquals("0 Day", text(counts, R.id.missed));
    }

    @Test
    public void failureRecordedFromTheCalendarIsListedByChallengeAndEdited() throws Exception {
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        dayCell(grid, 2).performClick();
        // R.id.books in the day dialog leads to the failure form, which opens as its own dialog.
        tapInDialog(activity, "dateDialogFragment", R.id.books);
        await(() -> dialogView(activity, "FailedDialogBox") != null);
        View form = dialogView(activity, "FailedDialogBox");
        ((EditText) form.findViewById(R.id.why)).setText("Birthday cake");
        ((EditText) form.findViewById(R.id.reason)).setText("Party");
        ((EditText) form.findViewById(R.id.situation)).setText("Friends insisted");
        ((CheckBox) form.findViewById(R.id.promish)).setChecked(true);
        // Submitting the form stores the failure and starts the failure list screen.
        form.findViewById(R.id.enter_details).performClick();
        Intent listIntent = nextStarted();
        assertEquals(FailedChallengeActivity.class.getName(), listIntent.getComponent().getClassName());

        FailedChallengeActivity failures = Robolectric.buildActivity(FailedChallengeActivity.class, listIntent).setup().get();
        RecyclerView list = failures.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        View challengeRow = list.getChildAt(0);
        assertEquals("No sugar", text(challengeRow, R.id.challenge));
        // The time line joins the challenge's length and unit into text, here 30 and days.
        assertEquals("30 Day challenges", text(challengeRow, R.id.time));
        // The failure count for the row is filled in after the row itself, so it is awaited.
        await(() -> text(challengeRow, R.id.count_num).equals("1"));

        challengeRow.performClick();
        Intent reasonsIntent = nextStarted();
        // Tapping a challenge row passes its id to the reasons screen.
        assertEquals(challengeId, reasonsIntent.getIntExtra("challenge_id", 0));
        FailedChallengesWithReasonsActivity reasons =
                Robolectric.buildActivity(FailedChallengesWithReasonsActivity.class, reasonsIntent).setup().get();
        // The toolbar text is read from the content root, where it shows the challenge's text.
        assertEquals("No sugar", text(reasons.findViewById(android.R.id.content), R.id.toolbar_text));
        RecyclerView reasonList = reasons.findViewById(R.id.recyclerView);
        await(() -> reasonList.getAdapter().getItemCount() == 1);
        layout(reasonList);
        View reasonRow = reasonList.getChildAt(0);
        assertEquals("Birthday cake", text(reasonRow, R.id.why));
        assertEquals("Party", text(reasonRow, R.id.reason));
        assertEquals("Friends insisted", text(reasonRow, R.id.situation));
        // The checked promish box shows up as a visible marker on the reason row.
        assertEquals(View.VISIBLE, reasonRow.findViewById(R.id.promish).getVisibility());

        reasonRow.findViewById(R.id.parent_of_show_options).performClick();
        // The edit dialog opens filled with the stored answers.
        View editForm = dialogView(reasons, "editFailedChallengesDialog");
        assertEquals("Birthday cake", ((EditText) editForm.findViewById(R.id.why)).getText().toString());
        ((EditText) editForm.findViewById(R.id.why)).setText("Cake at the office");
        editForm.findViewById(R.id.enter_details).performClick();
        // Each poll lays the list out again so that the rebound row shows the edited text once it
        // is stored; the edit dialog is gone afterwards.
        await(() -> {
            layout(reasonList);
            return text(reasonList.getChildAt(0), R.id.why).equals("Cake at the office");
        });
        assertNull(dialogView(reasons, "editFailedChallengesDialog"));
    }
}
