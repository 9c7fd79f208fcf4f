/*
 * Robolectric tests of the launch path. They cover the splash hand-off, which depends on whether a
 * uid is stored, and push message extras reaching the message screen. They also cover skipping the
 * login toward the main or punishment screen, and the main screen's pager, menu titles, back,
 * search and add buttons. Each test resets the app first, and nextStarted reads the recorded
 * activity starts one by one in order.
 */
package com.zennotec.zennotec.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;

import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start, skipping the login, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Leaves no uid stored, which these tests treat as a new install.
        TestSupport.resetApp();
    }

    private void storeUid(String uid) {
        TestSupport.prefs().edit().putString("uid", uid).commit();
    }

    private Intent nextStarted() {
        // Each call consumes one recorded start and gives null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent splashHandOff(Intent launch) {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Advances the main looper by 2300 ms so the splash's delayed hand-off runs within the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        return nextStarted();
    }

    @Test
    public void splashOpensLoginOnANewInstallAndMainWithAStoredUid() {
        // With no uid the splash opens the login, and once one is stored it opens the main screen.
        assertEquals(LoginActivity.class.getName(), splashHandOff(null).getComponent().getClassName());
        storeUid("user-1");
        assertEquals(MainActivity.class.getName(), splashHandOff(null).getComponent().getClassName());
    }

    @Test
    public void pushMessageExtrasOpenTheMessageScreen() {
        Intent push = new Intent(app, SplashActivity.class)
                .putExtra("title", "Stay on track").putExtra("desc", "Day 3 of 30").putExtra("link", "http://example.org/tips");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent message = nextStarted();
        // The message screen is recorded first, and the login still follows it because no uid is
        // stored.
        assertEquals(MessageUserActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Feeds the recorded intent back in: title shows in title, desc in titleText, link in
        // link.
        Activity activity = Robolectric.buildActivity(MessageUserActivity.class, message).setup().get();
        assertEquals("Stay on track", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Day 3 of 30", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        assertEquals("http://example.org/tips", ((TextView) activity.findViewById(R.id.link)).getText().toString());
    }

    @Test
    public void skipLoginStoresUidZeroAndOpensMainOrPunishment() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.skip_login).performClick();
        assertEquals("0", TestSupport.prefs().getString("uid", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A "transfer" of 1 makes skipping open the punishment screen and pass the same value on.
        Intent fromPunishment = new Intent(app, LoginActivity.class).putExtra("transfer", 1);
        Robolectric.buildActivity(LoginActivity.class, fromPunishment).setup().get()
                .findViewById(R.id.skip_login).performClick();
        Intent next = nextStarted();
        assertEquals(PunishmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("transfer", 0));
    }

    @Test
    public void mainScreenPagesMenuTitlesBackAndSearch() throws Exception {
        storeUid("0");
        // Disabled first, so the check below shows that the main screen turns auto-init on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView title = main.findViewById(R.id.toolbar_text);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager has two pages and opens on page 1.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(main.findViewById(R.id.tabLayout));
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());

        main.findViewById(R.id.menu).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Challenge For Me", title.getText().toString());
        // A second menu tap changes the title to "MY Challenges".
        main.findViewById(R.id.menu).performClick();
        assertEquals("MY Challenges", title.getText().toString());

        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.add_challenge).performClick();
        Intent add = nextStarted();
        assertEquals(AddChallengeActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives folder_id 0, and the -1 default would show if it were missing.
        assertEquals(0, add.getIntExtra("folder_id", -1));
        assertNull(nextStarted());
    }
}
