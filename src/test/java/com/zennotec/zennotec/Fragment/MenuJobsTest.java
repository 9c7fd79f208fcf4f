/*
 * Drives the main screen's menu through each job it starts: folders, badges, books, accepted
 * challenges, the rate and share dialog, and help. Each test resets the app and opens the main
 * screen in setUp, then taps a menu view and either reads the started Intent from the shadow
 * application or builds the started Activity from that Intent with Robolectric. Folder dialogs are
 * found by tag in the menu fragment's child fragment manager, the share or review dialog in the
 * activity's own manager. Rows that fill from background database work are polled with awaitTrue.
 */
package com.zennotec.zennotec.Fragment;

import static com.zennotec.zennotec.Fragment.MenuSteps.awaitTrue;
import static com.zennotec.zennotec.Fragment.MenuSteps.fillAndStart;
import static com.zennotec.zennotec.Fragment.MenuSteps.folders;
import static com.zennotec.zennotec.Fragment.MenuSteps.menuOf;
import static com.zennotec.zennotec.Fragment.MenuSteps.openMain;
import static com.zennotec.zennotec.Fragment.MenuSteps.page;
import static com.zennotec.zennotec.Fragment.MenuSteps.row;
import static com.zennotec.zennotec.Fragment.MenuSteps.spotlight;
import static com.zennotec.zennotec.Fragment.MenuSteps.tapRipple;
import static com.zennotec.zennotec.Fragment.MenuSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennotec.zennotec.Activity.AcceptChallengesActivity;
import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Activity.BooksActivity;
import com.zennotec.zennotec.Activity.FolderActivity;
import com.zennotec.zennotec.Activity.HelpActivity;
import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Activity.MyBadges;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Folders, badges, books, accept challenges, share or review, help. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Its shadow records each started Intent, and getNextStartedActivity removes them in order, so
     * each test reads an Intent right after the tap that starts it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View menu;

    @Before
    public void setUp() throws Exception {
        // Runs before the main screen opens, so the screen loads whatever state resetApp leaves
        // rather than anything from an earlier test.
        TestSupport.resetApp();
        main = openMain();
        // Every menu row below is looked up in this root view; requireView throws if the menu
        // fragment has no view yet.
        menu = menuOf(main).requireView();
    }

    /** Taps a menu row and builds the screen it starts, after checking which one it is. */
    private <T extends Activity> T openFromMenu(int rowId, Class<T> screen) {
        menu.findViewById(rowId).performClick();
        // Reading the next Intent consumes it; a tap that started nothing fails on getComponent,
        // and a different target fails the class-name check before any screen is built.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from that same Intent, so it sees the extras the menu put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private View dialogView(String tag) throws InterruptedException {
        TestSupport.idle();
        // Idling first lets the pending show transaction run so the tag can be found; an absent
        // dialog fails on the null cast result or in requireView.
        return ((DialogFragment) menuOf(main).getChildFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void folderIsCreatedListedOpenedAndGetsAChallengeFromItsAddCard() throws Exception {
        menu.findViewById(R.id.create_folder).performClick();
        View create = dialogView("createFolderFragment");
        ((EditText) create.findViewById(R.id.folder_created)).setText("Gym");
        // Picks the icon at adapter row 2; the check below expects ic_icon_horse to be stored, so
        // that row maps to that drawable.
        row(create.findViewById(R.id.recyclerView), 2).performClick();
        create.findViewById(R.id.create_folder).performClick();

        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Saving runs off the main thread, so the list is polled until the new row appears.
        awaitTrue(() -> list.getChildCount() == 1);
        assertEquals("Gym", text(row(list, 0), R.id.folder_name));
        // The stored row is read back so its id can be matched against the extra the folder's add
        // button passes on.
        FolderModel stored = folders().get(0);
        assertEquals(R.drawable.ic_icon_horse, stored.getIcon());

        // A long press, not a click, opens the folder dialog; its open action is a ripple button,
        // so tapRipple drives it.
        row(list, 0).performLongClick();
        tapRipple(dialogView("folderDialogFragment"), R.id.open);
        Intent open = shadowOf(app).getNextStartedActivity();
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        assertEquals("Gym", text(folder.getWindow().getDecorView(), R.id.toolbar_text));
        TabLayout tabs = folder.findViewById(R.id.tabLayout);
        assertEquals("Pending Challenge", tabs.getTabAt(0).getText().toString());
        assertEquals("Complete Challenge", tabs.getTabAt(1).getText().toString());

        folder.findViewById(R.id.add_challenge).performClick();
        Intent addIntent = shadowOf(app).getNextStartedActivity();
        // The add screen learns the target folder from the folder_id extra; the default 0 would
        // mean the extra was missing.
        assertEquals(stored.getFolder_id(), addIntent.getIntExtra("folder_id", 0));
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class, addIntent).setup().get();
        fillAndStart(add, "Lift", "Protein", "30");
        // The add screen finishes once the challenge is saved; waiting for that before reading the
        // folder's list lets the new row load.
        awaitTrue(add::isFinishing);
        // Page 0 of the folder's pager is the Pending Challenge tab, matching the tab titles
        // checked above.
        RecyclerView pending = page(folder.findViewById(R.id.viewPager), 0).findViewById(R.id.recyclerView);
        awaitTrue(() -> pending.getChildCount() == 1);
        assertEquals("Lift", text(row(pending, 0), R.id.challenge_text));
    }

    @Test
    public void badgesShowTheStoredCoinsAndTheEightRules() throws Exception {
        // commit writes synchronously, so the value is in place before the badges screen reads it.
        TestSupport.prefs().edit().putString("coins", "42").commit();
        MyBadges badges = openFromMenu(R.id.badges, MyBadges.class);
        TestSupport.idle();
        assertEquals("42", text(badges.getWindow().getDecorView(), R.id.coin_count));
        RecyclerView rules = badges.findViewById(R.id.recyclerView);
        // Eight rules in all; only the first (+ 3) and the last (+ 24) are checked in detail.
        assertEquals(8, rules.getAdapter().getItemCount());
        assertEquals("+ 3", text(row(rules, 0), R.id.coin_count));
        assertTrue(text(row(rules, 0), R.id.rules).startsWith("You entered 1 week"));
        // Row 7 starts off-screen; scrolling and idling makes the RecyclerView bind it so
        // row(rules, 7) can find it.
        rules.scrollToPosition(7);
        TestSupport.idle();
        assertEquals("+ 24", text(row(rules, 7), R.id.coin_count));
    }

    @Test
    public void booksShowTheFixedListAndTheLinksOpenTheBrowser() throws Exception {
        BooksActivity books = openFromMenu(R.id.books, BooksActivity.class);
        TestSupport.idle();
        RecyclerView list = books.findViewById(R.id.recyclerView);
        // The list is fixed at 18 entries; only the first row's author and its two links are
        // checked.
        assertEquals(18, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("by Charles Duhigg", text(first, R.id.books_author));

        // Each link tap starts an Intent whose data string is that row's link, read back off the
        // shadow.
        first.findViewById(R.id.dot_com).performClick();
        assertEquals("https://amzn.to/3i7i3Rm", shadowOf(app).getNextStartedActivity().getDataString());
        first.findViewById(R.id.dot_in).performClick();
        assertEquals("https://amzn.to/3kaBD0N", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void acceptedChallengeOpensTheAddScreenFilledFromItsRow() throws Exception {
        AcceptChallengesActivity accept = openFromMenu(R.id.accept_challenges, AcceptChallengesActivity.class);
        TestSupport.idle();
        ViewPager pager = accept.findViewById(R.id.viewPager);
        assertEquals("Health", pager.getAdapter().getPageTitle(0));
        assertEquals("RelationShip", pager.getAdapter().getPageTitle(1));
        assertEquals("selfCare", pager.getAdapter().getPageTitle(2));

        View first = row(page(pager, 0).findViewById(R.id.recyclerView), 0);
        first.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class, intent).setup().get();
        // The row's heading fills the add screen's challenge field and its text the slogun field,
        // which is how an accepted challenge prefills the form.
        assertEquals(text(first, R.id.challenge_heading), text(add.getWindow().getDecorView(), R.id.challenge));
        assertEquals(text(first, R.id.challenge_text), text(add.getWindow().getDecorView(), R.id.slogun));
    }

    @Test
    public void playStoreAndShareRowsOpenTheirDialog() throws Exception {
        menu.findViewById(R.id.play_store).performClick();
        View rate = dialogViewOfActivity();
        assertEquals("Rate App in Play Store", text(rate, R.id.showText));
        // The same dialog layout serves both rows; only its showText and the Intent its button
        // starts differ.
        rate.findViewById(R.id.parent_of_button).performClick();
        assertEquals("market://details?id=com.zennotec.zennotec", shadowOf(app).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.share_cloud).performClick();
        View share = dialogViewOfActivity();
        assertEquals("Share App With Friends", text(share, R.id.showText));
        share.findViewById(R.id.parent_of_button).performClick();
        // Sharing goes through a chooser, so only the chooser action is checked here; the wrapped
        // send Intent is checked in MenuRulesTest.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        TestSupport.idle();
        // The dialog is no longer in the manager after its button is tapped, so tapping it also
        // dismisses it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("shareOrReviewDialog"));
    }

    private View dialogViewOfActivity() throws InterruptedException {
        TestSupport.idle();
        // Unlike dialogView, this dialog is added to the main activity's own fragment manager.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("shareOrReviewDialog")).requireView();
    }

    @Test
    public void helpOpensFromTheCloudAndItsSpotlightAndHandsBackToTheMenu() throws Exception {
        menu.findViewById(R.id.help_cloud).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A challenge is added and the looper idled before the Help? spotlight is looked up on the
        // main screen.
        AddChallengeActivity add = Robolectric.buildActivity(AddChallengeActivity.class).setup().get();
        fillAndStart(add, "Run", "Rest", "10");
        awaitTrue(add::isFinishing);
        TestSupport.idle();
        spotlight(main, "Help?").performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        ActivityController<HelpActivity> helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup();
        // Pausing alone is enough for the help screen to finish, as the next check shows.
        helpScreen.pause();
        assertTrue(helpScreen.get().isFinishing());
        TestSupport.idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The main pager stays on page 0 until the My Challenges spotlight is tapped, which turns
        // it to page 1.
        assertEquals(0, pager.getCurrentItem());
        spotlight(main, "My Challenges").performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
