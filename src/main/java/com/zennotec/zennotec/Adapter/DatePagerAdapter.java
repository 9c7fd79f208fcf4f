/*
 * Feeds a ViewPager with pages of calendar days, each page a 6-column grid backed by its own
 * DateItemAdapter. Tapping a day that is not in the future opens DateDialogFragment for that day's
 * challenge. The dialog's choices mark the day completed, missed or cleared, or open
 * NoteDialogFrament to add or delete a note. Each mark updates the tapped model and redraws its
 * grid, and rewrites the day's completeDays row through setQuery. It also adjusts the coin balance
 * through setReward, which shares the reward table, the "challenges" preferences, a Firebase
 * coin_count value and one reusable custom toast across all pages.
 */
package com.zennotec.zennotec.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.DateDialogFragment;
import com.zennotec.zennotec.Fragment.NoteDialogFrament;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.CompleteDays;
import com.zennotec.zennotec.Model.RewardModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

import org.joda.time.DateTime;

public class DatePagerAdapter extends PagerAdapter {

    /**
     * Overwritten on every tap with the multiplier from MyUtils.startBadgesWeek. The dialog
     * callbacks read this field when they fire, so they use the value from the latest tap.
     */
    private int week;
    private String coin_countsInNum;
    private Context context;
    private final List<List<CalenderDateModel>> pages;
    private LayoutInflater layoutInflater;
    private DateTime next;
    /**
     * Passed as the second argument to MyUtils.startBadgesWeek when computing the multiplier for a
     * tapped day.
     */
    private final DateTime finalNextTime;

    private final FragmentActivity fragmentActivity;
    private final ChallengeDatabase challengeDatabase;
    /**
     * The "challenges" preferences, which hold the user's uid and the coin balance as a decimal
     * string under "coins".
     */
    private final SharedPreferences sharedPreferences2;

    private String uid;
    private Toast toast;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     * setReward uses it to show the toast from its background task.
     */
    private Handler handler;
    private TextView toast_textview;
    private final ImageView image_toast;
    private TextView total_textview;
    private TextView congrats;
    /**
     * Root of the Firebase Realtime Database. setReward writes under users, then the uid, then
     * coin_count.
     */
    private final DatabaseReference mRef;

    public DatePagerAdapter(Context context, List<List<CalenderDateModel>> pages, DateTime finalNextTime) {
        this.context = context;
        this.pages = pages;

        this.finalNextTime = finalNextTime;

        // The context must be a FragmentActivity: the cast throws otherwise, and the dialogs need
        // its support fragment manager.
        fragmentActivity = (FragmentActivity)context;
        challengeDatabase = ChallengeDatabase.getInstance(context);
        sharedPreferences2 = fragmentActivity.getSharedPreferences("challenges", Context.MODE_PRIVATE);
        // An empty or "0" uid later makes setReward skip the Firebase write.
        uid = sharedPreferences2.getString("uid","");
        handler = new Handler();

        mRef = FirebaseDatabase.getInstance().getReference();

        // The toast layout is inflated once and its views are kept in fields. Every reward or
        // penalty message reuses this one Toast and rewrites its text and image.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        toast_textview = view.findViewById(R.id.text);
        image_toast = view.findViewById(R.id.image_toast);
        total_textview = view.findViewById(R.id.total);
        congrats = view.findViewById(R.id.congrats);

        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.date_adapter_layout,null);

        final List<CalenderDateModel> list = pages.get(position);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Six columns, so a page of 30 days lays out as five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context,6,GridLayoutManager.VERTICAL,false));
        final DateItemAdapter dateItemPagerAdapter = new DateItemAdapter(context,list);
        recyclerView.setAdapter(dateItemPagerAdapter);
        dateItemPagerAdapter.SetOnClickListener(new DateItemAdapter.OnClickListener() {
            @Override
            public void onClick(CalenderDateModel firstDay,final CalenderDateModel clicked, int pos) {
                // withDate keeps the current time of day, so today gets a moment slightly earlier
                // than the later new DateTime() and is not treated as future. Months are 1-based,
                // as Joda expects.
                DateTime selected = new DateTime().withDate(clicked.getYear(),clicked.getMonth(),clicked.getDay());
                week = MyUtils.startBadgesWeek(selected,finalNextTime);

                if (selected.getMillis() > new DateTime().getMillis()){
                    Toast.makeText(fragmentActivity,"Try Next day! :)",Toast.LENGTH_SHORT).show();
                }else {
                    // Captured before the dialog opens, so setReward can tell whether the day was
                    // missed before it was marked complete.
                    final int pre_result_status = clicked.getResult();
                    final DateDialogFragment dateDialogFragment = new DateDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("challenge_id",clicked.getChallenge_id());
                    dateDialogFragment.setArguments(bundle);
                    dateDialogFragment.show(fragmentActivity.getSupportFragmentManager(),"dateDialogFragment");

                    dateDialogFragment.setOnClickListener(new DateDialogFragment.OnClickListener() {
                        @Override
                        public void onFrequency() {

                        }

                        @Override
                        public void OnComplete() {
                            // Re-marking a day that is already completed earns nothing, but its
                            // row is still replaced. AsyncTask's serial default executor runs
                            // these tasks in submission order, so remove finishes before insert
                            // and the date keeps one row with the new result.
                            if (clicked.getResult() != 1)setReward(clicked,1,week, pre_result_status);
                            setQuery("remove",clicked,1);
                            setQuery("insert",clicked,1);

                            clicked.setResult(1);
                            dateItemPagerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void OnMissed() {
                            // Reward code 2 is a miss. Re-marking a day that is already missed
                            // changes no coins.
                            if (clicked.getResult() != 0)setReward(clicked,2,week, pre_result_status);
                            setQuery("remove",clicked,0);
                            setQuery("insert",clicked,0);

                            clicked.setResult(0);
                            dateItemPagerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void OnNote() {
                            final NoteDialogFrament noteDialogFrament = new NoteDialogFrament();
                            Bundle bundle = new Bundle();
                            // The note dialog gets the tapped model itself. Its AddNote and Delete
                            // callbacks only toggle the model's note flag, so the grid shows or
                            // hides the icon.
                            bundle.putParcelable("calender_date",clicked);
                            noteDialogFrament.setArguments(bundle);
                            noteDialogFrament.show(fragmentActivity.getSupportFragmentManager(),"noteDialogFrament");

                            noteDialogFrament.SetOnClickListener(new NoteDialogFrament.OnClickListener() {
                                @Override
                                public void AddNote() {
                                    clicked.setNote(true);
                                    dateItemPagerAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void Delete() {
                                    clicked.setNote(false);
                                    dateItemPagerAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void OnRemove() {
                            // Clearing a day deletes its completeDays row without inserting a new
                            // one. Result 2 gives the cell the plain style in DateItemAdapter.
                            if (clicked.getResult() != 2)setReward(clicked,3,week, pre_result_status);
                            setQuery("remove",clicked,1);

                            clicked.setResult(2);
                            dateItemPagerAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
        ((ViewPager)container).addView(view,0);
        return  view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    // result: 1 = completed, 2 = missed, 3 = removed
    private void setReward(final CalenderDateModel today, final int result, final long week, final int pre_result_status) {
        // Runs off the main thread because it reads and writes the Room reward table, and the
        // toast updates are posted back through handler. The balance is read from preferences,
        // changed by earn_coin, and written back.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                int earn_coin;
                int dueCoins = 0;

                // A missing or empty balance counts as 0.
                coin_countsInNum = sharedPreferences2.getString("coins","");
                if (!TextUtils.isEmpty(coin_countsInNum)){
                    dueCoins = Integer.parseInt(coin_countsInNum);
                }

                // Counts reward rows for this date and challenge. A row is inserted when a
                // completion pays out and deleted when that day is later missed or cleared, so
                // check > 0 means the day's completion reward is still standing.
                int check = challengeDatabase.RewardDao().getRewardCount(today.getYear(),today.getMonth(),today.getDay(),today.getChallenge_id());
                if (result == 1 && check == 0){
                    // The base is 3 coins, doubled if the day was missed before, then multiplied
                    // by week. With week 2, a missed day marked complete earns 3 × 2 × 2 = 12, and
                    // a fresh day earns 3 × 2 = 6. Completing a day that already has a reward row
                    // matches no branch and leaves the balance unchanged.
                    earn_coin = 3;
                    if (pre_result_status ==0){
                        earn_coin = earn_coin*2;
                    }
                    earn_coin = (int) (earn_coin*week);
                    dueCoins = dueCoins + earn_coin;
                    final int finalDueCoins = dueCoins;
                    final int finalEarnCoin = earn_coin;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            image_toast.setImageResource(R.drawable.icon_coins);
                            toast_textview.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                            congrats.setText("Congratulations");
                            toast_textview.setText("You got +"+ finalEarnCoin +" coins");
                            total_textview.setText("total "+finalDueCoins);
                            toast.show();
                        }
                    });
                    RewardModel rewardModel = new RewardModel();
                    rewardModel.setChallenge_id(today.getChallenge_id());
                    rewardModel.setDate(today.getDay());
                    rewardModel.setMonth(today.getMonth());
                    rewardModel.setYear(today.getYear());
                    challengeDatabase.RewardDao().insertDiary(rewardModel);
                }else if (result == 2 && check>0){
                    // Missing a day whose completion was paid takes away 6 × week, twice the base
                    // amount, and deletes the reward row. With week 2, a balance of 20 drops to 8.
                    earn_coin = 6*-1;
                    earn_coin = (int) (earn_coin*week);
                    dueCoins = dueCoins + earn_coin;
                    final int finalDueCoins = dueCoins;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            image_toast.setImageResource(R.drawable.punishment);
                            toast_textview.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                            congrats.setText("Punishments");
                            // The amount shown is recomputed as week × 6, which matches the
                            // earn_coin just subtracted.
                            toast_textview.setText("You removed -"+ week * 6L +" coins");
                            total_textview.setText("total "+finalDueCoins);
                            toast.show();
                        }
                    });
                    challengeDatabase.RewardDao().deleteDiary(today.getYear(),today.getMonth(),today.getDay(),today.getChallenge_id());
                }else if (result == 2 && check == 0) {
                    // Missing a day with no standing reward takes away the base amount, 3 × week.
                    earn_coin = 3 * -1;
                    earn_coin = (int) (earn_coin*week);
                    dueCoins = dueCoins + earn_coin;
                    final int finalDueCoins = dueCoins;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            image_toast.setImageResource(R.drawable.punishment);
                            toast_textview.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                            congrats.setText("Punishments");
                            toast_textview.setText("You removed -"+ week * 3L +" coins");
                            total_textview.setText("total "+finalDueCoins);
                            toast.show();
                        }
                    });
                }else if (result == 3 && check>0){
                    // Clearing a paid day takes back 3 × week and deletes the reward row, without
                    // showing a toast.
                    earn_coin = 3*-1;
                    earn_coin = (int) (earn_coin*week);
                    dueCoins = dueCoins + earn_coin;
                    challengeDatabase.RewardDao().deleteDiary(today.getYear(),today.getMonth(),today.getDay(),today.getChallenge_id());
                }else if (result == 3 && check == 0) {
                    // Clearing a day with no standing reward adds 3 × week, without showing a
                    // toast.
                    earn_coin = 3;
                    earn_coin = (int) (earn_coin*week);
                    dueCoins = dueCoins + earn_coin;
                }
                //sharedPreferace saving
                if (dueCoins>=0){
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putString("coins",String.valueOf(dueCoins));
                    editor.apply();

                    // Firebase is written only for a non-empty uid other than "0", as a string
                    // like the local copy.
                    if (!TextUtils.isEmpty(uid) && !uid.equals("0")){
                        mRef.child("users").child(uid).child("coin_count").setValue(String.valueOf(dueCoins));
                    }
                }
            }
        });
    }

    /**
     * Either deletes the completeDays rows for the day's date and challenge, or inserts a new row
     * with the given result. The result argument is ignored on remove. Callers run remove then
     * insert to replace a day's result, and OnRemove uses remove alone.
     */
    private void setQuery(final String action, final CalenderDateModel clicked, final int result) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (action.equals("remove")){
                    challengeDatabase.completeDaysDao().deleteDiary(clicked.getYear(),clicked.getMonth(),clicked.getDay(),clicked.getChallenge_id());
                }else {
                    CompleteDays completeDays = new CompleteDays();

                    completeDays.setChallenge_id(clicked.getChallenge_id());
                    completeDays.setYear(clicked.getYear());
                    completeDays.setMonth(clicked.getMonth());
                    completeDays.setDay(clicked.getDay());
                    completeDays.setResult(result);
                    challengeDatabase.completeDaysDao().insertDiary(completeDays);
                }
            }
        });
    }

}
