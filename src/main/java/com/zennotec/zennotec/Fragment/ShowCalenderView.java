/*
 * Shows a dialog with a paged calendar of one challenge's days, each marked with a stored result
 * and whether a note exists. onCreateView inflates the view and wires the punishment, cancel and
 * progress buttons. It then builds the day list on a background thread from the challenge's
 * failed-day and note records. The list is split into pages of 48 and posted back to the UI
 * thread, where the pager adapter, dot indicator and loading overlay are set up. The activity
 * captured in onAttach is what carries that work back to the UI thread.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Activity.PunishmentActivity;
import com.zennotec.zennotec.Activity.ShowProgressActivity;
import com.zennotec.zennotec.Adapter.DatePagerAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShowCalenderView extends DialogFragment{


    private ViewPager viewPager;
    private ChallengeModel challengeModel;
    private ChallengeDatabase challengeDatabase;
    /**
     * Filled only by the background task, one entry per day in order; the pages are subList views
     * backed by it, so it must not change after partitioning.
     */
    private List< CalenderDateModel> calenderDateModelList;
    private DatePagerAdapter datePagerAdapter;
    /**
     * Set in onAttach and used from the background task both to reach the UI thread and to build
     * the adapter.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Receives the same page slices given to the adapter, filled on the UI thread.
     */
    private List< List< CalenderDateModel> > subCalenderModelList;
    private ImageView edit,info;
    private TextView actions_count;
    private FrameLayout parent_of_loading;

    public ShowCalenderView() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentActivity= (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        challengeDatabase= ChallengeDatabase.getInstance(getContext());
        Bundle bundle=getArguments();
        if(bundle!=null){
            challengeModel=bundle.getParcelable("challenge_model");
        }
        LinearLayout linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_show_calender_view, container, false);
        edit=linearLayout.findViewById(R.id.edit);
        info=linearLayout.findViewById(R.id.info);
        parent_of_loading=linearLayout.findViewById(R.id.parent_of_loading);
        calenderDateModelList =new ArrayList<>();
        linearLayout.findViewById(R.id.punish_yourself).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),PunishmentActivity.class);
                startActivity(intent);
                dismiss();
            }
        });

       subCalenderModelList=new ArrayList<>();

        linearLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        linearLayout.findViewById(R.id.show_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent=new Intent(getContext(), ShowProgressActivity.class);
              intent.putExtra("challenge_id",challengeModel.getChallenge_id());
              startActivity(intent);
            }
        });
        viewPager=linearLayout.findViewById(R.id.viewPager);
        // The database reads run on AsyncTask's shared executor, off the main thread. The view is
        // returned at once, with the loading overlay showing until the posted runnable hides it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<CompleteDays> completeDays=challengeDatabase.completeDaysDao().getAllFailedData(challengeModel.getChallenge_id());
                List<NoteModel> noteModels=challengeDatabase.noteModelDao().getAllNotes(challengeModel.getChallenge_id());
                // The walk runs forward from the model's current-time stamp and stops at this
                // stamp's date, so starttime acts as the end bound.
                DateTime starttime=new DateTime(challengeModel.getTimesStamp());
                DateTime currentTime=new DateTime(challengeModel.getCurrentTimesTamp());
                    // For time_sign 1 or 2 the end bound moves one day later so its own date is
                    // included. E.g. from the 1st to the 3rd gives the 1st and 2nd, but with
                    // time_sign 1 it gives the 1st, 2nd and 3rd.
                    if(challengeModel.getTime_sign()==1 || challengeModel.getTime_sign()==2){
                        starttime=starttime.plusDays(1);
                    }
                    // The body runs before the end check, so at least one day is always emitted.
                    // The loop stops once the day reaches starttime's date, so a challenge that
                    // starts and ends on one day shows that day alone.
                    while(true){
                        CalenderDateModel model=new CalenderDateModel();
                        model.setChallenge_id(challengeModel.getChallenge_id());
                        model.setDay(currentTime.getDayOfMonth());
                        model.setMonth(currentTime.getMonthOfYear());
                        model.setYear(currentTime.getYear());
                        // 2 is the result kept for a day with no matching stored record.
                        model.setResult(2);
                        CompleteDays days=new CompleteDays();
                        days.setDay(currentTime.getDayOfMonth());
                        days.setMonth(currentTime.getMonthOfYear());
                        days.setYear(currentTime.getYear());
                       if(completeDays.contains(days)){
                            // findStoredDay returns the matching stored record so its result is
                            // copied onto this calendar cell.
                            model.setResult(findStoredDay(completeDays,days).getResult());
                       }

                        NoteModel noteModel=new NoteModel();
                        noteModel.setDay(currentTime.getDayOfMonth());
                        noteModel.setMonth(currentTime.getMonthOfYear());
                        noteModel.setYear(currentTime.getYear());
                        // Only day, month and year are set on the probe, so the match rests on how
                        // NoteModel's equality compares those fields.
                        if(noteModels.contains(noteModel)){
                            model.setNote(true);
                        }
                        calenderDateModelList.add(model);
                        currentTime=currentTime.plusDays(1);
                        if(!currentTime.toLocalDate().isBefore(starttime.toLocalDate())){
                            break;
                        }
                    }

                final List<List<CalenderDateModel>> partitions=new ArrayList<>();
                // Each page holds up to 48 days; e.g. 100 days give pages of 48, 48 and 4, and
                // because the loop above emits at least one day there is always at least one page.
                for (int i = 0; i < calenderDateModelList.size(); i += 48) {
                    partitions.add(calenderDateModelList.subList(i, Math.min(i + 48, calenderDateModelList.size())));
                }
                // The adapter and indicator must be set on the UI thread, so the finished pages
                // are posted there instead of being applied from this worker.
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subCalenderModelList.addAll(partitions);
                        // The adapter gets the local partitions list itself, which holds the same
                        // pages as subCalenderModelList.
                        datePagerAdapter=new DatePagerAdapter(fragmentActivity,partitions,new DateTime(challengeModel.getCurrentTimesTamp()));
                        viewPager.setAdapter(datePagerAdapter);
                        ScrollingPagerIndicator indicator = linearLayout.findViewById(R.id.indicatorBankCash);
                        indicator.attachToPager(viewPager);
                        indicator.setDotCount(1);
                        indicator.setDotColor(Color.parseColor("#B6B6B6"));
                        indicator.setSelectedDotColor(Color.parseColor("#ff0000"));
                        indicator.setVisibleDotCount(7);
                        parent_of_loading.setVisibility(View.GONE);
                    }
                });
            }
        });

        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        return linearLayout;
    }

    /**
     * A linear scan comparing day, month and year where the first match wins; when none matches,
     * the probe itself is returned, carrying whatever result a new CompleteDays holds.
     */
    private CompleteDays findStoredDay(List<CompleteDays> completeDays,CompleteDays probe){
        for(CompleteDays storedDay:completeDays){
            if(storedDay.getDay()==probe.getDay() && storedDay.getMonth()==probe.getMonth()
            && storedDay.getYear()==probe.getYear()){
                    return storedDay;
            }
        }
        return probe;
    }

}
