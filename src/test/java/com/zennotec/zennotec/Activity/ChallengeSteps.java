package com.zennotec.zennotec.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The user's steps that the challenge job and rule tests share. */
final class ChallengeSteps {
    private ChallengeSteps() {
    }

    static ChallengeDatabase db() {
        return ChallengeDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A stored challenge as the add screen writes it; sign is 1 minutes, 2 hours, 3 days, 4 months. */
    static ChallengeModel seed(String text, int count, int sign, long deadline) throws Exception {
        ChallengeModel challenge = new ChallengeModel();
        challenge.setChallenge_text(text);
        challenge.setRewards("Ice cream");
        challenge.setSlogun("Keep going");
        challenge.setPunishment("No TV");
        challenge.setChallenge_count(count);
        challenge.setTime_sign(sign);
        challenge.setCurrentTimesTamp(System.currentTimeMillis());
        challenge.setTimesStamp(deadline);
        challenge.setChallenge_id((int) (long) TestSupport.onBackground(() -> db().challengeModelDao().insertDiary(challenge)));
        return challenge;
    }

    static ChallengeModel stored(int id) throws Exception {
        return TestSupport.onBackground(() -> db().challengeModelDao().getChallengeById(id));
    }

    /** The alarms set through this context's AlarmManager (Robolectric keeps them per instance). */
    static List<ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static Intent alarmIntent(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Texts of the views with this id under root, e.g. the challenge names a list shows. */
    static List<String> textsOf(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens ChallengeActivity as the menu's status rows do ("Important/Pending/Completed Challenge"). */
    static ChallengeActivity openList(String register) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("Register", register);
        ChallengeActivity list = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        TestSupport.idle();
        return list;
    }

    /** Taps the options of the first row under root and returns the challenge menu shown. */
    static Dialog openMenu(View root) throws InterruptedException {
        root.findViewById(R.id.options).performClick();
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on a RippleView: its ripple runs frame by frame and then tells its listener. */
    static void tapRipple(Dialog dialog, int id) throws InterruptedException {
        TestSupport.tapRipple(dialog.findViewById(id));
    }

    /** Fills the add form and taps "Start Challenge"; unit is the spinner position. */
    static void fillAndStart(AddChallengeActivity add, String text, String reward, String count, int unit) {
        ((EditText) add.findViewById(R.id.challenge)).setText(text);
        ((EditText) add.findViewById(R.id.rewards)).setText(reward);
        ((EditText) add.findViewById(R.id.time_value)).setText(count);
        ((Spinner) add.findViewById(R.id.time_sign)).setSelection(unit);
        add.findViewById(R.id.start_challenge).performClick();
    }

    static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            TestSupport.idle();
        }
        assertTrue(activity.isFinishing());
    }

    static void awaitTrue(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            TestSupport.idle();
        }
        assertTrue(condition.call());
    }
}
