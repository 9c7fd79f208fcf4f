package com.zennotec.zennotec.Fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.R;

/**
 * Stand-in for the missing editor of a recorded failure. It shows the FailedModel passed as
 * "failedModel" in the failed-dialog form and saves the changed why, reason, situation and promise
 * through failedDao().updateDiary; the list refreshes through its LiveData.
 */
public class EditFailedChallengesDialog extends DialogFragment {
    private FailedModel failedModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ChallengeDatabase challengeDatabase = ChallengeDatabase.getInstance(getContext());
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_failed_dialog_box, container, false);
        final EditText why = linearLayout.findViewById(R.id.why);
        final EditText reason = linearLayout.findViewById(R.id.reason);
        final EditText situation = linearLayout.findViewById(R.id.situation);
        final CheckBox promish = linearLayout.findViewById(R.id.promish);
        TextView enter_details = linearLayout.findViewById(R.id.enter_details);
        TextView cancel = linearLayout.findViewById(R.id.cancel);

        Bundle bundle = getArguments();
        if (bundle != null) {
            failedModel = bundle.getParcelable("failedModel");
        }
        if (failedModel == null) {
            failedModel = new FailedModel();
        }
        why.setText(failedModel.getWhy_failed());
        reason.setText(failedModel.getReason_failed());
        situation.setText(failedModel.getSituation());
        promish.setChecked(failedModel.getPromish() == 1);

        enter_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(why.getText().toString())) {
                    why.setError("Field is required*");
                    why.requestFocus();
                } else {
                    failedModel.setWhy_failed(why.getText().toString());
                    failedModel.setReason_failed(reason.getText().toString());
                    failedModel.setSituation(situation.getText().toString());
                    failedModel.setPromish(promish.isChecked() ? 1 : 0);
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            challengeDatabase.failedDao().updateDiary(failedModel);
                        }
                    });
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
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
