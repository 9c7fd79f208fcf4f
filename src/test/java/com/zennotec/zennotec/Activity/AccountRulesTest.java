/*
 * Checks the rules beneath the account screens. These cover a stored coin count surviving a Google
 * login, the fields the backend receives, which uids count as signed out, how the community chat
 * merges its own sends with the Firebase stream, the 200-message first load, and the single upload
 * of completed challenges. Each test runs on a reset app with its own BackendServer, which
 * tearDown stops. logIn signs in through the login button and waits for the backend record, and
 * textAt binds a fresh row to read what a chat position shows.
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Database.ChallengeModelDao;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** The rules under the account jobs: coins over a login, what the backend gets, who counts as signed in, the chat echo and its window of 200, the upload of completed challenges. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * The Robolectric application, whose shadow records started activities for the signed-out
     * checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and stopped after it; logIn polls it until the user arrives.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        TestSupport.idle();
    }

    /** A Google login of a user already signed in to Firebase (no picker); returns the uid. */
    private String logIn(GoogleSignInAccount account) throws Exception {
        // Signing out first lets repeated logIn calls switch accounts. signedIn then gives
        // Firebase the new user before the click, so the login screen proceeds without a picker.
        FirebaseAuth.getInstance().signOut();
        String uid = TestSupport.signedIn(account).getUid();
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_with_google).performClick();
        TestSupport.idle();
        // The backend gets the user only after the Firebase and preference work, so waiting here
        // lets callers read backend.user right after logIn returns.
        TestSupport.idleUntil(() -> backend.user(uid) != null);
        return uid;
    }

    /**
     * An existing coin_count survives login and is copied into preferences, while the name is
     * overwritten. A new user gets no coin_count, and the coins key is removed.
     */
    @Test
    public void coinCountIsKeptAcrossALoginAndAbsentForANewUser() throws Exception {
        GoogleSignInAccount ana = new GoogleSignInAccount("g-ana", "ana@example.org", "Ana", null);
        String anaUid = TestSupport.signedIn(ana).getUid();
        Map<String, String> stored = new HashMap<>();
        stored.put("coin_count", "40");
        stored.put("name", "Old name");
        // The record exists before login with coin count "40" and a stale name. After login the
        // name is replaced and "40" stays.
        FirebaseDatabase.getInstance().getReference("users").child(anaUid).setValue(stored);

        logIn(ana);
        assertEquals("40", TestSupport.firebaseAt("users/" + anaUid + "/coin_count"));
        assertEquals("Ana", TestSupport.firebaseAt("users/" + anaUid + "/name"));
        assertEquals("40", prefs().getString("coins", ""));

        // Follows the first login in the same test, so the missing coins key shows that the
        // previous user's "40" is cleared rather than kept.
        String boUid = logIn(new GoogleSignInAccount("g-bo", "bo@example.org", "Bo", null));
        assertEquals("Bo", TestSupport.firebaseAt("users/" + boUid + "/name"));
        assertNull(TestSupport.firebaseAt("users/" + boUid + "/coin_count"));
        assertFalse(prefs().contains("coins"));
    }

    /**
     * The backend receives the account email, or "Not Given!" when the account has none. The fixed
     * provider string and the login_user field are sent for both accounts.
     */
    @Test
    public void backendGetsTheAccountEmailOrNotGivenAndTheProviderWithItsSuffix() throws Exception {
        String anaUid = logIn(new GoogleSignInAccount("g-ana", "ana@example.org", "Ana", null));
        assertEquals("ana@example.org", backend.user(anaUid).get("email"));
        assertEquals("firebase@345", backend.user(anaUid).get("provider_id"));
        // login_user carries its own key name as its value.
        assertEquals("login_user", backend.user(anaUid).get("login_user"));

        // An account built with a null email.
        String noMailUid = logIn(new GoogleSignInAccount("g-nomail", null, "No Mail", null));
        assertEquals("Not Given!", backend.user(noMailUid).get("email"));
        assertEquals("firebase@345", backend.user(noMailUid).get("provider_id"));
    }

    /**
     * Both an absent uid and uid "0" leave the punishment, community and main screens in their
     * signed-out state.
     */
    @Test
    public void aSkippedLoginAndANeverSeenUserAreBothSignedOutOnTheAccountScreens() throws Exception {
        for (String uid : new String[]{null, "0"}) {
            // In the first pass putString with null removes the key, so this covers a uid that was
            // never stored.
            prefs().edit().putString("uid", uid).commit();
            // Cleared each pass, so the null check below only sees launches from the current pass.
            shadowOf(app).clearNextStartedActivities();

            Activity punishment = Robolectric.buildActivity(PunishmentActivity.class).setup().get();
            punishment.findViewById(R.id.buy_coins).performClick();
            Dialog loginAlert = ShadowDialog.getLatestDialog();
            assertTrue(loginAlert.isShowing());
            // Dismissing the login prompt without confirming starts no activity.
            loginAlert.dismiss();
            assertNull(shadowOf(app).getNextStartedActivity());

            Activity community = Robolectric.buildActivity(PersonsCommunityActivity.class).setup().get();
            assertEquals(View.VISIBLE, community.findViewById(R.id.relativeOfLogin).getVisibility());
            assertEquals(View.GONE, community.findViewById(R.id.relativeOfCommentBox).getVisibility());

            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.VISIBLE, main.findViewById(R.id.login_with_google).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
        }
    }

    /**
     * Only uid and text are set, which is all the chat rows below read.
     */
    private static Map<String, String> message(String uid, String text) {
        Map<String, String> message = new HashMap<>();
        message.put("uid", uid);
        message.put("messagesText", text);
        return message;
    }

    /**
     * Creates and binds a new view holder for the position instead of reading attached children,
     * so positions outside the visible window can be read too. A row whose messages_me view is
     * visible is the reader's own and comes back prefixed with "me: "; any other row returns the
     * text of message.
     */
    private static String textAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        View row = holder.itemView;
        TextView mine = row.findViewById(R.id.messages_me);
        return mine.getVisibility() == View.VISIBLE ? "me: " + mine.getText() : ((TextView) row.findViewById(R.id.message)).getText().toString();
    }

    /**
     * Own messages already in Firebase show as the reader's own on open, while the Firebase echo
     * of a message just sent is not added a second time.
     */
    @Test
    public void ownMessagesShowOnOpenButTheEchoOfASendIsSkipped() throws Exception {
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("message");
        messages.push().setValue(message("u-ana", "Yesterday's note"));
        messages.push().setValue(message("u-bo", "Hi all"));
        prefs().edit().putString("uid", "u-ana").commit();
        Activity chat = Robolectric.buildActivity(PersonsCommunityActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Two seeded messages, one by the reader and one by another user, make the first load.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) chat.findViewById(R.id.commentsBox)).setText("Day 5 done");
        chat.findViewById(R.id.send).performClick();
        TestSupport.idle();
        // The send is added as a row right away, giving 3. The echo from Firebase adds nothing, as
        // the final order shows.
        assertEquals(3, list.getAdapter().getItemCount());

        messages.push().setValue(message("u-bo", "Well done"));
        TestSupport.idle();
        // A message from another user still arrives through the listener after the echo was
        // skipped, giving 4.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("me: Yesterday's note", textAt(list, 0));
        assertEquals("Hi all", textAt(list, 1));
        assertEquals("me: Day 5 done", textAt(list, 2));
        assertEquals("Well done", textAt(list, 3));
    }

    /**
     * From 201 seeded messages the first load keeps the newest 200, and each later message is
     * appended past that limit.
     */
    @Test
    public void theChatShowsTheNewest200MessagesAndThenEachNewOne() throws Exception {
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("message");
        for (int i = 1; i <= 201; i++) {
            messages.push().setValue(message("u-bo", "Message " + i));
        }
        prefs().edit().putString("uid", "u-ana").commit();
        Activity chat = Robolectric.buildActivity(PersonsCommunityActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 200);
        // Message 1 drops out, so position 0 is Message 2 and position 199 is Message 201.
        assertEquals("Message 2", textAt(list, 0));
        assertEquals("Message 201", textAt(list, 199));

        messages.push().setValue(message("u-bo", "Message 202"));
        TestSupport.idle();
        // The window is not re-trimmed after the first load: Message 202 makes 201 rows.
        assertEquals(201, list.getAdapter().getItemCount());
        assertEquals("Message 202", textAt(list, 200));
    }

    /**
     * A challenge whose deadline has passed is uploaded to completeTask once, carrying the
     * signed-in uid, and is then marked saved in Room.
     */
    @Test
    public void completedChallengesAreUploadedOnceAndMarkedSaved() throws Exception {
        ChallengeModelDao dao = ChallengeDatabase.getInstance(app).challengeModelDao();
        // One day (86,400,000 ms) before now is past and one day after is future, so only "No
        // sugar" counts as completed.
        long now = new DateTime().getMillis();
        for (String text : new String[]{"No sugar", "Run daily"}) {
            ChallengeModel challenge = new ChallengeModel();
            challenge.setChallenge_text(text);
            challenge.setChallenge_count(30);
            challenge.setTime_sign(3);
            // "No sugar" ended yesterday, "Run daily" ends tomorrow
            challenge.setTimesStamp(text.equals("No sugar") ? now - 86_400_000L : now + 86_400_000L);
            // Room inserts run through onBackground, away from the main thread.
            TestSupport.onBackground(() -> dao.insertDiary(challenge));
        }
        prefs().edit().putString("uid", "u-ana").commit();

        ActivityController<PersonsCommunityActivity> chat = Robolectric.buildActivity(PersonsCommunityActivity.class).setup();
        // Opening the community screen starts the upload, and completeTask appears once it lands.
        TestSupport.idleUntil(() -> TestSupport.firebaseAt("completeTask") != null);
        // A pause and resume repeats the screen's lifecycle, so a second upload would show in the
        // count below.
        chat.pause().resume();
        // Static AsyncTask.execute uses the serial executor, so the latch opens only after tasks
        // queued before it have run, including any started on resume.
        CountDownLatch earlierUploadsDone = new CountDownLatch(1);
        AsyncTask.execute(earlierUploadsDone::countDown);
        earlierUploadsDone.await();
        TestSupport.idle();

        Map<?, ?> uploads = (Map<?, ?>) TestSupport.firebaseAt("completeTask");
        assertEquals(1, uploads.size());
        Map<?, ?> upload = (Map<?, ?>) uploads.values().iterator().next();
        assertEquals("No sugar", upload.get("challenge_text"));
        assertEquals("u-ana", upload.get("uid"));
        // Once the upload has marked the challenge saved, this query comes back empty for it.
        assertTrue(TestSupport.onBackground(() -> dao.getCompletedChallengesWithSave(new DateTime().getMillis())).isEmpty());
    }
}
