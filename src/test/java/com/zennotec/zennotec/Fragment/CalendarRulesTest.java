/*
 * Pins down the rules behind the calendar, notes, progress and failure screens, some through the
 * UI and some by writing rows directly and calling the code under test. Coin rules call
 * MyUtils.updateCoin on challenges whose deadline was a day ago and compare the returned total;
 * the week rule calls MyUtils.startBadgesWeek with fixed times. The other tests store days, notes
 * and failures through the DAOs with small helpers, open the screens through CalendarSupport or by
 * building an activity from an intent, and wait with await for asynchronous loads. Each test
 * starts from a reset app with user id user-1 and 10 coins.
 */
package com.zennotec.zennotec.Fragment;

import static com.zennotec.zennotec.Fragment.CalendarSupport.START;
import static com.zennotec.zennotec.Fragment.CalendarSupport.await;
import static com.zennotec.zennotec.Fragment.CalendarSupport.dayCell;
import static com.zennotec.zennotec.Fragment.CalendarSupport.dialogView;
import static com.zennotec.zennotec.Fragment.CalendarSupport.grid;
import static com.zennotec.zennotec.Fragment.CalendarSupport.insertChallenge;
import static com.zennotec.zennotec.Fragment.CalendarSupport.layout;
import static com.zennotec.zennotec.Fragment.CalendarSupport.markDay;
import static com.zennotec.zennotec.Fragment.CalendarSupport.openCalendar;
import static com.zennotec.zennotec.Fragment.CalendarSupport.openPendingList;
import static com.zennotec.zennotec.Fragment.CalendarSupport.tapInDialog;
import static com.zennotec.zennotec.Fragment.CalendarSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Activity.ChallengeActivity;
import com.zennotec.zennotec.Activity.FailedChallengeActivity;
import com.zennotec.zennotec.Activity.FailedChallengesWithReasonsActivity;
import com.zennotec.zennotec.Activity.ShowProgressActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;
import com.zennotec.zennotec.Utils.MyUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The rules the calendar, notes, progress and failures rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    /**
     * One day in milliseconds, used to build challenge spans.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private final Application app = RuntimeEnvironment.getApplication();
    private ChallengeDatabase database;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The same singleton the screens use, so rows written here show up in the UI.
        database = ChallengeDatabase.getInstance(app);
        prefs = TestSupport.prefs();
        prefs.edit().putString("uid", "user-1").putString("coins", "10").commit();
    }

    // --- coins in MyUtils ---

    /** Coins that updateCoin pays for one challenge that ended yesterday after the given span. */
    private int coinsForCompleted(int timeSign, int count, long spanMillis, int missedDays) throws Exception {
        // The deadline is one day in the past, so the challenge is already finished; the start
        // lies spanMillis before it, and timeSign with count gives the unit and the length the
        // challenge was set for.
        long deadline = new DateTime().minusDays(1).getMillis();
        int id = insertChallenge("done", timeSign, count, deadline - spanMillis, deadline);
        for (int i = 0; i < missedDays; i++) {
            // Missed days are stored as result 0 from START onwards under the challenge's id; the
            // expected totals show they reduce the paid days by their count.
            storeDay(id, START.plusDays(i), 0);
        }
        // The coins paid for this call are returned, run off the main thread like the other
        // database work.
        return TestSupport.onBackground(() -> MyUtils.updateCoin(app, database));
    }

    /**
     * Stores one calendar mark for a date, with result 1 for done and 0 for missed, as the
     * calendar tests read them back.
     */
    private void storeDay(int challengeId, DateTime date, int result) throws Exception {
        CompleteDays day = new CompleteDays();
        day.setChallenge_id(challengeId);
        day.setYear(date.getYear());
        day.setMonth(date.getMonthOfYear());
        day.setDay(date.getDayOfMonth());
        day.setResult(result);
        TestSupport.onBackground(() -> database.completeDaysDao().insertDiary(day));
    }

    /**
     * Stores one note on a date for a challenge, bypassing the note dialog.
     */
    private void storeNote(int challengeId, DateTime date, String text) throws Exception {
        NoteModel note = new NoteModel();
        note.setChallenge_id(challengeId);
        note.setDay(date.getDayOfMonth());
        note.setMonth(date.getMonthOfYear());
        note.setYear(date.getYear());
        note.setNote_text(text);
        TestSupport.onBackground(() -> database.noteModelDao().insertDiary(note));
    }

    @Test
    public void earnedCoinsForANumberOfDaysLessTheMissedOnes() throws Exception {
        // The messages give each rate: 10 days are two fives at 12, so 24; 9 days are three threes
        // at 7, so 21; 8 days are four twos at 5, so 20; 7 days at 3 each make 21.
        assertEquals("10 days: 12 a five", 24, coinsForCompleted(3, 10, 10 * DAY, 0));
        assertEquals("9 days: 7 a three", 21, coinsForCompleted(3, 9, 9 * DAY, 0));
        assertEquals("8 days: 5 a two", 20, coinsForCompleted(3, 8, 8 * DAY, 0));
        assertEquals("7 days: 3 a day", 21, coinsForCompleted(3, 7, 7 * DAY, 0));
        // A full year pays 100000.
        assertEquals("a year", 100000, coinsForCompleted(3, 365, 365 * DAY, 0));
        // 12 days less 2 missed leaves 10, so the pay equals the 10-day case, 24.
        assertEquals("12 days, 2 missed", 24, coinsForCompleted(3, 12, 12 * DAY, 2));
        // More missed days than days gives 0, not a negative amount.
        assertEquals("more missed than days", 0, coinsForCompleted(3, 1, DAY, 2));
        // timeSign 2 counts hours: 240 hours are 10 days and pay 24; timeSign 1 counts minutes and
        // pays nothing.
        assertEquals("240 hours are 10 days", 24, coinsForCompleted(2, 240, 10 * DAY, 0));
        assertEquals("minutes earn nothing", 0, coinsForCompleted(1, 90, 90 * 60_000L, 0));
    }

    @Test
    public void monthChallengesAddAMonthBonusToTheLeftoverDays() throws Exception {
        // timeSign 4 counts months and adds a bonus to the pay for the leftover days: one month is
        // 300 plus 1 day at 3.
        assertEquals("1 month + 1 day", 300 + 3, coinsForCompleted(4, 1, 31 * DAY, 0));
        // Two months are 800; the 4 leftover days are two twos at 5, so 10.
        assertEquals("2 months + 4 days", 800 + 10, coinsForCompleted(4, 2, 64 * DAY, 0));
        assertEquals("3 months + 5 days", 1200 + 12, coinsForCompleted(4, 3, 95 * DAY, 0));
        // Five missed days cancel the 5 leftover days, leaving only the three-month bonus of 1200.
        assertEquals("3 months + 5 days, 5 missed", 1200, coinsForCompleted(4, 3, 95 * DAY, 5));
        // Twelve months pay 100000 plus 12 for the 5 leftover days.
        assertEquals("12 months + 5 days", 100000 + 12, coinsForCompleted(4, 12, 365 * DAY, 0));
    }

    @Test
    public void coinsForCompletedChallengesArePaidOnceAndNotForPendingOnes() throws Exception {
        // Two finished challenges pay 24 and 21 in one call, and the pending 30-day one adds
        // nothing.
        long yesterday = new DateTime().minusDays(1).getMillis();
        insertChallenge("first", 3, 10, yesterday - 10 * DAY, yesterday);
        insertChallenge("second", 3, 9, yesterday - 9 * DAY, yesterday);
        insertChallenge("pending", 30);
        assertEquals(24 + 21, (int) TestSupport.onBackground(() -> MyUtils.updateCoin(app, database)));
        // A second call pays 0, so a finished challenge is paid only once.
        assertEquals(0, (int) TestSupport.onBackground(() -> MyUtils.updateCoin(app, database)));
    }

    // --- the week of a day ---

    @Test
    public void weekNumberStartsAtOneAndStepsEverySevenDays() {
        // The expected weeks fit one plus whole 7-day steps since the start: 6 days and 7 days
        // less an hour are week 1, exactly 7 days is week 2, 20 days is 1 + 2 = 3, and 28 days is
        // 1 + 4 = 5.
        DateTime start = new DateTime(2024, 3, 1, 12, 0, DateTimeZone.UTC);
        assertEquals(1, MyUtils.startBadgesWeek(start, start));
        assertEquals(1, MyUtils.startBadgesWeek(start.plusDays(6), start));
        assertEquals(1, MyUtils.startBadgesWeek(start.plusDays(7).minusHours(1), start));
        assertEquals(2, MyUtils.startBadgesWeek(start.plusDays(7), start));
        assertEquals(3, MyUtils.startBadgesWeek(start.plusDays(20), start));
        assertEquals(5, MyUtils.startBadgesWeek(start.plusDays(28), start));
    }

    // --- marks on the calendar ---

    private int rewards(int challengeId, DateTime date) throws Exception {
        // Number of reward rows stored for one date and challenge.
        return TestSupport.onBackground(() -> database.RewardDao()
                .getRewardCount(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), challengeId));
    }

    private List<CompleteDays> storedDays(int challengeId) throws Exception {
        // Every stored calendar mark of the challenge, done and missed alike.
        return TestSupport.onBackground(() -> database.completeDaysDao().getAllFailedData(challengeId));
    }

    /**
     * Waits until the coin balance in SharedPreferences reaches the given text, since coin updates
     * finish asynchronously.
     */
    private void awaitCoins(String coins) throws Exception {
        await(() -> coins.equals(prefs.getString("coins", "")));
    }

    @Test
    public void markingTheSameDayDoneTwiceCountsItOnce() throws Exception {
        int id = insertChallenge("No sugar", 30);
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        markDay(activity, grid, 2, R.id.complete);
        awaitCoins("13");
        // A second done mark on the same day, made right away, must add no coins.
        markDay(activity, grid, 2, R.id.complete);

        // closed and opened again: the day comes back done from the database
        tapInDialog(activity, "showCalenderView", R.id.cancel);
        // Reopening the calendar loads the marks from the database, so the repeat mark below hits
        // a day already stored as done.
        grid = grid(openCalendar(activity, 0), 0);
        markDay(activity, grid, 2, R.id.complete);
        // a new day after them, on the same queue, shows what they added
        markDay(activity, grid, 4, R.id.complete);
        // Day 4's 3 coins take 13 to 16, which shows the three marks on day 2 paid only once;
        // idling and reading again shows nothing arrives late.
        awaitCoins("16");
        TestSupport.idle();
        assertEquals("16", prefs.getString("coins", ""));
        assertEquals(1, rewards(id, START.plusDays(2)));
        // Two stored days, 2 and 4, and one reward for day 2.
        assertEquals(2, storedDays(id).size());
    }

    @Test
    public void removingADayTakesBackItsCoinsAndItsReward() throws Exception {
        int id = insertChallenge("No sugar", 30);
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        markDay(activity, grid, 2, R.id.complete);
        awaitCoins("13");
        // Removing a done day pays its 3 coins back from 13 to 10, locally and remotely, and
        // deletes both its reward and its stored day.
        markDay(activity, grid, 2, R.id.remove);
        awaitCoins("10");
        assertEquals("10", CalendarSupport.firebaseCoins("user-1"));
        assertEquals(0, rewards(id, START.plusDays(2)));
        await(() -> storedDays(id).isEmpty());
        // The removed day's cell goes back to the unmarked colour.
        assertEquals(ContextCompat.getColor(app, R.color.text_black),
                ((TextView) dayCell(grid, 2).findViewById(R.id.day)).getCurrentTextColor());

        // A missed mark costs 3, from 10 to 7, and removing it returns them and deletes the row.
        markDay(activity, grid, 3, R.id.missed);
        awaitCoins("7");
        markDay(activity, grid, 3, R.id.remove);
        awaitCoins("10");
        await(() -> storedDays(id).isEmpty());
    }

    // --- the calendar's pages ---

    private int dayColour(RecyclerView grid, int index) {
        // The cell's day number colour is how the calendar shows a mark.
        return ((TextView) dayCell(grid, index).findViewById(R.id.day)).getCurrentTextColor();
    }

    @Test
    public void calendarPagesRunFromTheStartToTheDeadlineWithStoredMarksAndNotes() throws Exception {
        // The 100-day challenge gets a done day at 1, a missed day at 3 and a note at 4; the
        // missed row on day 5 belongs to a different challenge id and must not colour this grid.
        int id = insertChallenge("Read daily", 100);
        storeDay(id, START.plusDays(1), 1);
        storeDay(id, START.plusDays(3), 0);
        storeDay(id + 1, START.plusDays(5), 0);
        storeNote(id, START.plusDays(4), "tired");
        // 72 hours from yesterday noon: an hour-long challenge also shows the deadline's day
        DateTime yesterdayNoon = new DateTime().withTimeAtStartOfDay().minusDays(1).plusHours(12);
        // timeSign 2 with 72 hours: a span from yesterday noon to noon three days later.
        insertChallenge("Fast", 2, 72, yesterdayNoon.getMillis(), yesterdayNoon.getMillis() + 3 * DAY);

        // Two pending challenges: index 1 opens the 100-day calendar and index 0, further down,
        // the hour-long one.
        ChallengeActivity activity = openPendingList(2);
        ViewPager pager = openCalendar(activity, 1);
        // 100 days fill three pages of 48, 48 and 4 cells, and the first cell shows the start's
        // day of month.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView first = grid(pager, 0);
        assertEquals(48, first.getAdapter().getItemCount());
        assertEquals(String.valueOf(START.getDayOfMonth()), text(dayCell(first, 0), R.id.day));
        // Done is drawn in facebook_blue, an unmarked day in text_black and a missed day in red.
        assertEquals(ContextCompat.getColor(app, R.color.facebook_blue), dayColour(first, 1));
        assertEquals(ContextCompat.getColor(app, R.color.text_black), dayColour(first, 2));
        assertEquals(ContextCompat.getColor(app, R.color.red), dayColour(first, 3));
        // Only the day with a stored note shows the note icon.
        assertEquals(View.VISIBLE, dayCell(first, 4).findViewById(R.id.note_icon).getVisibility());
        assertEquals(View.GONE, dayCell(first, 3).findViewById(R.id.note_icon).getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.text_black), dayColour(first, 5));
        // Steps from cell 1 to the first cell whose date is the first of a month; months have at
        // most 31 days, so it lies on the 48-cell first page.
        int firstOfMonth = 1;
        while (START.plusDays(firstOfMonth).getDayOfMonth() != 1) {
            firstOfMonth++;
        }
        TextView month = dayCell(first, firstOfMonth).findViewById(R.id.month);
        // That cell shows the short month name, and the cell before it hides its month label.
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(START.plusDays(firstOfMonth).monthOfYear().getAsShortText(), month.getText().toString());
        assertEquals(View.GONE, dayCell(first, firstOfMonth - 1).findViewById(R.id.month).getVisibility());
        assertEquals(48, grid(pager, 1).getAdapter().getItemCount());
        RecyclerView last = grid(pager, 2);
        assertEquals(4, last.getAdapter().getItemCount());
        // Cell 3 of the last page is cell 99 overall, the challenge's hundredth day.
        assertEquals(String.valueOf(START.plusDays(99).getDayOfMonth()), text(dayCell(last, 3), R.id.day));

        tapInDialog(activity, "showCalenderView", R.id.cancel);
        // The 72-hour span touches four calendar days, from yesterday to the deadline's day, so
        // its grid has 4 cells and the last shows the deadline's day.
        RecyclerView hours = grid(openCalendar(activity, 0), 0);
        assertEquals(4, hours.getAdapter().getItemCount());
        assertEquals(String.valueOf(yesterdayNoon.plusDays(3).getDayOfMonth()), text(dayCell(hours, 3), R.id.day));
    }

    @Test
    public void aChallengeWithinOneDayShowsThatDay() throws Exception {
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // A zero-length day challenge from midnight to the last millisecond of today gives a
        // single cell showing today.
        insertChallenge("Clean the desk", 3, 0, today.getMillis(), today.plusDays(1).getMillis() - 1);
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(String.valueOf(today.getDayOfMonth()), text(dayCell(grid, 0), R.id.day));
    }

    @Test
    public void aDayDialogRecreatedWithoutItsCalendarCloses() throws Exception {
        insertChallenge("No sugar", 30);
        // The pending list is started directly from an intent so the test keeps the controller and
        // can recreate the activity.
        Intent intent = new Intent(app, ChallengeActivity.class).putExtra("Register", "Pending Challenge");
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        dayCell(grid(openCalendar(controller.get(), 0), 0), 2).performClick();
        assertNotNull(dialogView(controller.get(), "dateDialogFragment"));

        // After recreation the day dialog has no calendar behind it and must close itself.
        controller.recreate();
        await(() -> dialogView(controller.get(), "dateDialogFragment") == null);
    }

    // --- a note ---

    private List<NoteModel> notes(int challengeId) throws Exception {
        // Notes stored for one challenge, as the notes list reads them.
        return TestSupport.onBackground(() -> database.noteModelDao().getAllNotes(challengeId));
    }

    @Test
    public void noteIsAddedEditedAndDeletedForItsDay() throws Exception {
        int id = insertChallenge("No sugar", 30);
        ChallengeActivity activity = openPendingList(1);
        RecyclerView grid = grid(openCalendar(activity, 0), 0);
        markDay(activity, grid, 2, R.id.Note);
        View dialog = dialogView(activity, "noteDialogFrament");
        dialog.findViewById(R.id.create_folder).performClick();
        // Saving with no text keeps the dialog open and sets an error on the field instead of
        // storing a note.
        assertEquals("Field is Required", ((EditText) dialog.findViewById(R.id.note_text)).getError().toString());
        ((EditText) dialog.findViewById(R.id.note_text)).setText("Skipped dessert");
        dialog.findViewById(R.id.create_folder).performClick();
        await(() -> notes(id).size() == 1);
        assertEquals("Skipped dessert", notes(id).get(0).getNote_text());
        // The note is stored under the tapped cell's day of month.
        assertEquals(START.plusDays(2).getDayOfMonth(), notes(id).get(0).getDay());

        markDay(activity, grid, 2, R.id.Note);
        EditText editor = dialogView(activity, "noteDialogFrament").findViewById(R.id.note_text);
        // Opening the note for a day that has one loads its text asynchronously into the editor.
        await(() -> "Skipped dessert".equals(editor.getText().toString()));
        editor.setText("Skipped cake");
        dialogView(activity, "noteDialogFrament").findViewById(R.id.create_folder).performClick();
        await(() -> "Skipped cake".equals(notes(id).get(0).getNote_text()));
        // Saving again edits the existing note instead of adding a second.
        assertEquals(1, notes(id).size());

        markDay(activity, grid, 2, R.id.Note);
        dialogView(activity, "noteDialogFrament").findViewById(R.id.delete).performClick();
        await(() -> notes(id).isEmpty());
        // Idle lets the calendar rebind after the delete, so the note icon is hidden.
        TestSupport.idle();
        assertEquals(View.GONE, dayCell(grid, 2).findViewById(R.id.note_icon).getVisibility());
    }

    @Test
    public void aNoteIsSavedOnlyOnceItsDayIsLookedUp() throws Exception {
        int id = insertChallenge("No sugar", 30);
        ChallengeActivity activity = openPendingList(1);
        CalenderDateModel day = new CalenderDateModel();
        day.setChallenge_id(id);
        day.setDay(START.getDayOfMonth());
        day.setMonth(START.getMonthOfYear());
        day.setYear(START.getYear());
        // The dialog is built directly with only the Parcelable day argument, as the calendar
        // would pass it.
        NoteDialogFrament note = new NoteDialogFrament();
        Bundle arguments = new Bundle();
        arguments.putParcelable("calender_date", day);
        note.setArguments(arguments);
        note.show(activity.getSupportFragmentManager(), "noteDialogFrament");
        // Runs the show transaction now so the dialog's view exists for requireView.
        activity.getSupportFragmentManager().executePendingTransactions();
        View save = note.requireView().findViewById(R.id.create_folder);
        // Save stays disabled until the dialog has looked up the day, then enables itself.
        assertFalse(save.isEnabled());
        await(save::isEnabled);
    }

    @Test
    public void noteDatesShowInALanguageWithMonthNamesOfTwoLetters() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is set before the screen is built so its month names come from it,
        // and it is put back in finally so later tests keep their own locale.
        Locale.setDefault(Locale.CHINESE);
        try {
            int id = insertChallenge("No sugar", 30);
            storeNote(id, new DateTime(2026, 1, 5, 12, 0), "tired");
            Intent intent = new Intent(app, ShowProgressActivity.class).putExtra("challenge_id", id);
            ShowProgressActivity progress = Robolectric.buildActivity(ShowProgressActivity.class, intent).setup().get();
            RecyclerView list = progress.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
            await(() -> list.getAdapter().getItemCount() == 1);
            layout(list);
            // The date is the day of month, a space and the locale's short month name, which is
            // two characters here.
            assertEquals("5 一月", text(list.getChildAt(0), R.id.date));
        } finally {
            Locale.setDefault(locale);
        }
    }

    // --- progress ---

    @Test
    public void progressCountsMissedAndDoneDaysOfItsChallengeAndTheWholeSpan() throws Exception {
        int id = insertChallenge("No sugar", 30);
        int other = insertChallenge("Run", 10);
        storeDay(id, START, 0);
        storeDay(id, START.plusDays(1), 0);
        storeDay(id, START.plusDays(2), 1);
        storeDay(id, START.plusDays(3), 1);
        storeDay(id, START.plusDays(4), 1);
        // A missed row for another challenge must not count; total shows the challenge's 30-day
        // length rather than the number of stored days.
        storeDay(other, START.plusDays(5), 0);

        Intent intent = new Intent(app, ShowProgressActivity.class).putExtra("challenge_id", id);
        ShowProgressActivity progress = Robolectric.buildActivity(ShowProgressActivity.class, intent).setup().get();
        View counts = progress.getSupportFragmentManager().getFragments().get(1).getView();
        // The counts load asynchronously, so the total is awaited before the missed 2 and done 3
        // are checked.
        await(() -> text(counts, R.id.total).equals("30 Day"));
        assertEquals("2 Day", text(counts, R.id.missed));
        assertEquals("3 Day", text(counts, R.id.complete));
    }

    // --- failures ---

    private void storeFailure(int challengeId, String challenge, String why) throws Exception {
        FailedModel failure = new FailedModel();
        failure.setChallenge_id(challengeId);
        failure.setChallenge_text(challenge);
        failure.setWhy_failed(why);
        // Sign 3 with value 30 is a 30-day challenge, as the list's time line shows.
        failure.setTime_sign(3);
        failure.setTime_value(30);
        TestSupport.onBackground(() -> database.failedDao().insertDiary(failure));
    }

    @Test
    public void failureListHasOneRowPerChallengeWithItsCountAndItsReasonsNewestFirst() throws Exception {
        storeFailure(1, "No sugar", "cake");
        storeFailure(1, "No sugar", "ice cream");
        storeFailure(2, "Run daily", "rain");

        FailedChallengeActivity failures = Robolectric.buildActivity(FailedChallengeActivity.class).setup().get();
        RecyclerView list = failures.findViewById(R.id.recyclerView);
        // Three failures across two challenge ids give two rows.
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The count for the second row is filled in after the rows appear, so it is awaited; the
        // challenge with the later failure comes first.
        await(() -> text(list.getChildAt(1), R.id.count_num).equals("2"));
        assertEquals("Run daily", text(list.getChildAt(0), R.id.challenge));
        assertEquals("1", text(list.getChildAt(0), R.id.count_num));
        assertEquals("No sugar", text(list.getChildAt(1), R.id.challenge));
        assertEquals("2", text(list.getChildAt(1), R.id.count));

        Intent intent = new Intent(app, FailedChallengesWithReasonsActivity.class)
                .putExtra("challenge_id", 1).putExtra("challengeText", "No sugar");
        FailedChallengesWithReasonsActivity reasons =
                Robolectric.buildActivity(FailedChallengesWithReasonsActivity.class, intent).setup().get();
        RecyclerView reasonList = reasons.findViewById(R.id.recyclerView);
        await(() -> reasonList.getAdapter().getItemCount() == 2);
        layout(reasonList);
        // Reasons for one challenge are listed newest first: the later ice cream before cake.
        assertEquals("ice cream", text(reasonList.getChildAt(0), R.id.why));
        assertEquals("cake", text(reasonList.getChildAt(1), R.id.why));
    }
}
