/*
 * Helpers for the menu tests start the main screen with a stored uid and find its menu fragment,
 * pager pages, list rows and spotlight overlays. They also put folders and challenges into the
 * app's Room database, which is the same singleton the screens get from getInstance. Inserts run
 * through TestSupport.onBackground and reads through TestSupport.valueOf, because Room refuses
 * queries on the main thread. Waits for the screen run the main looper with TestSupport.idle.
 */
package com.zennotec.zennotec.Fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.wooplr.spotlight.SpotlightView;
import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps shared by the menu tests: the main screen's menu page, ripple taps, stored rows. */
final class MenuSteps {
    private MenuSteps() {
    }

    static ChallengeDatabase db() {
        return ChallengeDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The main screen after a skipped login. */
    static MainActivity openMain() throws InterruptedException {
        // commit writes the uid at once rather than later, so the activity built on the next line
        // already finds it.
        TestSupport.prefs().edit().putString("uid", "0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets Room's answers and other posted work reach the screen before a test looks at it.
        TestSupport.idle();
        return main;
    }

    /** The menu page (pager page 0) of the main screen. */
    static ShowOptions menuOf(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowOptions) {
                return (ShowOptions) fragment;
            }
        }
        throw new AssertionError("no menu page");
    }

    static View row(RecyclerView list, int position) {
        // The row must already be laid out: for a position that is off screen,
        // findViewHolderForAdapterPosition gives null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of a pager's page, built by its fragment adapter. */
    static View page(ViewPager pager, int position) {
        // requireView throws unless the fragment that getItem returns has already created its
        // view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on a RippleView: its ripple runs frame by frame and then tells its listener. */
    static void tapRipple(View root, int id) throws InterruptedException {
        TestSupport.tapRipple(root.findViewById(id));
    }

    static void awaitTrue(Callable<Boolean> condition) throws Exception {
        // Each idle sleeps five times 20 ms, so this polls for about 2 s at most.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            TestSupport.idle();
        }
        // The condition is checked once more, so a condition that is still false fails the test
        // here instead of the loop passing quietly.
        assertTrue(condition.call());
    }

    static List<FolderModel> folders() throws InterruptedException {
        return TestSupport.valueOf(db().folderModelDao().getAllFolders());
    }

    static FolderModel storeFolder(String name, int icon) throws Exception {
        FolderModel folder = new FolderModel();
        folder.setFolder_name(name);
        folder.setIcon(icon);
        // insertDiary's row id comes back boxed as a Long; it is unboxed and then narrowed to int,
        // and set on the model so the caller holds the stored id.
        folder.setFolder_id((int) (long) TestSupport.onBackground(() -> db().folderModelDao().insertDiary(folder)));
        return folder;
    }

    static ChallengeModel storeChallenge(String text, int folderId, long deadline) throws Exception {
        ChallengeModel challenge = new ChallengeModel();
        challenge.setChallenge_text(text);
        challenge.setFolder_id(folderId);
        challenge.setTimesStamp(deadline);
        // Every stored challenge gets the same count and sign, so tests vary only the text, folder
        // and deadline.
        challenge.setChallenge_count(5);
        challenge.setTime_sign(3);
        challenge.setChallenge_id((int) (long) TestSupport.onBackground(() -> db().challengeModelDao().insertDiary(challenge)));
        return challenge;
    }

    /** Fills the add form (a count in days) and taps "Start Challenge". */
    static void fillAndStart(AddChallengeActivity add, String text, String reward, String days) {
        ((EditText) add.findViewById(R.id.challenge)).setText(text);
        ((EditText) add.findViewById(R.id.rewards)).setText(reward);
        ((EditText) add.findViewById(R.id.time_value)).setText(days);
        ((android.widget.Spinner) add.findViewById(R.id.time_sign)).setSelection(2);
        add.findViewById(R.id.start_challenge).performClick();
    }

    /** The spotlight with this heading laid over the activity, or null. */
    static SpotlightView spotlight(Activity activity, String heading) {
        List<View> views = new ArrayList<>();
        // Gathers the whole window first, overlays included, because a spotlight is added on top
        // of the activity's content.
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof SpotlightView) {
                List<View> inside = new ArrayList<>();
                collect(view, inside);
                for (View child : inside) {
                    // contentEquals compares against any CharSequence, so styled text still
                    // matches the plain heading.
                    if (child instanceof TextView && heading.contentEquals(((TextView) child).getText())) {
                        return (SpotlightView) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first and parent before children, so the first match is the outermost one, earliest in
     * child order.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
