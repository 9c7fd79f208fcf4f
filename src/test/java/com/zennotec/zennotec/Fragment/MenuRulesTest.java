/*
 * Checks the finer rules behind the menu's jobs: editing a folder updates it in place, deleting
 * drops only its row, a challenge moved into a folder shows in that folder's pending tab, each
 * accept tab lists its own challenges, and the share and rate buttons build the expected Intents,
 * with a browser fallback for the store link. Each test starts from resetApp and stores its
 * folders or challenges before opening the main screen, so the menu loads them. Dialogs are looked
 * up by tag after idling, and rows that load in the background are polled with awaitTrue.
 */
package com.zennotec.zennotec.Fragment;

import static com.zennotec.zennotec.Fragment.MenuSteps.awaitTrue;
import static com.zennotec.zennotec.Fragment.MenuSteps.db;
import static com.zennotec.zennotec.Fragment.MenuSteps.folders;
import static com.zennotec.zennotec.Fragment.MenuSteps.menuOf;
import static com.zennotec.zennotec.Fragment.MenuSteps.openMain;
import static com.zennotec.zennotec.Fragment.MenuSteps.page;
import static com.zennotec.zennotec.Fragment.MenuSteps.row;
import static com.zennotec.zennotec.Fragment.MenuSteps.storeChallenge;
import static com.zennotec.zennotec.Fragment.MenuSteps.storeFolder;
import static com.zennotec.zennotec.Fragment.MenuSteps.tapRipple;
import static com.zennotec.zennotec.Fragment.MenuSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Activity.AcceptChallengesActivity;
import com.zennotec.zennotec.Activity.FolderActivity;
import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules under folders, accept challenges and share or review. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
    /**
     * Its shadow records started Intents and holds the package manager used to register a browser.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // No screen opens here, because some tests store folders first and the menu must load them
        // when it opens.
        TestSupport.resetApp();
    }

    /** Long-presses the menu's folder row at position and returns the folder dialog's view. */
    private View folderDialog(ShowOptions menu, int position) throws Exception {
        RecyclerView list = menu.requireView().findViewById(R.id.recyclerView);
        // Rows load in the background, so this waits until the row at position exists; position
        // must be below the number of stored folders or the wait cannot succeed.
        awaitTrue(() -> list.getChildCount() > position);
        row(list, position).performLongClick();
        TestSupport.idle();
        // The folder dialog belongs to the menu fragment's child fragment manager and is found
        // there once idling has let it attach.
        return ((DialogFragment) menu.getChildFragmentManager().findFragmentByTag("folderDialogFragment")).requireView();
    }

    @Test
    public void editingAFolderKeepsItsId() throws Exception {
        FolderModel gym = storeFolder("Gym", R.drawable.ic_icon_owl);
        ShowOptions menu = menuOf(openMain());
        // Edit reopens the create dialog under its own tag, prefilled with the folder's name.
        tapRipple(folderDialog(menu, 0), R.id.edit);

        View edit = ((DialogFragment) menu.getChildFragmentManager().findFragmentByTag("createFolderFragment")).requireView();
        EditText name = edit.findViewById(R.id.folder_created);
        assertEquals("Gym", name.getText().toString());
        name.setText("Morning gym");
        // Icon row 0 maps to ic_icon_peacock, per the check below, so the icon changes along with
        // the name.
        row(edit.findViewById(R.id.recyclerView), 0).performClick();
        edit.findViewById(R.id.create_folder).performClick();

        // The wait keys on the new name; then a single stored row with the old id shows the edit
        // updated the folder rather than adding one.
        awaitTrue(() -> "Morning gym".equals(folders().get(0).getFolder_name()));
        List<FolderModel> stored = folders();
        assertEquals(1, stored.size());
        assertEquals(gym.getFolder_id(), stored.get(0).getFolder_id());
        assertEquals(R.drawable.ic_icon_peacock, stored.get(0).getIcon());
    }

    @Test
    public void deletingAFolderRemovesItFromTheList() throws Exception {
        storeFolder("Gym", R.drawable.ic_icon_owl);
        storeFolder("Work", R.drawable.ic_icon_horse);
        ShowOptions menu = menuOf(openMain());
        RecyclerView list = menu.requireView().findViewById(R.id.recyclerView);
        // Quit on row 0 removes Work, not Gym: the later-stored folder is listed first, as the
        // remaining Gym row shows.
        tapRipple(folderDialog(menu, 0), R.id.quit);

        awaitTrue(() -> list.getChildCount() == 1);
        assertEquals("Gym", text(row(list, 0), R.id.folder_name));
        assertEquals("Gym", folders().get(0).getFolder_name());
        assertEquals(1, folders().size());
    }

    @Test
    public void aMovedChallengeShowsInTheFoldersPendingTab() throws Exception {
        FolderModel gym = storeFolder("Gym", R.drawable.ic_icon_owl);
        ChallengeModel lift = storeChallenge("Lift", 0, new DateTime().plusDays(5).getMillis());
        MainActivity main = openMain();
        // The move dialog is shown directly, with the challenge under the challengeModel argument
        // key.
        ListFolderDialog move = new ListFolderDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("challengeModel", lift);
        move.setArguments(arguments);
        move.show(main.getSupportFragmentManager(), "listFolderDialog");
        TestSupport.idle();
        ListView choices = move.requireView().findViewById(R.id.list_item);
        assertEquals("Gym", choices.getAdapter().getItem(0));
        // a folder made meanwhile joins the choices once
        storeFolder("Work", R.drawable.ic_icon_horse);
        // Work, stored after the dialog opened, goes to index 0 and pushes Gym to index 1; the
        // count is checked again after idling so a second copy would fail.
        awaitTrue(() -> choices.getAdapter().getCount() == 2);
        TestSupport.idle();
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("Gym", choices.getAdapter().getItem(1));
        // Index 1 is Gym after that reorder.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The move is written in the background, so the challenge is re-read off the main thread
        // until its folder_id equals Gym's.
        awaitTrue(() -> TestSupport.onBackground(() -> db().challengeModelDao().getChallengeById(lift.getChallenge_id()))
                .getFolder_id() == gym.getFolder_id());

        // This screen takes the whole folder under folderModel, while the add screen above was
        // given only folder_id.
        Intent open = new Intent(app, FolderActivity.class).putExtra("folderModel", gym);
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        ViewPager tabs = folder.findViewById(R.id.viewPager);
        RecyclerView pending = page(tabs, 0).findViewById(R.id.recyclerView);
        awaitTrue(() -> pending.getChildCount() == 1);
        assertEquals("Lift", text(row(pending, 0), R.id.challenge_text));
        // Page 1, the complete tab, shows its no_data view, so the moved challenge is listed only
        // as pending.
        assertEquals(View.VISIBLE, page(tabs, 1).findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void eachAcceptTabShowsItsOwnList() throws Exception {
        AcceptChallengesActivity accept = Robolectric.buildActivity(AcceptChallengesActivity.class).setup().get();
        ViewPager pager = accept.findViewById(R.id.viewPager);
        String[] firstHeadings = {"Drink a Glass of Water When You Wake Up",
                "Put on music and ask your partner to dance with you", "Create daily white space in your calendar for 30 days."};
        // Expected list lengths for the Health, RelationShip and selfCare tabs, in tab order.
        int[] sizes = {20, 15, 23};
        for (int tab = 0; tab < 3; tab++) {
            // Turning the page and idling lets the pager create and fill that page before page()
            // looks it up.
            pager.setCurrentItem(tab);
            TestSupport.idle();
            RecyclerView list = page(pager, tab).findViewById(R.id.recyclerView);
            assertEquals(sizes[tab], list.getAdapter().getItemCount());
            // Headings are matched by prefix only.
            assertTrue(text(row(list, 0), R.id.challenge_heading).startsWith(firstHeadings[tab]));
        }
    }

    @Test
    public void shareAndRateIntents() throws Exception {
        MainActivity main = openMain();
        View menu = menuOf(main).requireView();

        menu.findViewById(R.id.share_cloud).performClick();
        TestSupport.idle();
        dialogButton(main).performClick();
        // The started Intent is a chooser; the send Intent it wraps is in EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is fixed: it must close with the app's store page
        // address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.zennotec.zennotec"));

        menu.findViewById(R.id.play_store).performClick();
        TestSupport.idle();
        dialogButton(main).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zennotec.zennotec", store.getDataString());
        // Masking with the three flags checks that all three are set while ignoring any others.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, store.getFlags() & flags);

        // Without a store app the same page opens in the browser.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        // A browser handling https VIEW is registered, and with checkActivities on Robolectric
        // refuses Intents nothing can handle, so the market link fails and the button must start
        // the https page instead.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        TestSupport.idle();
        menu.findViewById(R.id.play_store).performClick();
        TestSupport.idle();
        dialogButton(main).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zennotec.zennotec",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Both buttons share this dialog's layout on the activity's fragment manager; parent_of_button
     * is the view that takes the tap.
     */
    private View dialogButton(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("shareOrReviewDialog");
        return dialog.requireView().findViewById(R.id.parent_of_button);
    }
}
