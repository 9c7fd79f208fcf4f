package com.zennotec.zennotec.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zennotec.zennotec.Activity.ChallengeActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** What the calendar tests share: a challenge, the way to its calendar, taps and waits. */
final class CalendarSupport {
    /** Local noon ten days ago: the dates of a challenge started then never shift with the clock. */
    static final DateTime START = new DateTime().withTimeAtStartOfDay().plusHours(12).minusDays(10);

    private CalendarSupport() {
    }

    /** A challenge started at START that lasts the given number of days (time_sign 3). */
    static int insertChallenge(String text, int days) throws Exception {
        return insertChallenge(text, 3, days, START.getMillis(), START.getMillis() + TimeUnit.DAYS.toMillis(days));
    }

    static int insertChallenge(String text, int timeSign, int count, long start, long deadline) throws Exception {
        ChallengeModel challenge = new ChallengeModel();
        challenge.setChallenge_text(text);
        challenge.setTime_sign(timeSign);
        challenge.setChallenge_count(count);
        challenge.setCurrentTimesTamp(start);
        challenge.setTimesStamp(deadline);
        ChallengeDatabase database = ChallengeDatabase.getInstance(RuntimeEnvironment.getApplication());
        return (int) (long) TestSupport.onBackground(() -> database.challengeModelDao().insertDiary(challenge));
    }

    /** Waits for background work (AsyncTask, Room) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * A finger's tap on a ripple button: its listener runs once the ripple has been drawn out, after
     * 400 ms at a frame each 10 ms, as the screen draws it.
     */
    static void tapRipple(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i <= 400 / 10; i++) {
            ((RippleView) view).draw(canvas);
        }
        TestSupport.idle();
    }

    /** Taps a button of the dialog shown under the tag. */
    static void tapInDialog(FragmentActivity activity, String tag, int id) throws Exception {
        View button = dialogView(activity, tag).findViewById(id);
        if (button instanceof RippleView) {
            tapRipple(button);
        } else {
            button.performClick();
            TestSupport.idle();
        }
    }

    /** The view of the dialog shown under the tag, or null when none is. */
    static View dialogView(FragmentActivity activity, String tag) throws Exception {
        TestSupport.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The pending list, newest first, once it shows the given number of rows. */
    static ChallengeActivity openPendingList(int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class)
                .putExtra("Register", "Pending Challenge");
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == rows);
        return activity;
    }

    /** Taps a row's calendar icon and waits for the calendar's pager to fill. */
    static ViewPager openCalendar(ChallengeActivity activity, int row) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(row).findViewById(R.id.calenderView).performClick();
        ViewPager pager = dialogView(activity, "showCalenderView").findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    /** The day grid of a page of the calendar, turned to and laid out as the screen would. */
    static RecyclerView grid(ViewPager pager, int position) {
        layout(pager);
        pager.setCurrentItem(position, false);
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView grid = page.findViewById(R.id.recyclerView);
                layout(grid);
                return grid;
            }
        }
        throw new AssertionError("page " + position + " not shown");
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
    }

    /** The cell of the index-th day, laid out afresh so that it shows the latest marks. */
    static View dayCell(RecyclerView grid, int index) {
        layout(grid);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps a day of the calendar and an action of its day dialog. */
    static void markDay(ChallengeActivity activity, RecyclerView grid, int index, int action) throws Exception {
        dayCell(grid, index).performClick();
        tapInDialog(activity, "dateDialogFragment", action);
    }

    static String firebaseCoins(String uid) throws Exception {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("coin_count")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestSupport.idle();
        return (String) value[0];
    }
}
