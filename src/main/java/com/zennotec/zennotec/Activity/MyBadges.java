/*
 * Shows the user's coin balance and a list of eight fixed badge rules. onCreate reads the uid and
 * coin count from the "challenges" preferences and puts the count in a TextView. It then binds a
 * vertical RecyclerView to a BadgesAdapter over myBadgesModelList. Only after that does it call
 * initData, which fills the list and notifies the adapter.
 */
package com.zennotec.zennotec.Activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.BadgesAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.MyBadgesModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class MyBadges extends AppCompatActivity {

    /**
     * Handed to BadgesAdapter in onCreate; initData appends the rule entries to it afterwards and
     * then tells the adapter that the data changed.
     */
    private List<MyBadgesModel> myBadgesModelList;
    private BadgesAdapter badgesAdapter;

    private ChallengeDatabase challengeDatabase;
    private FirebaseDatabase database;
    private String uid, coin_countsInNum;
    /**
     * Stays 0 when no "coins" preference is stored, so the screen then shows 0.
     */
    private long oldCoins;
    private TextView coin_count;
    private DatabaseReference mRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badges);

        myBadgesModelList = new ArrayList<>();

        challengeDatabase = ChallengeDatabase.getInstance(this);
        database = FirebaseDatabase.getInstance();
        mRef = database.getReference();

        SharedPreferences sp = getSharedPreferences("challenges", MODE_PRIVATE);
        uid = sp.getString("uid", "");
        coin_countsInNum = sp.getString("coins", "");
        // Coins are kept as a string preference. The empty default means none is stored, so the
        // parse is skipped. A non-numeric value would make Long.parseLong throw
        // NumberFormatException and end onCreate.
        if (!coin_countsInNum.equals(""))
            oldCoins = Long.parseLong(coin_countsInNum);

        coin_count = findViewById(R.id.coin_count);
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id instead of text.
        coin_count.setText(String.valueOf(oldCoins));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        badgesAdapter = new BadgesAdapter(this, myBadgesModelList);
        recyclerView.setAdapter(badgesAdapter);

        // Must run after the adapter is created and set, because initData ends with
        // badgesAdapter.notifyDataSetChanged; called earlier, badgesAdapter would still be null
        // and that call would throw a NullPointerException.
        initData();
    }

    private void completeTaskOnFireBase() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<ChallengeModel> challengeModelList = challengeDatabase.challengeModelDao().getCompletedChallengesWithSave(new DateTime().getMillis());
                for (int i = 0; i < challengeModelList.size(); i++) {
                    ChallengeModel model = challengeModelList.get(i);
                    int failedCount = challengeDatabase.completeDaysDao().getAllFailedWithChallengeId(model.getChallenge_id());
                    Map<String, String> updateMap = new HashMap<>();
                    updateMap.put("uid", uid);
                    updateMap.put("challenge_text", model.getChallenge_text());
                    updateMap.put("slogun", model.getSlogun());
                    updateMap.put("failed_count", String.valueOf(failedCount));
                    updateMap.put("duration", model.getChallenge_count() + MyUtils.getTime(model.getTime_sign()));
                    mRef.child("completeTask").push().setValue(updateMap);
                    model.setSave(1L);
                    challengeDatabase.challengeModelDao().updateDiary(model);
                }
            }
        });
    }

    /**
     * Builds eight rules whose coin amount is three times the week number, e.g. week 4 gives 4 × 3
     * = 12. The amount passed to MyUtils.addBadgesRules and the number inside the text are written
     * separately, so a change to one must be repeated in the other. Entries appear in the order
     * they are added.
     */
    private void initData() {
        String badgesRules1_text = "You entered 1 week on your challenge, then you get 3 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(3, badgesRules1_text, R.drawable.ic_gold_icon));
        String badgesRules2_text = "You entered 2 week on your challenge, then you get 6 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(6, badgesRules2_text, R.drawable.ic_gold_icon));
        String badgesRules3_text = "You entered 3 week on your challenge, then you get 9 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(9, badgesRules3_text, R.drawable.ic_gold_icon));
        String badgesRules4_text = "You entered 4 week on your challenge, then you get 12 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(12, badgesRules4_text, R.drawable.ic_gold_icon));
        String badgesRules5_text = "You entered 5 week on your challenge, then you get 15 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(15, badgesRules5_text, R.drawable.ic_gold_icon));
        String badgesRules6_text = "You entered 6 week on your challenge, then you get 18 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(18, badgesRules6_text, R.drawable.ic_gold_icon));
        String badgesRules7_text = "You entered 7 week on your challenge, then you get 21 coins every day.";
        myBadgesModelList.add(MyUtils.addBadgesRules(21, badgesRules7_text, R.drawable.ic_gold_icon));
        String badgesRules8_text = "You entered 8 week on your challenge, then you get 24 coins every day and so on.";
        myBadgesModelList.add(MyUtils.addBadgesRules(24, badgesRules8_text, R.drawable.ic_gold_icon));

        // The items were appended after the adapter was attached, so without this call the
        // RecyclerView would keep showing an empty list.
        badgesAdapter.notifyDataSetChanged();
    }
}
