/*
 * Lets the user pick a time and a repeat mode for one challenge, passed in as a ChallengeModel
 * under "challengeModel", and then schedules reminder alarms. The picked time is stored as today's
 * date at that hour and minute, and the spinner position is stored as the repeat choice; then the
 * challenge is updated in the database. Still on the worker thread, every challenge returned by
 * the pending-reminder query is given a repeating alarm that broadcasts to ReminderReciever.
 */
package com.zennotec.zennotec.Fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.ReminderReciever;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class ReminderDialogFragment extends DialogFragment {

    private FragmentActivity fragmentActivity;
    private ChallengeDatabase challengeDatabase;
    private ChallengeModel challengeModel;
    private TextView set_reminder_edittext;
    private Spinner time_sign;
    private AlarmManager am;
    /**
     * Both values are 0 until the time picker's callback runs. The save handler's empty-text check
     * means they were set by the picker before they are used.
     */
    private int selectedHour_global,selectedMinute_global;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_reminder_dialog, container, false);
        challengeDatabase = ChallengeDatabase.getInstance(fragmentActivity);

        set_reminder_edittext = linearLayout.findViewById(R.id.set_reminder_edittext);
        time_sign = linearLayout.findViewById(R.id.time_sign);

        Bundle bundle = getArguments();
        if (bundle != null) {
            challengeModel = bundle.getParcelable("challengeModel");
        }

        set_reminder_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time. The false argument makes it show a 12-hour
                // clock.
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The values are joined without padding. For example, 9 and 5 show as
                        // "9:5"; the text only marks that a time was chosen.
                        set_reminder_edittext.setText(( selectedHour + ":" + selectedMinute));

                        selectedHour_global = selectedHour;
                        selectedMinute_global = selectedMinute;

                    }
                }, hour, minute, false);

                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        linearLayout.findViewById(R.id.set_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_reminder_edittext.getText().toString())){
                    set_reminder_edittext.setError("Field is Required");
                    set_reminder_edittext.requestFocus();
                } else  {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The date is today, and the seconds and milliseconds come from now.
                            // Picking a time earlier than now gives a past instant: at 14:30,
                            // choosing 9:00 stores today at 09:00.
                            DateTime dateTime = new DateTime().withHourOfDay(selectedHour_global).withMinuteOfHour(selectedMinute_global);
                            challengeModel.setReminder(dateTime.getMillis());
                            // The spinner position is stored as the repeat mode. Below, 0 means
                            // hourly and any other position means daily.
                            challengeModel.setReminder_string(time_sign.getSelectedItemPosition());
                            // The update is written before the query below, so the challenge just
                            // edited is included in the result if it qualifies.
                            challengeDatabase.challengeModelDao().updateDiary(challengeModel);

                            am = (AlarmManager) fragmentActivity.getSystemService(Context.ALARM_SERVICE);


                            // All challenges returned by this query are rescheduled, not only the
                            // one edited here.
                            List<ChallengeModel> challengeModels = challengeDatabase.challengeModelDao().getPendingChallengesFromReminder(new DateTime().getMillis());
                            for (int i = 0; i < challengeModels.size(); i++) {

                                Intent intent = new Intent(fragmentActivity, ReminderReciever.class);
                                intent.putExtra("setValue",challengeModels.get(i).getChallenge_id());
                                // The data URI and the request code both carry the challenge id,
                                // so each challenge gets its own PendingIntent. Scheduling the
                                // same challenge again replaces its earlier alarm, because
                                // AlarmManager replaces an alarm set with an equal PendingIntent.
                                intent.setData(Uri.parse("timer:" + challengeModels.get(i).getChallenge_id()));
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(fragmentActivity, challengeModels.get(i).getChallenge_id(), intent, 0);

                                if (challengeModels.get(i).getReminder_string() == 0) {
                                    // Hourly repeat. Inexact, so the system may batch or shift it.
                                    am.setInexactRepeating(AlarmManager.RTC_WAKEUP, challengeModels.get(i).getReminder(), AlarmManager.INTERVAL_HOUR, pendingIntent);
                                } else {
                                    // Daily repeat.
                                    am.setInexactRepeating(AlarmManager.RTC_WAKEUP, challengeModels.get(i).getReminder(), AlarmManager.INTERVAL_DAY, pendingIntent);
                                }

                            }
                            dismiss();
                        }
                    });
                }
            }
        });

        linearLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }
        return linearLayout;
    }
}
