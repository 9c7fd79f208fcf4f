/*
 * Drives the account screens through Robolectric: Google login, the login broadcast reaching
 * screens that are already open, logout, the punishment-coin purchase flow, the community chat and
 * the article list. Each test starts from TestSupport.resetApp and a newly started BackendServer,
 * and tearDown stops that backend and idles once more. Tests click real views, idle the looper,
 * and then read the results from four places: shared preferences, the Firebase tree through
 * TestSupport.firebaseAt, intents recorded by the shadow application, and the users stored by the
 * backend.
 */
package com.zennotec.zennotec.Activity;

import static com.zennotec.zennotec.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** Google login, logout, punishment coins, the community chat, articles. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The Robolectric application. Its shadow records activities started through it, and
     * nextStarted and clearStarted read and reset that record.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Google account picked in the login test. Its display name and email are the values later
     * expected in preferences, in Firebase under users and in the backend record.
     */
    private final GoogleSignInAccount ana = new GoogleSignInAccount("g-ana", "ana@example.org", "Ana", "http://img.example/ana.png");
    /**
     * Assigned in setUp and stopped in tearDown, so each test works against its own backend
     * instance.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The backend starts after the app reset, so the reset never reaches the instance a test
        // is about to use.
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // The backend stops before the final idle, so leftover main-looper work runs against a
        // stopped backend rather than leaking into the next test.
        backend.stop();
        TestSupport.idle();
    }

    /**
     * Removes and returns the oldest recorded start, or null when none is left. Tests call
     * clearStarted first when earlier launches would otherwise be read here.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void clearStarted() {
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Writes the three fields the chat test stores under message. user_name is set to the uid so
     * every seeded row carries a name.
     */
    private static Map<String, String> message(String uid, String text) {
        Map<String, String> message = new HashMap<>();
        message.put("uid", uid);
        message.put("messagesText", text);
        message.put("user_name", uid);
        return message;
    }

    /**
     * Drives three clicks on the Google button: one offline, one with a cancelled picker, one with
     * a picked account. Only the last one signs in, stores uid and email, writes the name to
     * Firebase, opens MainActivity and reaches the backend.
     */
    @Test
    public void googleLoginChecksTheNetworkSignsInStoresPostsAndOpensMain() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View google = login.findViewById(R.id.login_with_google);
        View overlay = login.findViewById(R.id.parent_of_loading);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online network can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // With no active network the click ends in a toast, so the picker read later belongs to
        // the following click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        google.performClick();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // the user backs out of the account picker: the failure path frees the screen
        google.performClick();
        // The picker is started for a result, so it is read from the activity's shadow rather than
        // the application's. receiveResult then returns the outcome as if the picker had closed.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, picker.getAction());
        // A cancelled result carrying no account; the failure path must hide the loading overlay
        // and toast, not sign in.
        shadowOf(login).receiveResult(picker, Activity.RESULT_CANCELED, GoogleSignIn.resultFor(null));
        TestSupport.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        // The uid key must be absent, not merely empty, after the failed attempt.
        assertFalse(prefs().contains("uid"));

        google.performClick();
        picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, GoogleSignIn.resultFor(ana));
        // Drops launches recorded before this point, so nextStarted below returns the MainActivity
        // start caused by the successful sign-in.
        clearStarted();
        TestSupport.idle();
        // Read after idle because sign-in completes asynchronously; the same uid must then be the
        // one kept in preferences.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, prefs().getString("uid", ""));
        assertEquals("ana@example.org", prefs().getString("personEmail", ""));
        assertEquals("Ana", TestSupport.firebaseAt("users/" + uid + "/name"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The backend record arrives after the local state, so the test polls for it instead of
        // asserting right after idle.
        TestSupport.idleUntil(() -> backend.user(uid) != null);
        assertEquals("Ana", backend.user(uid).get("person_name"));
    }

    /**
     * A login opened with after_finish_activity finishes without starting another screen, and the
     * three screens already open switch to their signed-in views.
     */
    @Test
    public void loginFromTheFeedBroadcastsClosesAndTheListeningScreensUpdate() throws Exception {
        // uid "0" counts as signed out, so main hides logout and the feed hides its bookmark
        // button before the login.
        prefs().edit().putString("uid", "0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity feed = Robolectric.buildActivity(ShareYourThoughtActivity.class).setup().get();
        PostShareYourThoughtActivity post = Robolectric.buildActivity(PostShareYourThoughtActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.bookmark_setup).getVisibility());
        clearStarted();

        // The Firebase user exists before the click, so the login button proceeds without a
        // picker.
        String uid = TestSupport.signedIn(ana).getUid();
        // With this extra the login screen finishes itself instead of opening MainActivity, which
        // the null from nextStarted confirms.
        Intent fromFeed = new Intent(app, LoginActivity.class).putExtra("after_finish_activity", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, fromFeed).setup().get();
        login.findViewById(R.id.login_with_google).performClick();
        TestSupport.idle();

        // main, feed and post were built before the login and never rebuilt, so their changed
        // views show they received the login and updated in place, down to the name box on the
        // post screen.
        assertTrue(login.isFinishing());
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_with_google).getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.bookmark_setup).getVisibility());
        assertEquals("Ana", ((EditText) post.findViewById(R.id.userName)).getText().toString());
        TestSupport.idleUntil(() -> backend.user(uid) != null);
    }

    /**
     * Logout asks for confirmation first. The positive button signs out of Firebase, empties every
     * preference including the coins, and starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK.
     */
    @Test
    public void logoutAfterConfirmSignsOutClearsPrefsAndOpensLogin() throws Exception {
        String uid = TestSupport.signedIn(ana).getUid();
        prefs().edit().putString("uid", uid).putString("coins", "12").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // Clears the launches from the MainActivity setup, so the only start left to read is the
        // one caused by logout.
        clearStarted();

        main.findViewById(R.id.logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(prefs().getAll().isEmpty());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested as a bit because other flags may be set alongside it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Buying coins first requires a login, passes transfer on to LoginActivity, lists four packs
     * once signed in, and leaves a tapped pack unbought without Play Billing.
     */
    @Test
    public void punishmentCoinsNeedALoginAndStayUnboughtWithoutPlayBilling() throws Exception {
        // transfer 1 travels with the login intent, as the getIntExtra check below shows.
        Intent fromLogin = new Intent(app, PunishmentActivity.class).putExtra("transfer", 1);
        prefs().edit().putString("uid", "0").commit();
        PunishmentActivity skipped = Robolectric.buildActivity(PunishmentActivity.class, fromLogin).setup().get();
        // The login prompt here is an AppCompat dialog, unlike the framework AlertDialog used by
        // logout, so it is fetched through ShadowDialog and cast.
        skipped.findViewById(R.id.buy_coins).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("transfer", 0));

        // With a real uid the same click skips the prompt and goes straight to
        // BuyPunishmentCoinsActivity.
        prefs().edit().putString("uid", "u-ana").commit();
        PunishmentActivity punishment = Robolectric.buildActivity(PunishmentActivity.class, fromLogin).setup().get();
        punishment.findViewById(R.id.buy_coins).performClick();
        Intent buy = nextStarted();
        assertEquals(BuyPunishmentCoinsActivity.class.getName(), buy.getComponent().getClassName());

        Activity shop = Robolectric.buildActivity(BuyPunishmentCoinsActivity.class, buy).setup().get();
        TestSupport.idle();
        RecyclerView packs = shop.findViewById(R.id.recyclerView);
        // Four packs are listed. With no Play Billing answering, the progress overlay stays
        // visible and tapping the fourth pack starts no activity.
        assertEquals(4, packs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.parent_of_progress).getVisibility());
        packs.getChildAt(3).findViewById(R.id.buy_coins).performClick();
        TestSupport.idle();
        assertNull(nextStarted());

        // Back on a punishment screen opened with transfer leads to MainActivity.
        punishment.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Signed out, the community screen shows the login box instead of the comment box. Signed in,
     * it loads the newest 200 messages, adds one row per send, and toasts when speech input cannot
     * be resolved.
     */
    @Test
    public void communityPromptsSignedOutUsersAndChatsWithSignedInOnes() throws Exception {
        Activity signedOut = Robolectric.buildActivity(PersonsCommunityActivity.class).setup().get();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.relativeOfLogin).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.relativeOfCommentBox).getVisibility());

        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("message");
        // 201 messages, one more than the 200 the chat loads, so the count check shows the cap at
        // work.
        for (int i = 1; i <= 201; i++) {
            messages.push().setValue(message("u-bo", "message " + i));
        }
        prefs().edit().putString("uid", "u-ana").putString("personName", "Ana").commit();
        Activity chat = Robolectric.buildActivity(PersonsCommunityActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Waits for the first load to reach 200, then idles once more so any late extra row would
        // appear in the assertion.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 200);
        TestSupport.idle();
        assertEquals(200, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.relativeOfCommentBox).getVisibility());

        ((EditText) chat.findViewById(R.id.commentsBox)).setText("Day 5 done");
        // The send adds one row (201), and Firebase then holds the 201 seeded messages plus the
        // new one, 202 in all.
        chat.findViewById(R.id.send).performClick();
        TestSupport.idle();
        assertEquals(201, list.getAdapter().getItemCount());
        assertEquals(202, ((Map<?, ?>) TestSupport.firebaseAt("message")).size());

        // checkActivities(true) makes startActivity throw for intents no activity resolves, so the
        // speech button takes its unsupported-device path and shows the toast.
        shadowOf(app).checkActivities(true);
        chat.findViewById(R.id.speechVoice).performClick();
        assertEquals("Oops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two articles pushed in order come back reversed, and the progress bar is hidden once they
     * are listed.
     */
    @Test
    public void articlesAreListedNewestFirst() throws Exception {
        DatabaseReference articles = FirebaseDatabase.getInstance().getReference("Articles");
        for (String heading : new String[]{"Why habits stick", "Small wins"}) {
            Map<String, String> article = new HashMap<>();
            article.put("heading", heading);
            // The link only needs to differ between the two articles, so it is built from the
            // heading length.
            article.put("link", "http://articles.example/" + heading.length());
            articles.push().setValue(article);
        }

        Activity activity = Robolectric.buildActivity(ReadArticle.class).setup().get();
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Small wins", ((TextView) list.getChildAt(0).findViewById(R.id.article_text)).getText().toString());
        assertEquals("Why habits stick", ((TextView) list.getChildAt(1).findViewById(R.id.article_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.parent_of_progessBar).getVisibility());
    }
}
