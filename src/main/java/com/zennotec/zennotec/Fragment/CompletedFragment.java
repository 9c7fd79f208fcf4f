/*
 * Shows three day figures for one challenge: missed days, passed days, and the whole days between
 * two timestamps stored on the challenge. onCreateView inflates the view and starts one background
 * task that reads the challenge and both counts. It then posts the text updates to the UI thread
 * through the activity captured in onAttach. The view is returned at once, and its three texts
 * fill in when the reads finish.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.concurrent.TimeUnit;

public class CompletedFragment extends Fragment
{
    private TextView missed, complete, total;
    private FragmentActivity fragmentActivity;

    /**
     * Read from the arguments with a default of 0; it also stays 0 when there are no arguments at
     * all.
     */
    private int challenge_id;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            challenge_id = bundle.getInt("challenge_id", 0);
        }

        ChallengeDatabase challengeDatabase = ChallengeDatabase.getInstance(getContext());

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_completed, container, false);

        missed = linearLayout.findViewById(R.id.missed);
        complete = linearLayout.findViewById(R.id.complete);
        total = linearLayout.findViewById(R.id.total);

        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // All three database reads happen on the AsyncTask executor, off the main thread;
                // only the view updates below go back to it.
                final ChallengeModel challengeModel = challengeDatabase.challengeModelDao().getChallengeById(challenge_id);
                final int failed = challengeDatabase.completeDaysDao().getAllFailedWithChallengeId(challenge_id);
                final int pass = challengeDatabase.completeDaysDao().getAllPassWithChallengeId(challenge_id);

                // Views may only be touched on the UI thread, so the results are handed back
                // through the activity captured in onAttach.
                fragmentActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        missed.setText(String.valueOf(failed) + " Day");
                        complete.setText(String.valueOf(pass) + " Day");

                        // Gives the milliseconds between the two stored stamps. toDays truncates,
                        // so 250,560,000 ms (2.9 days) is shown as 2 Day, and a negative
                        // difference gives a negative count.
                        long difference = challengeModel.getTimesStamp() - challengeModel.getCurrentTimesTamp();

                        long fin_difference = TimeUnit.MILLISECONDS.toDays(difference);

                        total.setText(fin_difference + " Day");
                    }
                });
            }
        });

        return linearLayout;
    }
}
