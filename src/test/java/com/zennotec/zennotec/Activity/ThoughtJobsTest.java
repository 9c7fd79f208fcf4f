/*
 * Drives the thought screens end to end under Robolectric, with the app's Volley requests answered
 * by a local BackendServer that each test starts fresh and stops afterwards. Each test seeds data
 * through ThoughtSupport helpers that post to the server directly, and stores a signed-in or guest
 * uid in the app's preferences. It then opens activities and follows each started intent in turn
 * with nextStarted. Asynchronous answers are awaited with waitUntil, which polls while the main
 * looper's clock runs on. Rows are read through bound, so asserts see what the adapter holds
 * without waiting on layout.
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.Activity.ThoughtSupport.bound;
import static com.zennotec.zennotec.Activity.ThoughtSupport.comment;
import static com.zennotec.zennotec.Activity.ThoughtSupport.nextStarted;
import static com.zennotec.zennotec.Activity.ThoughtSupport.open;
import static com.zennotec.zennotec.Activity.ThoughtSupport.pass;
import static com.zennotec.zennotec.Activity.ThoughtSupport.photo;
import static com.zennotec.zennotec.Activity.ThoughtSupport.post;
import static com.zennotec.zennotec.Activity.ThoughtSupport.row;
import static com.zennotec.zennotec.Activity.ThoughtSupport.rows;
import static com.zennotec.zennotec.Activity.ThoughtSupport.shareThought;
import static com.zennotec.zennotec.Activity.ThoughtSupport.storeUser;
import static com.zennotec.zennotec.Activity.ThoughtSupport.text;
import static com.zennotec.zennotec.Activity.ThoughtSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The thought feed, reading, comments, posting, bookmarks and categories, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThoughtJobsTest {
    /**
     * Reassigned by tests that stop and restart the server, so tearDown stops whichever instance
     * is running at the end.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void feedLoadsPagesAsItScrollsRefreshesAndOpensItsScreens() throws Exception {
        // Twenty thoughts fill one page of 15 and a second page of 5, the split the scroll below
        // checks.
        for (int i = 1; i <= 20; i++) {
            shareThought(backend, "Thought " + i);
        }
        storeUser("user-1");
        // The feed is reached through the main screen's button, the way a user gets there, rather
        // than being started directly.
        MainActivity main = open(MainActivity.class, null);
        TestSupport.idle();
        main.findViewById(R.id.share_your_thought).performClick();
        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, nextStarted());
        RecyclerView list = feed.findViewById(R.id.share_recyclerView);
        // The first page holds 15 rows, newest first, so Thought 20 heads the list.
        waitUntil(() -> rows(list) == 15);
        assertEquals("Thought 20", text(bound(list, 0), R.id.heading));

        // Scrolling to position 14, the last loaded row, makes the list ask for page two. Its 5
        // rows bring the count to 20 and end with the oldest, Thought 1.
        list.scrollToPosition(14);
        waitUntil(() -> rows(list) == 20);
        assertEquals("Thought 1", text(bound(list, 19), R.id.heading));

        // This thought is added after the first load, so it can only appear once the feed
        // refreshes.
        shareThought(backend, "Thought 21");
        list.scrollToPosition(0);
        // Runs the scroll to the top before the pull, so the gesture starts with the list at its
        // first row.
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(feed.findViewById(R.id.pullToRefresh));
        // The refresh resets the feed to a single page: 15 rows again, now headed by Thought 21,
        // rather than 21 rows added on top.
        waitUntil(() -> rows(list) == 15 && text(bound(list, 0), R.id.heading).equals("Thought 21"));

        // Each click queues one started intent and nextStarted takes them in order, so each assert
        // checks the screen opened by the click just before it.
        feed.findViewById(R.id.edit).performClick();
        assertEquals(PostShareYourThoughtActivity.class.getName(), nextStarted().getComponent().getClassName());
        feed.findViewById(R.id.bookmark_setup).performClick();
        assertEquals(BookmarkThoughtActivity.class.getName(), nextStarted().getComponent().getClassName());
        feed.findViewById(R.id.category_option).performClick();
        assertEquals(SelectMultipleItemActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bookmarkAsksAGuestToLoginAndStoresASignedInUsersBookmark() throws Exception {
        shareThought(backend, "Keep going");
        // A uid of "0" sets up a guest, so the bookmark tap below leads to a login prompt instead
        // of a stored bookmark.
        storeUser("0");
        ShareYourThoughtActivity guestFeed = open(ShareYourThoughtActivity.class, null);
        RecyclerView guestList = guestFeed.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(guestList) == 1);
        row(guestList, 0).findViewById(R.id.bookmark_setup).performClick();
        TestSupport.idle();
        // The prompt is looked up by its fragment tag only after idling, because showing a
        // DialogFragment commits a fragment transaction on the main looper.
        DialogFragment dialog = (DialogFragment) guestFeed.getSupportFragmentManager().findFragmentByTag("loginDialog");
        dialog.requireView().findViewById(R.id.login).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry after_finish_activity as true, not merely target
        // LoginActivity.
        assertTrue(login.getBooleanExtra("after_finish_activity", false));

        storeUser("user-1");
        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);
        RecyclerView list = feed.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.bookmark_setup).performClick();
        // The bookmark is checked at the server, not on screen: user-1's bookmark query is polled
        // until it returns the thought's heading.
        waitUntil(() -> post(backend, "home_page_data.php", "bookmark_thought_data=1&uid=user-1").contains("Keep going"));
        // Running the clock on gives any late answer time to show a toast; a successful bookmark
        // must show none.
        pass();
        assertEquals(0, ShadowToast.shownToastCount());

        // With the server stopped, the same tap fails and must end in the connection toast.
        backend.stop();
        row(list, 0).findViewById(R.id.bookmark_setup).performClick();
        waitUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh server is started so tearDown has a running instance to stop.
        backend = TestSupport.startBackend();
    }

    @Test
    public void readingAThoughtShowsItsTextAndImagesAndATapOpensTheGallery() throws Exception {
        // The two image names give the thought two pictures, so the carousel and the gallery below
        // both count 2.
        shareThought(backend, "Morning walk", "one.jpg", "two.jpg");
        storeUser("user-1");
        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);
        RecyclerView list = feed.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(list) == 1);
        row(list, 0).performClick();

        ReadArticleActivity read = open(ReadArticleActivity.class, nextStarted());
        // The description was sent wrapped in paragraph and bold tags; the screen shows it as
        // plain text, which text() also trims.
        assertEquals("Morning walk", text(read.getWindow().getDecorView(), R.id.heading));
        assertEquals("About Morning walk", text(read.getWindow().getDecorView(), R.id.desc_text));
        RecyclerView carousel = read.findViewById(R.id.viewPager);
        assertEquals(2, carousel.getAdapter().getItemCount());
        // The test never scrolls the carousel; it moves to its second image on its own as
        // waitUntil runs the main looper's clock on.
        waitUntil(() -> ((LinearLayoutManager) carousel.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        // Tapping the second image opens the gallery at that image: the pager holds both images
        // and its current item is 1.
        carousel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_layout).performClick();

        Intent galleryIntent = nextStarted();
        BigGalleryActivity gallery = open(BigGalleryActivity.class, galleryIntent);
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void commentsLoadInPagesOfTwentyAndANewOneShowsAtOnce() throws Exception {
        shareThought(backend, "Hard day");
        // Twenty-five comments on thought 1 span one full page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            comment(backend, "1", "Comment " + i);
        }
        storeUser("user-1");
        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);
        RecyclerView feedList = feed.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(feedList) == 1);
        row(feedList, 0).findViewById(R.id.comment).performClick();

        CommentActivity comments = open(CommentActivity.class, nextStarted());
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list) == 20);
        // Comments come newest first, so page one runs from Comment 25 down to Comment 6.
        assertEquals("Comment 25", text(bound(list, 0), R.id.comment));
        // Reaching row 19, the last of page one, loads the remaining 5, ending with Comment 1.
        list.scrollToPosition(19);
        waitUntil(() -> rows(list) == 25);
        assertEquals("Comment 1", text(bound(list, 24), R.id.comment));

        // A send with the box still empty adds nothing, so the count stays at 25.
        comments.findViewById(R.id.send).performClick();
        assertEquals(25, rows(list));
        ((EditText) comments.findViewById(R.id.commentsBox)).setText("Well done");
        comments.findViewById(R.id.send).performClick();
        // There is no waiting here. The new comment is inserted at the top within the same click,
        // before the server answers. It shows the stored user name and a visible loading spinner,
        // and the box is cleared.
        assertEquals(26, rows(list));
        View mine = bound(list, 0);
        assertEquals("Well done", text(mine, R.id.comment));
        assertEquals("Sam", text(mine, R.id.username));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rotateLoading).getVisibility());
        assertEquals("", ((EditText) comments.findViewById(R.id.commentsBox)).getText().toString());
    }

    @Test
    public void postingAThoughtWithAnImageUploadsItAndTheFeedShowsIt() throws Exception {
        storeUser("user-1");
        PostShareYourThoughtActivity form = open(PostShareYourThoughtActivity.class, null);
        ShadowActivity shadowForm = shadowOf(form);
        ((Spinner) form.findViewById(R.id.category_spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.heading)).setText("Cold showers");

        // Tapping the description starts the HTML editor for a result. The editor's result code
        // and intent are passed back to the form by hand with receiveResult.
        form.findViewById(R.id.desc_text).performClick();
        ShadowActivity.IntentForResult editorRequest = shadowForm.getNextStartedActivityForResult();
        HtmlEditorActivity editor = open(HtmlEditorActivity.class, editorRequest.intent);
        ((EditText) editor.findViewById(R.id.html_text)).setText("<b>Day one</b> done");
        editor.findViewById(R.id.done).performClick();
        shadowForm.receiveResult(editorRequest.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The form shows the returned HTML as plain text, with the bold tags dropped: "Day one
        // done".
        assertEquals("Day one done", text(form.getWindow().getDecorView(), R.id.desc_text));

        // Row 0 of the image list starts the image pick. Without storage permission, the form
        // first requests it.
        row(form.findViewById(R.id.recycler_view), 0).performClick();
        ShadowActivity.PermissionsRequest ask = shadowForm.getLastRequestedPermission();
        // Robolectric records the permission request as a started activity, so it is taken off the
        // queue here; the next entry is the picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowForm.getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // A result array of zeros reports each permission as granted, since PERMISSION_GRANTED is
        // 0, and the form then opens the content picker.
        form.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        ShadowActivity.IntentForResult picker = shadowForm.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A single pick comes back as the intent's data URI, pointing at a 1280x960 JPEG written
        // to the app's files.
        shadowForm.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(form, "shower.jpg"))));

        form.findViewById(R.id.submit).performClick();
        // The exact success toast text, double space included, is what marks the upload as done.
        waitUntil(() -> "Upload Thought Successfully  success".equals(ShadowToast.getTextOfLatestToast()));
        // After success the form starts PostShareYourThoughtActivity and finishes itself.
        assertEquals(PostShareYourThoughtActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(form.isFinishing());

        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);
        RecyclerView list = feed.findViewById(R.id.share_recyclerView);
        // A freshly opened feed reads the new thought back from the server, with the stored user
        // as author and its image view shown.
        waitUntil(() -> rows(list) == 1);
        View thought = bound(list, 0);
        assertEquals("Cold showers", text(thought, R.id.heading));
        assertEquals("Sam", text(thought, R.id.name_of_user));
        assertEquals(View.VISIBLE, thought.findViewById(R.id.image_url).getVisibility());
    }

    @Test
    public void bookmarksShowTheUsersBookmarkedThoughtsAndCategoriesAreListed() throws Exception {
        shareThought(backend, "First");
        shareThought(backend, "Second");
        shareThought(backend, "Third");
        post(backend, "insert_share_thought.php", "bookmark_data=1&user_id=user-1&share_id=1");
        post(backend, "insert_share_thought.php", "bookmark_data=1&user_id=user-2&share_id=2");
        post(backend, "insert_share_thought.php", "bookmark_data=1&user_id=user-1&share_id=3");
        storeUser("user-1");
        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);

        feed.findViewById(R.id.bookmark_setup).performClick();
        BookmarkThoughtActivity bookmarks = open(BookmarkThoughtActivity.class, nextStarted());
        RecyclerView list = bookmarks.findViewById(R.id.share_recyclerView);
        // Only user-1's 2 bookmarks show, newest first: Third, then First.
        waitUntil(() -> rows(list) == 2);
        assertEquals("Third", text(bound(list, 0), R.id.heading));
        assertEquals("First", text(bound(list, 1), R.id.heading));

        // The feed stays usable after opening bookmarks, and its category button opens the
        // category list.
        feed.findViewById(R.id.category_option).performClick();
        SelectMultipleItemActivity categories = open(SelectMultipleItemActivity.class, nextStarted());
        RecyclerView grid = categories.findViewById(R.id.recyclerView);
        // The category list has 8 options, and tapping the card at position 3 shows its tick.
        assertEquals(8, grid.getAdapter().getItemCount());
        View card = row(grid, 3);
        card.findViewById(R.id.cardView).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.checked).getVisibility());
    }

    /** A finger pulls the list down from its top, as far as the pull-to-refresh needs. */
    private static void pullDown(View pull) {
        // All events share one uptime base, so they form a single gesture with steps 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // The pull length is 200 dp converted to pixels, so it covers the same physical distance
        // at any density. At density 1.0 the finger goes from y 10 to y 210.
        float distance = 200 * pull.getResources().getDisplayMetrics().density;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // A short first move of 30 pixels comes before the long one, so the drag is under way
        // before the full pull.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        // The finger lifts at the point it reached, which ends the gesture with the full pull
        // distance.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }
}
