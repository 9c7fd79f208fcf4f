/*
 * Shows ChallengeModel rows, each with a live countdown to its end time, its length in days, its
 * reward and a save star. Each holder owns at most one CountDownTimer. Binding cancels and
 * replaces it, recycling cancels it, a tick on a detached row cancels itself, and attaching
 * rebinds a row whose timer was cleared. The calendar icon and the mark-days area open a
 * ShowCalenderView dialog. The options area calls the listener. The star toggles the save time,
 * writes the model through ChallengeModelDao off the main thread, and then refreshes the list.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Database.ChallengeModelDao;
import com.zennotec.zennotec.Fragment.ShowCalenderView;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ChallengeHolder>{


    private Context context;
    private  FragmentActivity fragmentActivity;
    private List<ChallengeModel> challengeModelList;
    private OnClickListener onClickListener;
    /**
     * challengeDatabase, challengeModelDao and handler are assigned in onCreateViewHolder, not in
     * the constructor. They exist once a holder has been created, which is before any star click
     * that uses them can happen.
     */
    private ChallengeDatabase challengeDatabase;
    private ChallengeModelDao challengeModelDao;
    /**
     * Bound to the main looper so the refresh after a background database write runs on the UI
     * thread.
     */
    private Handler handler;

    public void SetOnClickListener(OnClickListener onClickListener){

       this.onClickListener = onClickListener;
    }


    public ChallengeAdapter(Context context, List<ChallengeModel> challengeModelList) {
        this.context = context;
        this.challengeModelList = challengeModelList;


        // The cast requires the adapter to be built with a FragmentActivity, otherwise the
        // constructor throws ClassCastException. The activity supplies the fragment manager for
        // the calendar dialog.
        fragmentActivity = (FragmentActivity) context;
    }


    @Override
    public ChallengeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_adapter_layout, parent, false);

        challengeDatabase = ChallengeDatabase.getInstance(context);
        challengeModelDao = challengeDatabase.challengeModelDao();
        handler = new Handler(context.getMainLooper());
        return new ChallengeAdapter.ChallengeHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChallengeHolder holder, final int position) {

      // Final so the listeners and the timer created below can capture it.
      final  ChallengeModel challengeModel = challengeModelList.get(position);
       holder.challengr_text.setText(challengeModel.getChallenge_text());



       // a recycled holder may still run the timer of its previous item
       if (holder.timer!=null){

           holder.timer.cancel();
       }

        // The calendar icon and the mark-days area open the same dialog, passing the item as the
        // "challenge_model" argument under the tag "showCalenderView".
        holder.calenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowCalenderView view_calender = new ShowCalenderView();
                Bundle bundle = new Bundle();
                bundle.putParcelable("challenge_model",challengeModel);
                view_calender.setArguments(bundle);
                view_calender.show(fragmentActivity.getSupportFragmentManager(), "showCalenderView");
                view_calender.setCancelable(true);
            }
        });

        holder.mark_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowCalenderView view_calender = new ShowCalenderView();
                Bundle bundle = new Bundle();
                bundle.putParcelable("challenge_model",challengeModel);
                view_calender.setArguments(bundle);
                view_calender.show(fragmentActivity.getSupportFragmentManager(), "showCalenderView");
                view_calender.setCancelable(true);
            }
        });

       // Counts down from the end timestamp minus now, ticking once a second. For example, an end
       // 90061000 ms away splits into 1 day, 1 hour, 1 minute and 1 second. If the end has already
       // passed, the start value is zero or negative and CountDownTimer goes straight to onFinish,
       // which shows zeros.
       holder.timer =  new CountDownTimer(challengeModel.getTimesStamp() - new DateTime().getMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // a row off the window (screen left or scrolled away) stops its countdown; it
                // gets a new one when it is attached again
                if (!holder.itemView.isAttachedToWindow()) {
                    cancel();
                    // Clearing the field is what lets onViewAttachedToWindow tell that this row
                    // needs a fresh timer.
                    holder.timer = null;
                    return;
                }

                // split the remaining time into days, hours, minutes and seconds
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                // Each unit is subtracted before the next is converted, so hours stay in 0-23 and
                // minutes and seconds in 0-59.
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                holder.days.setText(String.valueOf(days));
                holder.hours.setText(String.valueOf(hours));
                holder.minutes.setText(String.valueOf(minutes));
                holder.seconds.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // onFinish runs only when the countdown ends, not after cancel, so a cancelled row
                // keeps its last shown values until it is rebound.
                holder.days.setText(String.valueOf(0));
                holder.hours.setText(String.valueOf(0));
                holder.minutes.setText(String.valueOf(0));
                holder.seconds.setText(String.valueOf(0));
            }
        }.start();

      // The day count spans getCurrentTimesTamp to getTimesStamp rather than now, so it stays
      // fixed while the timer runs. toDays truncates, so a span of 2.9 days shows "2 Days".
      final long duration_millis = challengeModel.getTimesStamp() - challengeModel.getCurrentTimesTamp();
      final long challenge_count = TimeUnit.MILLISECONDS.toDays(duration_millis);
      holder.challege_count.setText(challenge_count + " Days");
      holder.rewaer_text.setText(challengeModel.getRewards());
      // A save value of 0 means not saved; any other value is the time the star was set, written
      // by the star listener below.
      if (challengeModel.getSave() == 0){

          holder.star.setImageResource(R.drawable.ic_action_star_empty);
      }else{

          holder.star.setImageResource(R.drawable.ic_action_star_filled);

      }

      holder.options.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Requires SetOnClickListener to have been called, and passes the position captured
              // at bind time.
              onClickListener.OnClick(challengeModel, position);
          }
      });



      holder.star.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {


                  // The icon and the model change right away on the main thread, before the
                  // database write completes.
                  if (challengeModel.getSave() == 0) {
                      holder.star.setImageResource(R.drawable.ic_action_star_filled);
                      challengeModel.setSave(new Date().getTime());
                  } else {
                      holder.star.setImageResource(R.drawable.ic_action_star_empty);
                      challengeModel.setSave(0);
                  }

                  // The update runs on AsyncTask's shared background executor, keeping the
                  // database write off the main thread. The refresh is then posted back through
                  // handler, because adapter notifications must run on the UI thread.
                  AsyncTask.execute(new Runnable() {
                      @Override
                      public void run() {
                          challengeModelDao.updateDiary(challengeModel);

                          handler.post(new Runnable() {
                              @Override
                              public void run() {

                                  // Rebinding every row also cancels and restarts each visible
                                  // row's timer in onBindViewHolder.
                                  notifyDataSetChanged();
                              }
                          });
                      }
                  });






          }
      });


    }

    @Override
    public int getItemCount() {
        return challengeModelList.size();
    }

    @Override
    public void onViewRecycled(ChallengeHolder holder) {
        // a holder waiting in the pool needs no countdown until it is bound again
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(ChallengeHolder holder) {
        // Only a holder whose timer was cleared, by a detached tick or by recycling, is rebound,
        // and only if it still maps to an adapter position. Calling onBindViewHolder directly
        // restarts the countdown and rewires every listener.
        if (holder.timer == null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, holder.getAdapterPosition());
        }
    }



    class ChallengeHolder extends RecyclerView.ViewHolder{

        private TextView challengr_text;
        private TextView challege_count;
        private TextView rewaer_text;
        private TextView days;
        private ImageView calenderView;
        private ImageView star;
        private TextView hours;
        private TextView minutes;
        private TextView seconds;
        private RelativeLayout mark_days;
        private RelativeLayout options;
        /**
         * The row's running countdown, or null when none runs; set by bind and cleared by
         * recycling or by a tick on a detached row.
         */
        private CountDownTimer timer;



        public ChallengeHolder(View itemView) {
            super(itemView);
            challengr_text = itemView.findViewById(R.id.challenge_text);
            challege_count = itemView.findViewById(R.id.challenge_count);
            rewaer_text = itemView.findViewById(R.id.rewaer_text);
            days = itemView.findViewById(R.id.days);
            star = itemView.findViewById(R.id.star);
            hours = itemView.findViewById(R.id.hours);
            calenderView = itemView.findViewById(R.id.calenderView);
            minutes = itemView.findViewById(R.id.minutes);
            seconds = itemView.findViewById(R.id.seconds);
            options = itemView.findViewById(R.id.options);
            mark_days = itemView.findViewById(R.id.mark_days);
        }
    }

    public  interface OnClickListener{

        void OnClick(ChallengeModel challengeModel, int position);
    }
}
