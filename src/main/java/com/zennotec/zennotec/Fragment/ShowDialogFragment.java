/*
 * Shows the action menu for one challenge, read from the "challengeModel" parcel argument. Its
 * entries edit, quit, restart, mark failed, view the slogan or punishment, copy, share, file into
 * a folder and manage a reminder. onCreateView looks up each ripple view and attaches a completion
 * listener. Each action either opens another dialog or activity with the model or delegates to a
 * MyUtils helper, then dismisses this menu. The reminder entry switches between setting and
 * removing according to isRemove, which starts true only when the model already carries a reminder
 * time.
 */
package com.zennotec.zennotec.Fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.andexert.library.RippleView;
import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.zennotec.zennotec.Utils.ReminderReciever;

import org.joda.time.DateTime;

public class ShowDialogFragment extends DialogFragment {

    private RelativeLayout relative;
    /**
     * Actions hang off setOnRippleCompleteListener, so they run when the ripple completes rather
     * than on the raw click.
     */
    private RippleView edit,reminder,quit,start,failed,watch,copy,shareVia,share_folder,punishment;
    private ChallengeModel challengeModel;
    private FragmentActivity fragmentActivity;
    private ChallengeDatabase challengeDatabase;
    private TextView reminder_text;
    /**
     * True while the model has a reminder; it picks the remove-or-replace branch in the reminder
     * listener and is cleared after a removal.
     */
    private boolean isRemove = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to FragmentActivity because its support fragment manager shows the
        // follow-up dialogs, and it also serves as the context for the alert and the alarm code.
        fragmentActivity = (FragmentActivity) context;
    }



    public ShowDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater
                .inflate(R.layout.fragment_show_dialog, container, false);
        edit=rootView.findViewById(R.id.edit);
        quit=rootView.findViewById(R.id.quit);
        start=rootView.findViewById(R.id.start);
        failed=rootView.findViewById(R.id.failed);
        watch=rootView.findViewById(R.id.watch);
        copy=rootView.findViewById(R.id.copy);
        shareVia=rootView.findViewById(R.id.share_via);
        relative=rootView.findViewById(R.id.relative);
        share_folder=rootView.findViewById(R.id.share_folder);
        reminder=rootView.findViewById(R.id.reminder);
        punishment=rootView.findViewById(R.id.punishment);
        reminder_text=rootView.findViewById(R.id.reminder_text);
        challengeDatabase= ChallengeDatabase.getInstance(getContext());

        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        Bundle bundle=getArguments();
        if(bundle!=null){
            challengeModel=bundle.getParcelable("challengeModel");
        }
        // A reminder above zero is an epoch-millisecond time. E.g. a reminder at 7:05 pm reads
        // "Remove Reminder (19:05)", since H:mm gives the 24-hour hour without padding.
        if(challengeModel!=null && challengeModel.getReminder()>0){
            isRemove = true;
            DateTime dateTime=new DateTime(challengeModel.getReminder());
            reminder_text.setText("Remove Reminder"+" ("+dateTime.toString("H:mm")+")");
        }
        punishment.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                WatchSlogunFragment watchSlogunFragment=new WatchSlogunFragment();
                Bundle bundle1=new Bundle();
                // The slogan viewer is reused for the punishment text, with "Punishment" passed
                // under "string".
                bundle1.putString("slogun_text",challengeModel.getPunishment());
                bundle1.putString("string","Punishment");
                watchSlogunFragment.setArguments(bundle1);
                watchSlogunFragment.show(fragmentActivity.getSupportFragmentManager(),"watchSlogunFragment");
                dismiss();
            }
        });
        reminder.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if(isRemove){
                    // The alert is built on the activity, not this fragment, so it stays on screen
                    // after dismiss() below closes this menu right away.
                    AlertDialog.Builder builder=new AlertDialog.Builder(fragmentActivity);
                    builder.setTitle("Change Yourself says");
                    builder.setMessage("Choose an Options");
                    builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The in-memory model is cleared first, so the update posted next
                            // writes the cleared reminder fields.
                            isRemove=false;
                            reminder_text.setText("Set Reminder");
                            challengeModel.setReminder_string(0);
                            challengeModel.setReminder(0L);
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    challengeDatabase.challengeModelDao().updateDiary(challengeModel);
                                }
                            });
                            // To cancel, the PendingIntent is rebuilt with the challenge id as
                            // request code and a "timer:" URI holding that id. Android matches
                            // pending intents by request code and the intent's action, data, type,
                            // component and categories, not extras, so only an alarm registered
                            // with a matching intent is cancelled.
                            AlarmManager manager = (AlarmManager) fragmentActivity
                                    .getSystemService(Context.ALARM_SERVICE);
                            Intent myIntent = new Intent(fragmentActivity,
                                    ReminderReciever.class);
                            myIntent.putExtra("setValue",challengeModel.getChallenge_id());
                            myIntent.setData(Uri.parse("timer:"+challengeModel.getChallenge_id()));
                            PendingIntent pendingIntent = PendingIntent
                                    .getBroadcast(fragmentActivity,
                                            challengeModel.getChallenge_id(), myIntent, 0);
                            manager.cancel(pendingIntent);
                        }
                    });
                    // Replacing a reminder opens the same reminder dialog as the unset case,
                    // passing the still-populated model.
                    builder.setNegativeButton("set another", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ReminderDialogFragment reminderDialogFragment=new ReminderDialogFragment();
                            Bundle bundle2=new Bundle();
                            bundle2.putParcelable("challengeModel",challengeModel);
                            reminderDialogFragment.setArguments(bundle2);
                            reminderDialogFragment.show(fragmentActivity.getSupportFragmentManager(),"reminderDialogFragment");
                        }
                    });
                    // The neutral button only closes the alert.
                    builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }else{
                    ReminderDialogFragment reminderDialogFragment=new ReminderDialogFragment();
                    Bundle bundle2=new Bundle();
                    bundle2.putParcelable("challengeModel",challengeModel);
                    reminderDialogFragment.setArguments(bundle2);
                    reminderDialogFragment.show(fragmentActivity.getSupportFragmentManager(),"reminderDialogFragment");
                }
                // Runs in both branches, including right after the alert is shown.
                dismiss();

            }
        });
        failed.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // FailedDialogBox gets individual fields rather than the parcel: the challenge
                // count goes in as "time_value", with isUpdate false.
                FailedDialogBox dialogBox=new FailedDialogBox();
                Bundle bundle1=new Bundle();
                bundle1.putInt("challenge_id",challengeModel.getChallenge_id());
                bundle1.putString("challengeText",challengeModel.getChallenge_text());
                bundle1.putInt("time_sign",challengeModel.getTime_sign());
                bundle1.putInt("time_value",challengeModel.getChallenge_count());
                bundle1.putBoolean("isUpdate",false);
                dialogBox.setArguments(bundle1);
                dialogBox.show(fragmentActivity.getSupportFragmentManager(),"FailedDialogBox");
                // Set after show() so the failure dialog can't be dismissed by back or an outside
                // touch.
                dialogBox.setCancelable(false);
                dismiss();
            }
        });

        share_folder.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ListFolderDialog dialog=new ListFolderDialog();
                Bundle bundle=new Bundle();
                bundle.putParcelable("challengeModel",challengeModel);
                dialog.setArguments(bundle);
                dialog.show(fragmentActivity.getSupportFragmentManager(),"listFolderDialog");
                dialog.setCancelable(true);
                dismiss();
            }
        });
        edit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent=new Intent(getContext(),AddChallengeActivity.class);
                Bundle bundle=new Bundle();
                // The model and an isUpdate flag of true go inside a Bundle nested under the
                // "bundle" extra, not as top-level extras.
                bundle.putParcelable("Challenging_model",challengeModel);
                bundle.putBoolean("isUpdate",true);
                intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    dismiss();
                }

        });

        quit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Deletion here and restart below are both delegated to MyUtils with the shared
                // database handle and a context.
                MyUtils.deleteChallenge(challengeModel,challengeDatabase,getContext());
                dismiss();
            }
        });
        start.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                MyUtils.startAgain(challengeModel,challengeDatabase,getContext());
                Toast.makeText(getContext(),"Challenge start on pending Activity",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        watch.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The slogan viewer is shown through the activity's fragment manager, since this
                // dialog is dismissed in the same call.
                MyUtils.showSlogun(challengeModel.getSlogun(),fragmentActivity.getSupportFragmentManager());
                dismiss();
            }
        });
        copy.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Copy and share pass only what they need: the challenge text for the clipboard,
                // and the model plus database for sharing.
                MyUtils.setClipboard(fragmentActivity,challengeModel.getChallenge_text());
                dismiss();
            }
        });
        shareVia.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                MyUtils.shareChallenges(getContext(),challengeModel,challengeDatabase);
                dismiss();
            }
        });

        return rootView;
    }

}
