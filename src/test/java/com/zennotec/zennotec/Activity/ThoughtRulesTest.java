/*
 * Checks the rules behind the thought screens in finer steps, each test signed in as user-1
 * against a local BackendServer started and stopped around it. Some tests call the activities'
 * loadMore directly to check page offsets. One drives a bare NoPaginateRecyclerView through its
 * paginate listener, and one binds adapters by hand through boundTo to mimic row recycling. Form
 * tests hand the editor and picker results back with Robolectric's receiveResult. Uploads and
 * comments are checked by reading the stored data back from the server.
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.Activity.ThoughtSupport.bound;
import static com.zennotec.zennotec.Activity.ThoughtSupport.comment;
import static com.zennotec.zennotec.Activity.ThoughtSupport.get;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.zennotec.zennotec.Adapter.CommentAdapter;
import com.zennotec.zennotec.Adapter.MultipleOptionAdapter;
import com.zennotec.zennotec.Adapter.ShareYourThoughtAdapter;
import com.zennotec.zennotec.Model.CommentModel;
import com.zennotec.zennotec.Model.ShareYourThoughtModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;
import com.zennotec.zennotec.Utils.NoPaginateRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The rules under the thought feed, reading, comments and posting: page offsets, the stop at an empty page, the post checks, the upload, recycled rows, a comment's loading state and its failure. */
@RunWith(RobolectricTestRunner.class)
public class ThoughtRulesTest {
    /**
     * Reassigned by tests that stop and restart the server, so tearDown stops whichever instance
     * is running at the end.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
        // Every test starts signed in as user-1; a test that needs a guest stores "0" over it.
        storeUser("user-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pageNumberNAsksForOffsetNMinusOneTimesThePageSize() throws Exception {
        // 45 of each gives three pages of 15 for the feed and bookmarks, and more than two pages
        // of 20 for comments.
        for (int i = 1; i <= 45; i++) {
            shareThought(backend, "Thought " + i);
            comment(backend, "1", "Comment " + i);
            post(backend, "insert_share_thought.php", "bookmark_data=1&user_id=user-1&share_id=" + i);
        }

        ShareYourThoughtActivity feed = open(ShareYourThoughtActivity.class, null);
        RecyclerView feedList = feed.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(feedList) == 15);
        // Page 3 must ask for offset (3-1) x 15 = 30. With 45 thoughts newest first, index 30 is
        // Thought 15, which lands at row 15 after the 15 rows already shown.
        feed.loadMore(3, true);
        waitUntil(() -> rows(feedList) == 30);
        assertEquals("Thought 15", text(bound(feedList, 15), R.id.heading));

        CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("data_id", "1"));
        RecyclerView commentList = comments.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(commentList) == 20);
        // Page 2 of comments asks for offset (2-1) x 20 = 20. Index 20 of 45 comments, newest
        // first, is Comment 25.
        comments.loadMore(2, true);
        waitUntil(() -> rows(commentList) == 40);
        assertEquals("Comment 25", text(bound(commentList, 20), R.id.comment));

        BookmarkThoughtActivity bookmarks = open(BookmarkThoughtActivity.class, null);
        RecyclerView bookmarkList = bookmarks.findViewById(R.id.share_recyclerView);
        waitUntil(() -> rows(bookmarkList) == 15);
        // Page 2 of bookmarks asks for offset 15. Index 15 of 45 bookmarks, newest first, is
        // Thought 30.
        bookmarks.loadMore(2, true);
        waitUntil(() -> rows(bookmarkList) == 30);
        assertEquals("Thought 30", text(bound(bookmarkList, 15), R.id.heading));
    }

    @Test
    public void pagingStopsAtAnEmptyAnswer() throws Exception {
        // Each shape of empty answer gets a new host and list, so no state from one case carries
        // into the next.
        for (String empty : new String[]{"[]", " ", "{}"}) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            NoPaginateRecyclerView list = new NoPaginateRecyclerView(host, null);
            host.setContentView(list);
            List<String> items = new ArrayList<>();
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(new MultipleOptionAdapter(items, host));
            List<Integer> asked = new ArrayList<>();
            list.setValue(6);
            // The listener records each page number it is asked for. Once attached, the list asks
            // for page 1 on its own, before any rows exist.
            list.setOnPaginateListener((count, firstLoad) -> asked.add(count));
            pass();
            assertEquals(List.of(1), asked);

            for (int i = 0; i < 15; i++) {
                items.add("row");
            }
            list.getAdapter().notifyDataSetChanged();
            // A non-empty answer lets paging go on, but no page is asked for until the last row is
            // reached.
            list.setAnotherPaginate("[\"a page\"]");
            pass();
            assertEquals(List.of(1), asked);
            // Showing row 14, the last of 15, asks for page 2.
            row(list, 14);
            pass();
            assertEquals(List.of(1, 2), asked);

            // After an empty answer, scrolling to the top and back to the last row asks for
            // nothing more.
            list.setAnotherPaginate(empty);
            row(list, 0);
            row(list, 14);
            pass();
            // The message names the answer being tried, so a failure shows which empty shape kept
            // paging going.
            assertEquals("after '" + empty + "'", List.of(1, 2), asked);
        }
    }

    @Test
    public void postChecksCategoryThenHeadingThenDescriptionThenLogin() throws Exception {
        storeUser("0");
        PostShareYourThoughtActivity form = open(PostShareYourThoughtActivity.class, null);
        View submit = form.findViewById(R.id.submit);
        Spinner category = form.findViewById(R.id.category_spinner);
        EditText heading = form.findViewById(R.id.heading);
        submit.performClick();
        assertEquals("Select a category Please*", ShadowToast.getTextOfLatestToast());
        heading.setText("Early nights");
        describe(form, "Lights out at ten");
        // With heading and description set but no category, the category message repeats, so the
        // category is checked first. A count of 2 means one toast per submit.
        submit.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Select a category Please*", ShadowToast.getTextOfLatestToast());

        // Position 1 is accepted as a category, so the empty heading becomes the first failure.
        category.setSelection(1);
        heading.setText("");
        submit.performClick();
        assertEquals("Enter a Heading", ShadowToast.getTextOfLatestToast());
        heading.setText("Early nights");
        describe(form, "");
        submit.performClick();
        assertEquals("Enter a desc", ShadowToast.getTextOfLatestToast());
        describe(form, "Lights out at ten");
        // All fields are valid but the uid is "0", so the form shows the login dialog instead of
        // uploading. No new toast appears, leaving the count at 4.
        submit.performClick();
        TestSupport.idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("loginDialog");
        dialog.requireView().findViewById(R.id.login).performClick();
        assertTrue(nextStarted().getBooleanExtra("after_finish_activity", false));
        assertEquals(4, ShadowToast.shownToastCount());

        storeUser("user-1");
        // Once a user is stored, the "LoginBroadcast" broadcast lets the same form submit without
        // being reopened.
        form.sendBroadcast(new Intent("LoginBroadcast"));
        TestSupport.idle();
        submit.performClick();
        waitUntil(() -> "Upload Thought Successfully  success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadSendsTheFormFieldsAndEachPickedImageCompressed() throws Exception {
        // With storage permissions granted up front, tapping row 0 opens the picker directly
        // instead of first asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostShareYourThoughtActivity form = open(PostShareYourThoughtActivity.class, null);
        ((Spinner) form.findViewById(R.id.category_spinner)).setSelection(3);
        ((EditText) form.findViewById(R.id.heading)).setText("Walks");
        describe(form, "<i>Every</i> evening");
        row(form.findViewById(R.id.recycler_view), 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // Two photos come back as ClipData, the shape a multiple pick returns, rather than as the
        // intent's data URI.
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(photo(form, "a.jpg")));
        picked.addItem(new ClipData.Item(Uri.fromFile(photo(form, "b.jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // After two picks the image list counts 3 items.
        assertEquals(3, form.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());

        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Upload Thought Successfully  success".equals(ShadowToast.getTextOfLatestToast()));
        // Only one thought exists, so the first entry of the feed query is the one just uploaded.
        JSONObject thought = new JSONArray(post(backend, "home_page_data.php", "share_your_thought_data=1")).getJSONObject(0);
        assertEquals("user-1", thought.getString("uid"));
        assertEquals("Walks", thought.getString("heading"));
        // The description is stored as the editor's raw HTML, tags included.
        assertEquals("<i>Every</i> evening", thought.getString("descText"));
        assertEquals("Sam", thought.getString("personName"));
        // Spinner position 3 is stored as the category "Self care".
        assertEquals("Self care", thought.getString("category"));
        // Image names are stored joined by commas, one per picked photo.
        String[] images = thought.getString("image_url").split(",");
        assertEquals(2, images.length);
        for (String image : images) {
            // Each stored name is 32 lowercase hex digits plus .jpg, not the picked file's own
            // name.
            assertTrue(image, image.matches("[0-9a-f]{32}\\.jpg"));
            BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(get(backend, "share_thought_image/" + image)));
            assertNotNull(image, uploaded);
            // Each 1280x960 photo is stored at 640x480, halved on both sides.
            assertEquals(640, uploaded.getWidth());
            assertEquals(480, uploaded.getHeight());
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRecycledRowShowsItsOwnTimeTextAndTick() {
        // The activity only supplies a RecyclerView to serve as parent for holders created by
        // hand.
        SelectMultipleItemActivity host = open(SelectMultipleItemActivity.class, new Intent());
        RecyclerView parent = host.findViewById(R.id.recyclerView);

        CommentModel untimed = new CommentModel();
        untimed.setName("Sam");
        untimed.setComment_text("First");
        untimed.setTimestamp("");
        CommentModel timed = new CommentModel();
        timed.setName("Sam");
        timed.setComment_text("Second");
        timed.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // One holder is bound first to a comment with an empty timestamp, then to one with a
        // timestamp. The time view must be visible again after the second binding.
        View comment = boundTo(new CommentAdapter(host, List.of(untimed, timed)), parent, 0, 1).itemView;
        assertEquals(View.VISIBLE, comment.findViewById(R.id.mktime).getVisibility());

        ShareYourThoughtModel described = new ShareYourThoughtModel();
        described.setHeading("Walk");
        described.setDescText("Every morning");
        ShareYourThoughtModel bare = new ShareYourThoughtModel();
        bare.setHeading("Run");
        bare.setDescText("");
        // Binding a thought with an empty description after one with text must clear the old text
        // rather than leave "Every morning".
        View thought = boundTo(new ShareYourThoughtAdapter(host, List.of(described, bare)), parent, 0, 1).itemView;
        assertEquals("", text(thought, R.id.desc_text));

        RecyclerView.Adapter options = new MultipleOptionAdapter(List.of("Health", "Work"), host);
        RecyclerView.ViewHolder card = boundTo(options, parent, 0);
        // The tap ticks option 0. Rebinding the holder to option 1 must hide the tick and
        // rebinding to 0 shows it again, so the tick follows the position, not the view.
        card.itemView.findViewById(R.id.cardView).performClick();
        options.bindViewHolder(card, 1);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.checked).getVisibility());
        options.bindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.checked).getVisibility());
    }

    /** One holder of the adapter bound to each position in turn, as a recycled row is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder boundTo(RecyclerView.Adapter adapter, RecyclerView parent, int... positions) {
        // Type 0 is the view type that rows() counts as a list's own row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        for (int position : positions) {
            // Binding each position in order leaves the holder showing the last one, as a recycled
            // row would after earlier uses.
            adapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    @Test
    public void aCommentLoadsUntilTheBackendConfirmsItAndLeavesWhenRefused() throws Exception {
        shareThought(backend, "Rest day");
        CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("data_id", "1"));
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        EditText box = comments.findViewById(R.id.commentsBox);
        // Lets the first, empty comment load finish before sending, so the new comment becomes the
        // only row.
        pass();

        // Counts Volley's NetworkDispatcher threads before sending, so the count after can show
        // the send left no extra dispatcher threads running.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        box.setText("Nice one");
        comments.findViewById(R.id.send).performClick();
        // The spinner shows as soon as the comment is added; waitUntil then waits for the server's
        // confirmation to hide it.
        assertEquals(View.VISIBLE, bound(list, 0).findViewById(R.id.rotateLoading).getVisibility());
        waitUntil(() -> bound(list, 0).findViewById(R.id.rotateLoading).getVisibility() == View.GONE);
        // The stored comment is read back from the server with its text, the signed-in uid and the
        // stored user name.
        JSONObject stored = new JSONArray(post(backend, "insert_share_thought.php", "get_comment=1&share_id=1")).getJSONObject(0);
        assertEquals("Nice one", stored.getString("comment_text"));
        assertEquals("user-1", stored.getString("uid"));
        assertEquals("Sam", stored.getString("name"));
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());

        // With the server stopped, the send fails. The toast appears and the unsent row is
        // removed, leaving only "Nice one".
        backend.stop();
        box.setText("Unsent");
        comments.findViewById(R.id.send).performClick();
        pass();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list));
        assertEquals("Nice one", text(bound(list, 0), R.id.comment));
        // A fresh server is started so tearDown has a running instance to stop.
        backend = TestSupport.startBackend();
    }

    /** Writes the description in the editor, which hands it back to the form. */
    private static void describe(PostShareYourThoughtActivity form, String html) {
        // Tapping the description starts the editor for a result. Instead of opening the editor,
        // the helper answers that request with RESULT_OK and the HTML under "htmlCode".
        form.findViewById(R.id.desc_text).performClick();
        ShadowActivity.IntentForResult editorRequest = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(editorRequest.intent, Activity.RESULT_OK, new Intent().putExtra("htmlCode", html));
    }
}
