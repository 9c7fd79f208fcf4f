/*
 * Form screen that creates or edits a challenge record and stores it through ChallengeDatabase's
 * DAO. onCreate reads an optional "bundle" extra. If isUpdate is true, the form is filled from a
 * parcelled ChallengeModel. Otherwise the challenge and slogan fields are seeded from a parcelled
 * AcceptChallenges. With no bundle, the form starts blank. The start button checks the inputs,
 * then on a background thread works out a deadline from the count and the unit spinner and inserts
 * or updates the model. Back on the UI thread it calls the static listener and closes the screen.
 * That listener is called without a null check, so setOnClickListener must have been called before
 * a save.
 */
package com.zennotec.zennotec.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.AcceptChallenges;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import org.joda.time.DateTime;

public class AddChallengeActivity extends AppCompatActivity
{
    /**
     * Input fields for the challenge text, reward, numeric duration and slogan; all are bound in
     * initIds.
     */
    private EditText challenge,rewards,time_value,slogun;
    /**
     * Unit spinner: positions 0 to 3 mean minutes, hours, days and months. The model stores the
     * position plus one.
     */
    private Spinner time_sign;
    private ChallengeModel challengeModel;
    /**
     * Deadline computed inside the background Runnable and read immediately afterwards in the same
     * Runnable.
     */
    private DateTime dateTime;
    private TextView no_data, punishment;
    private ChallengeDatabase challengeDatabase;
    /**
     * Static, so a single listener is shared by every instance of this screen and outlives it; it
     * fires after each insert or update.
     */
    private static OnClickListener onClickListeners;
    /**
     * Folder id from the "folder_id" extra, 0 when absent; it is written to the model only when
     * creating.
     */
    private int folder_id;
    /**
     * Chooses the save path: true calls updateWholeData, false inserts a new record.
     */
    private boolean isUpdate;
    /**
     * Only read in the create-from-suggestion branch, to prefill the challenge and slogan fields.
     */
    private AcceptChallenges acceptChallenges;

    public interface OnClickListener
    {
        public void onClick();
    }

    /**
     * Replaces any previously set listener; the last caller wins for all instances.
     */
    public static void setOnClickListener( OnClickListener onClickListener )
    {
        onClickListeners = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_challenge);
        // Views must be bound before the bundle branch below writes into them.
        initIds();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {


            isUpdate = bundle.getBoolean("isUpdate");
            if (isUpdate) {
                challengeModel = bundle.getParcelable("Challenging_model");
                challenge.setText(challengeModel.getChallenge_text());
                slogun.setText(challengeModel.getSlogun());
                rewards.setText(challengeModel.getRewards());
                // String.valueOf is required because TextView.setText(int) would treat the count
                // as a string resource id.
                time_value.setText(String.valueOf(challengeModel.getChallenge_count()));
                // The stored unit is 1-based and the spinner is 0-based, e.g. a stored 3 (days)
                // selects position 2.
                time_sign.setSelection(challengeModel.getTime_sign() - 1);
                punishment.setText(challengeModel.getPunishment());
            } else {
                // A fresh model for a new challenge; only the text and slogan come from the
                // suggestion.
                challengeModel = new ChallengeModel();
                acceptChallenges= bundle.getParcelable("accept_challenges");
                challenge.setText(acceptChallenges.getHeading());
                slogun.setText(acceptChallenges.getTitle());
            }
        } else {


            challengeModel = new ChallengeModel();
        }
        // Read whether or not a bundle was present.
        folder_id = getIntent().getIntExtra("folder_id", 0);
        no_data = findViewById(R.id.no_data);
        challengeDatabase = ChallengeDatabase.getInstance(this);
        findViewById(R.id.start_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, which gets focus and an error
                // message; later fields are not checked.
                if (TextUtils.isEmpty(challenge.getText().toString())) {
                    challenge.requestFocus();
                    challenge.setError("Challenge is required*");
                } else if (TextUtils.isEmpty(rewards.getText().toString())) {
                    rewards.requestFocus();
                    rewards.setError("Challenge is required*");
                } else if (TextUtils.isEmpty(time_value.getText().toString())) {
                    time_value.requestFocus();
                    time_value.setError("Challenge is required*");

                } else if (Integer.parseInt(time_value.getText().toString().trim()) > 365) {
                    time_value.requestFocus();
                    time_value.setError("Value must be Smaller Or Equal to 365 *");

                } else if (time_sign.getSelectedItemPosition() == 3 &&
                        Integer.parseInt(time_value.getText().toString().trim()) > 12) {
                    time_value.requestFocus();
                    time_value.setError("Value must be Smaller Or Equal to 12 *");
                } else if (isUpdate) {
                    updateWholeData();
                } else {
                    // AsyncTask.execute runs the Runnable on a background executor, keeping the
                    // database insert off the main thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The deadline is counted from now, e.g. value 30 at position 1 gives
                            // the current time plus 30 hours.
                            if (time_sign.getSelectedItemPosition() == 0) {
                                DateTime dateTime1 = new DateTime();
                                dateTime = dateTime1.plusMinutes(Integer.parseInt(time_value.getText().toString()));
                            } else if (time_sign.getSelectedItemPosition() == 1) {
                                DateTime dateTime1 = new DateTime();
                                dateTime = dateTime1.plusHours(Integer.parseInt(time_value.getText().toString()));
                            } else if (time_sign.getSelectedItemPosition() == 2) {
                                DateTime dateTime1 = new DateTime();
                                dateTime = dateTime1.plusDays(Integer.parseInt(time_value.getText().toString()));
                            } else if (time_sign.getSelectedItemPosition() == 3) {
                                DateTime dateTime1 = new DateTime();
                                dateTime = dateTime1.plusMonths(Integer.parseInt(time_value.getText().toString()));
                            }

                            challengeModel.setChallenge_text(challenge.getText().toString());
                            challengeModel.setTimesStamp(dateTime.getMillis());
                            // A new challenge starts with award 0 and save 0.
                            challengeModel.setAward(0);
                            challengeModel.setSave(0L);
                            DateTime dt = new DateTime();
                            // Records the start moment in milliseconds; together with the deadline
                            // stored above it marks the challenge period.
                            challengeModel.setCurrentTimesTamp(dt.getMillis());
                            challengeModel.setPunishment(punishment.getText().toString());
                            // The unit is converted back to its 1-based stored form.
                            challengeModel.setTime_sign(time_sign.getSelectedItemPosition() + 1);
                            challengeModel.setChallenge_count(Integer.parseInt(time_value.getText().toString()));
                            challengeModel.setRewards(rewards.getText().toString());
                            challengeModel.setFolder_id(folder_id);
                            challengeModel.setSlogun(slogun.getText().toString());
                            challengeDatabase.challengeModelDao().insertDiary(challengeModel);
                            // The listener and onBackPressed touch the UI, so they are posted to
                            // the main thread after the insert finishes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onClickListeners.onClick();
                                    onBackPressed();
                                }
                            });

                        }
                    });
                }
            }
        });
    }

    /**
     * Saves the edited model in the background. The deadline is moved only when the unit or count
     * differs from the stored values, e.g. stored days and 5 kept as days and 5 leaves the old
     * deadline, while 6 gives now plus 6 days. The start timestamp is never reset here.
     */
    private void updateWholeData() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Recompute the deadline only when the duration or its unit changed
                if (challengeModel.getTime_sign() - 1 != time_sign.getSelectedItemPosition()
                        || challengeModel.getChallenge_count() != Integer.parseInt(time_value.getText().toString())) {
                    if (time_sign.getSelectedItemPosition() == 0) {
                        DateTime dateTime1 = new DateTime();
                        dateTime = dateTime1.plusMinutes(Integer.parseInt(time_value.getText().toString()));
                    } else if (time_sign.getSelectedItemPosition() == 1) {
                        DateTime dateTime1 = new DateTime();
                        dateTime = dateTime1.plusHours(Integer.parseInt(time_value.getText().toString()));
                    } else if (time_sign.getSelectedItemPosition() == 2) {
                        DateTime dateTime1 = new DateTime();
                        dateTime = dateTime1.plusDays(Integer.parseInt(time_value.getText().toString()));
                    } else if (time_sign.getSelectedItemPosition() == 3) {
                        DateTime dateTime1 = new DateTime();
                        dateTime = dateTime1.plusMonths(Integer.parseInt(time_value.getText().toString()));
                    }
                    challengeModel.setTime_sign(time_sign.getSelectedItemPosition() + 1);
                    challengeModel.setChallenge_count(Integer.parseInt(time_value.getText().toString()));
                    challengeModel.setTimesStamp(dateTime.getMillis());

                }
                challengeModel.setChallenge_text(challenge.getText().toString());
                // Award, save and folder id are set back to their own values, so an edit leaves
                // them unchanged.
                challengeModel.setAward(challengeModel.getAward());
                challengeModel.setSave(challengeModel.getSave());
                challengeModel.setPunishment(punishment.getText().toString());
                challengeModel.setRewards(rewards.getText().toString());
                challengeModel.setFolder_id(challengeModel.getFolder_id());
                challengeModel.setSlogun(slogun.getText().toString());
                challengeDatabase.challengeModelDao().updateDiary(challengeModel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same completion path as an insert: notify the static listener, then
                        // close the screen.
                        onClickListeners.onClick();
                        onBackPressed();

                    }
                });
            }
        });

    }


    /**
     * Looks up the input views from the inflated layout; it must run after setContentView.
     */
    private void initIds()
    {
        challenge = findViewById(R.id.challenge);
        rewards = findViewById(R.id.rewards);
        time_value = findViewById(R.id.time_value);
        time_sign = findViewById(R.id.time_sign);
        slogun = findViewById(R.id.slogun);
        punishment = findViewById(R.id.punishment);
    }
}
