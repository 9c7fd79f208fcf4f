/*
 * Lists failed-challenge entries in a RecyclerView in one of two layouts, chosen for the whole
 * list by the loadReasons flag: a summary row per challenge, or a detail row with its reasons.
 * Summary rows fetch their failure count from ChallengeDatabase on a background thread and post it
 * back through a main-looper Handler. Tapping a summary row opens
 * FailedChallengesWithReasonsActivity for that challenge. Detail rows show the date, reasons and
 * an optional promise line, and pass taps on their options area to the registered OnClickListener.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Activity.FailedChallengesWithReasonsActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FailedChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FailedModel> failedModelList;
    private OnClickListener onClickListener;
    /**
     * Picks the layout for every row at once; it defaults to false, so rows use the summary layout
     * until loadReasons(true) is called.
     */
    private boolean loadReasons;
    /**
     * Bound to the main looper so that counts read on a background thread are applied to views on
     * the UI thread.
     */
    private Handler handler;
    /**
     * Shared database instance, used here only for the per-challenge failure count query.
     */
    private ChallengeDatabase challengeDatabase;

    private static final int VIEW_TYPE_FAILED = 0;
    private static final int VIEW_TYPE_REASONS = 1;

    public FailedChallengeAdapter(Context context, List<FailedModel> failedModelList) {
        this.context = context;
        this.failedModelList = failedModelList;
        handler = new Handler(context.getMainLooper());
        challengeDatabase = ChallengeDatabase.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: every row reports the same type, so one list never mixes the
        // two layouts.
        if(loadReasons){
            return VIEW_TYPE_REASONS;
        }
        else{
            return VIEW_TYPE_FAILED;
        }
    }

    public void SetOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than VIEW_TYPE_FAILED falls through to the reasons layout.
        if(viewType == VIEW_TYPE_FAILED){
            View view =LayoutInflater.from(context).inflate(R.layout.failed_adapter_layout,parent,false);
            return new FailedChallengeHolder(view);
        }
        else{

            View view =LayoutInflater.from(context).inflate(R.layout.reason_adapter_layout,parent,false);
            return new ReasonsChallengeHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final FailedModel failedModel = failedModelList.get(position);

        if(holder instanceof FailedChallengeHolder){

            final FailedChallengeHolder holder1 = (FailedChallengeHolder)holder;


            // Shows a 1-based row number, so position 0 displays as 1.
            holder1.count.setText((position+1) + "");
            holder1.challenge.setText(failedModel.getChallenge_text());

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context,FailedChallengesWithReasonsActivity.class);
                    // The challenge is identified by the extras challenge_id and challengeText;
                    // the receiving activity has to read them under these exact keys.
                    intent.putExtra("challenge_id",failedModel.getChallenge_id());
                    intent.putExtra("challengeText",failedModel.getChallenge_text());
                    context.startActivity(intent);

                }
            });

            // The count query runs off the main thread so database access does not block the UI;
            // the result crosses back through the handler.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    final int count = challengeDatabase.failedDao().getCount(failedModel.getChallenge_id());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A row rebound meanwhile waits for its own count
                            if (holder1.getAdapterPosition() == position) {
                                holder1.count_num.setText(count+"");
                            }
                        }
                    });

                }
            };

            // AsyncTask.execute queues the runnable on AsyncTask's default serial executor, so
            // counts for several rows are fetched one after another.
            AsyncTask.execute(runnable);

            holder1.time.setText(failedModel.getTime_value() + MyUtils.getTime(failedModel.getTime_sign()) + " challenges");

        }
        else{

            // Any holder that is not a summary holder is treated as a detail holder, matching the
            // fallback in onCreateViewHolder.
            ReasonsChallengeHolder holder1 = (ReasonsChallengeHolder)holder;


            holder1.date_arrived.setText(getDate(failedModel.getTimestamp()));
            holder1.reasons.setText(failedModel.getReason_failed());
            holder1.why.setText(failedModel.getWhy_failed());
            holder1.situation.setText(failedModel.getSituation());

            // Only a promise value of exactly 1 shows the fixed promise text and any other value
            // hides it; the GONE branch also clears a line left visible by a recycled row.
            if(failedModel.getPromish() == 1){
                holder1.promish.setText("I Promise That I Will Not Do This Again");
                holder1.promish.setVisibility(View.VISIBLE);
            }
            else{
                holder1.promish.setVisibility(View.GONE);
            }

            holder1.parent_of_show_options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SetOnClickListener has to be called before the first tap here; the listener
                    // receives the model bound to this row.
                    onClickListener.onClick(failedModel);
                }
            });

        }

    }


    /**
     * Formats epoch milliseconds as day-month-year with a 12-hour clock and an AM/PM marker, so
     * 2:05 in the afternoon reads 02:05 PM. The Calendar uses the default time zone, and
     * Locale.ENGLISH only sets the calendar's locale.
     */
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy hh:mm a", cal).toString();
    }

    @Override
    public int getItemCount() {
        return failedModelList.size();
    }


    /**
     * Holds the four text views of a summary row; count_num is filled in later by the background
     * count.
     */
    class FailedChallengeHolder extends RecyclerView.ViewHolder{

        private TextView count;
        private TextView challenge;
        private TextView time;
        private TextView count_num;


        public FailedChallengeHolder(@NonNull View itemView) {
            super(itemView);


            count = itemView.findViewById(R.id.count);
            challenge = itemView.findViewById(R.id.challenge);
            time = itemView.findViewById(R.id.time);
            count_num = itemView.findViewById(R.id.count_num);

        }
    }

    /**
     * Changes only the flag: rows already bound keep their layout until the adapter is notified of
     * a change, so set it before the list is shown or notify afterwards.
     */
    public void loadReasons(boolean reasons){
        this.loadReasons = reasons;
    }


    class ReasonsChallengeHolder extends RecyclerView.ViewHolder{

        private TextView date_arrived;
        private TextView reasons;
        private TextView why;
        private TextView promish,situation;
        private RelativeLayout parent_of_show_options;


        public ReasonsChallengeHolder(@NonNull View itemView) {
            super(itemView);

            reasons = itemView.findViewById(R.id.reason);
            why = itemView.findViewById(R.id.why);
            promish = itemView.findViewById(R.id.promish);
            situation = itemView.findViewById(R.id.situation);
            parent_of_show_options = itemView.findViewById(R.id.parent_of_show_options);
            date_arrived = itemView.findViewById(R.id.date_arrived);
        }
    }


    /**
     * Receives the model of a detail row whose options area was tapped.
     */
    public interface OnClickListener{
        void onClick(FailedModel failedModel);
    }

}
