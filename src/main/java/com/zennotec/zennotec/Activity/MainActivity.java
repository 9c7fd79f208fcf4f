/*
 * Runs the home screen, a two-page pager with ShowOptions at 0 and TodayFragment at 1, opening on
 * page 1. The menu button toggles the page and Back returns to page 0. It sets up the rating
 * prompt, enables push-message auto-init and reads the uid stored by the login screen. It
 * registers itself as AddChallengeActivity's click listener; each callback re-queries timed
 * challenges from the local Room database and schedules wake-up alarms for them.
 * completeTaskOnFireBase pushes completed challenges to Firebase "completeTask" and marks them
 * saved locally.
 */
package com.zennotec.zennotec.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Adapter.ViewPagerWithNoTitle;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.ShowOptions;
import com.zennotec.zennotec.Fragment.TodayFragment;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.zennotec.zennotec.Utils.OnAlarmReceiver;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class MainActivity extends AppCompatActivity implements AddChallengeActivity.OnClickListener{
   private ViewPager viewPager;
   private ImageView menu;
   private TextView toolbar_text;
    private String TAG="MainActivity";
    private static final String DATABASE_NAME = "twelve_db";
   private MyUtils myUtils;
   private SharedPreferences sharedPreferences2;
   /**
    * Read from the "challenges" preferences: "" if never set and "0" after a skipped login.
    */
   private String uid;
   private DatabaseReference mRef;
   private FirebaseDatabase database;
   private ChallengeDatabase challengeDatabase;
   private CardView add_challenges;
   private AlarmManager mgrAlarm;
    /**
     * Keeps the current alarm query so its observer can be detached before a new query is
     * observed.
     */
    private LiveData<List<ChallengeModel>> listLiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The listener is set through a static method, so AddChallengeActivity calls back into
        // this instance's onClick.
        AddChallengeActivity.setOnClickListener(this);
        new AppRating.Builder(this)
                .setMinimumLaunchTimes(5) // the minimum app launches before showing the dialog
                .setMinimumDays(4) // the minimum days between the installation of the app and the first shown rating dialog
                .setMinimumLaunchTimesToShowAgain(3) // the minimum app launches before showing the dialog again
                .setMinimumDaysToShowAgain(2) // the minimum days before showing the dialog again
                .setShowOnlyFullStars(true) //Show Only full stars
                .setRatingThreshold(RatingThreshold.FOUR) // the minimum rating to redirect the user to the Play Store
                .setMailSettingsForFeedbackDialog(new MailSettings("feedback@app.example",
                        "Feedback Mail",
                        Html.fromHtml("<b>Please Write issue Here</b>" +
                                " <br> <br> 1)" +
                                " <br> <br> 2)" +
                                " <br> <br> 3)" +
                                " <br> <br> 4)").toString(),
                        "Something Went Wrong! Try Again.")) // feedback mail for ratings below the threshold
                .showIfMeetsConditions(); // shows the rating dialog dependent on the set parameters from this configuration

        database = FirebaseDatabase.getInstance();
                                        mRef=database.getReference();
       myUtils=new MyUtils();
         sharedPreferences2=getSharedPreferences("challenges",MODE_PRIVATE);
        // Used only as the "uid" field of completed-task records.
        uid=sharedPreferences2.getString("uid","");
        challengeDatabase=ChallengeDatabase.getInstance(this);
       toolbar_text=findViewById(R.id.toolbar_text);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });
viewPager=findViewById(R.id.viewPager);
menu=findViewById(R.id.menu);
final ViewPagerWithNoTitle adpter=new ViewPagerWithNoTitle(getSupportFragmentManager(),0);
adpter.addFragment(new ShowOptions());
adpter.addFragment(new TodayFragment());
viewPager.setAdapter(adpter);
// The page-change listener is added later, so this first selection leaves the toolbar text as the
// layout sets it.
viewPager.setCurrentItem(1);
getFireBaseToken();

       add_challenges=findViewById(R.id.add_challenge);
       // The spotlight id "3001" matches the one passed in onResume. Tapping that spotlight opens
       // AddChallengeActivity, the same as tapping the card.
       myUtils.setListener(new MyUtils.listener() {
        @Override
        public void clickedSpotlight(String id) {
            if (id != null) {
                if(id.equals("3001")) {
                    Intent intent=new Intent(MainActivity.this,AddChallengeActivity.class);
                    intent.putExtra("folder_id",0);
                    startActivity(intent);
                }
            }

        }
    });
       add_challenges.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(MainActivity.this,AddChallengeActivity.class);
               intent.putExtra("folder_id",0);
               startActivity(intent);
           }
       });
       menu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Any page other than 0 switches to 0, so the button toggles between the two pages.
               if(viewPager.getCurrentItem()==0)
                  viewPager.setCurrentItem(1);
               else
                  viewPager.setCurrentItem(0);
           }
       });
       viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {
                if(position==0)
                    toolbar_text.setText("Challenge For Me");
                else
                    toolbar_text.setText("MY Challenges");
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });

    }
    /**
     * Replaces any earlier observer, then observes the challenges the DAO returns for the given
     * time. Each emission schedules one RTC_WAKEUP broadcast to OnAlarmReceiver per challenge, at
     * that challenge's timestamp.
     */
    public void setAlarmManager(long timeInMillis)
    {
        mgrAlarm = (AlarmManager) this.getSystemService(ALARM_SERVICE);

       if(listLiveData!=null)
           listLiveData.removeObservers(MainActivity.this);
        listLiveData=challengeDatabase.challengeModelDao().setTimerChallenges(timeInMillis);
        listLiveData.observe(this, new Observer<List<ChallengeModel>>() {
            @Override
            public void onChanged(List<ChallengeModel> challengeModels) {

                // An empty result schedules nothing and keeps earlier alarms.
                if(challengeModels!=null&&challengeModels.size()==0)
                    return;
                for(int i=0;i<challengeModels.size();i++)
                {
                    Intent intentAlarm = new Intent(MainActivity.this, OnAlarmReceiver.class);
                    intentAlarm.putExtra("setValue",challengeModels.get(i).getChallenge_id());
                    // The request code and "timer:<id>" data make each challenge's PendingIntent
                    // distinct. Challenges 7 and 9 get two alarms, while re-scheduling 7 replaces
                    // its earlier alarm.
                    intentAlarm.setData(Uri.parse("timer:" + challengeModels.get(i).getChallenge_id()));
                    Log.d(TAG, "onChanged: "+challengeModels.get(i).getChallenge_id()+challengeModels.size());
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            MainActivity.this, challengeModels.get(i).getChallenge_id(),intentAlarm , 0);
                    // set the alarm for particular time
                    mgrAlarm.set(AlarmManager.RTC_WAKEUP, challengeModels.get(i).getTimesStamp(),
                            pendingIntent);

                }

            }
        });


    }
    private void getFireBaseToken()
    {
        // Only lets Firebase Messaging create its token automatically. The token is not read here.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

    }
   @Override
    protected void onResume() {
        super.onResume();
       // Runs on every resume. Whether the spotlight shows again depends on MyUtils.
       myUtils.spotLightOnProfile(add_challenges,"3001",this,"Click and Start Challenges and track your habit and goals"
               ,"Start new Challenges");
    }
 /**
  * The DAO calls block, so the work runs on a background thread. Each challenge returned for the
  * current time gets its failed-day count, is pushed as a record and is then stored with save set
  * to 1.
  */
 private void completeTaskOnFireBase()
 {
     AsyncTask.execute(new Runnable() {
         @Override
         public void run() {
             final List<ChallengeModel> completedChallenges=challengeDatabase
                     .challengeModelDao()
                     .getCompletedChallengesWithSave(new DateTime().getMillis());
             for(int i=0;i<completedChallenges.size();i++)
             {
                 ChallengeModel challengeModel=completedChallenges.get(i);
                 int failedCount=
                 challengeDatabase.completeDaysDao()
                         .getAllFailedWithChallengeId(challengeModel.getChallenge_id());
                 Map<String, String> complete_task=new HashMap<>();
                 complete_task.put("uid",uid);
                 complete_task.put("challenge_text",challengeModel.getChallenge_text());
                 complete_task.put("slogun",challengeModel.getSlogun());
                 complete_task.put("failed_count",String.valueOf(failedCount));
                 // Duration is the challenge count directly followed by the text MyUtils.getTime
                 // gives for its time sign.
                 complete_task.put("duration",challengeModel.getChallenge_count()+
                         MyUtils.getTime(challengeModel.getTime_sign()));
                 // push() makes a new unique key for each record, so records never overwrite each
                 // other.
                 mRef
                         .child("completeTask").
                         push()
                         .setValue(complete_task);
                 challengeModel.setSave(1L);
                 //update dairy
                 challengeDatabase.challengeModelDao()
                         .updateDiary(challengeModel);
             }
         }
     });
 }
    public void changeViewPager()
    {
      viewPager.setCurrentItem(1);
}
    @Override
    public void onBackPressed() {
       // Back from page 1 goes to page 0; only on page 0 does the default Back close the screen.
       if(viewPager.getCurrentItem()==1)
           viewPager.setCurrentItem(0);
       else
       super.onBackPressed();

    }

    @Override
    public void onClick() {

        // Alarms are rescheduled using the current time as the query argument.
        setAlarmManager(new DateTime().getMillis());
    }

    /**
     * Only the first call moves to page 0. It stores "start_time" as true, so every later call
     * does nothing.
     */
    public void changeViewPager_first_time() {
        boolean isFirst_Time=sharedPreferences2.getBoolean("start_time",false);
        if(!isFirst_Time)
        {
            SharedPreferences.Editor editor=sharedPreferences2.edit();
            editor.putBoolean("start_time",true);
            editor.apply();
            viewPager.setCurrentItem(0);
        }
    }
}
