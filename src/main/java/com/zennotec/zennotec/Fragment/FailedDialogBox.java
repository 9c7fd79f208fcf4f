/*
 * Collects an account of a failed challenge: why it failed (required), a reason, the situation,
 * and a promise checkbox stored as 1 or 0 in a FailedModel. When the "isUpdate" argument is true,
 * a parcelled FailedModel fills the fields and the edited model is updated. Otherwise the
 * arguments give the challenge id, text, time sign and value for a new row, which is inserted
 * before FailedChallengeActivity opens. Both writes run on AsyncTask's executor, and the dialog
 * closes from there.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zennotec.zennotec.Activity.FailedChallengeActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.R;

import org.joda.time.DateTime;

public class FailedDialogBox extends DialogFragment {
    private FragmentActivity fragmentActivity;
    /**
     * These are filled only on the insert path and copied onto the new FailedModel when it is
     * saved.
     */
    private int challenge_id,time_value,time_sign;
    private String challengeText;
    /**
     * The same object is filled from the arguments and later written by the save handler; it stays
     * null if no arguments were given.
     */
    private FailedModel failedModel;
    /**
     * Picks update or insert when the save button is tapped; it stays false when there are no
     * arguments.
     */
    private boolean isUpdate;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity= (FragmentActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ChallengeDatabase challengeDatabase=ChallengeDatabase.getInstance(getContext());
        LinearLayout linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_failed_dialog_box,container,false);
        final EditText why=linearLayout.findViewById(R.id.why);
        final EditText reason=linearLayout.findViewById(R.id.reason);
        final EditText situation=linearLayout.findViewById(R.id.situation);
        final CheckBox promish=linearLayout.findViewById(R.id.promish);
        TextView enter_details=linearLayout.findViewById(R.id.enter_details);
        TextView cancel=linearLayout.findViewById(R.id.cancel);
        Bundle bundle=getArguments();
        if (bundle!=null){
            isUpdate=bundle.getBoolean("isUpdate",false);
            if (isUpdate){
                // The model arrives as a Parcelable under "failedModel"; its existing values
                // become the starting text of the fields.
                failedModel=bundle.getParcelable("failedModel");
                why.setText(failedModel.getWhy_failed());
                reason.setText(failedModel.getReason_failed());
                situation.setText(failedModel.getSituation());
                // Only a stored value of 1 checks the box; any other value leaves it unchecked.
                if (failedModel.getPromish()==1)
                promish.setChecked(true);
                else
                    promish.setChecked(false);
            }else{
                 // Missing keys fall back to 0 or "", so a new row can be saved with challenge id
                 // 0 and empty text.
                 failedModel=new FailedModel();
                challenge_id=bundle.getInt("challenge_id",0);
                challengeText=bundle.getString("challengeText","");
                time_sign=bundle.getInt("time_sign",0);
                time_value=bundle.getInt("time_value",0);
            }
        }
        enter_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the why field is checked; reason and situation may be saved empty.
                if (TextUtils.isEmpty(why.getText().toString())){
                    why.setError("Field is required*");
                    why.requestFocus();
                }else{
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is shown before the database write is started.
                            Toast.makeText(fragmentActivity,"Data saved on Daily Contribution Option",Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The update path changes only the three texts and the promise flag, so the id
                    // and the other fields from the parcel are kept.
                    if (isUpdate){
                        failedModel.setReason_failed(reason.getText().toString());
                        failedModel.setSituation(situation.getText().toString());
                        failedModel.setWhy_failed(why.getText().toString());
                        if (promish.isChecked())
                            failedModel.setPromish(1);
                        else
                            failedModel.setPromish(0);
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                challengeDatabase.failedDao().updateDiary(failedModel);
                                dismiss();
                            }
                        });
                    }else{
                        if (promish.isChecked())
                            failedModel.setPromish(1);
                        else
                            failedModel.setPromish(0);
                        failedModel.setReason_failed(reason.getText().toString());
                        failedModel.setSituation(situation.getText().toString());
                        failedModel.setWhy_failed(why.getText().toString());
                        failedModel.setChallenge_id(challenge_id);
                        // The timestamp is the current time in epoch milliseconds, from
                        // Joda-Time's DateTime.
                        failedModel.setTimestamp(new DateTime().getMillis());
                        failedModel.setTime_sign(time_sign);
                        failedModel.setTime_value(time_value);
                        failedModel.setChallenge_text(challengeText);
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The insert comes before the activity starts, in the same
                                // runnable, so the row is written before FailedChallengeActivity
                                // opens.
                                challengeDatabase.failedDao().insertDiary(failedModel);
                                Intent intent=new Intent(fragmentActivity, FailedChallengeActivity.class);
                                startActivity(intent);
                                dismiss();
                            }
                        });

                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and writes nothing.
                dismiss();
            }
        });
        if (getDialog() != null && getDialog().getWindow()!=null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }
        return linearLayout;
    }
}
