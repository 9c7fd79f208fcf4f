/*
 * Turns a broadcast into a reminder for one stored challenge. On receipt it vibrates, then on a
 * background thread looks up the challenge whose id comes in the "setValue" extra and posts a
 * notification with its text. Tapping the notification opens MainActivity through a task stack. On
 * Android O and later, a high-importance channel with a custom sound, lights and vibration is
 * registered before posting. After posting, the default notification ringtone is also played.
 */
package com.zennotec.zennotec.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

public class ReminderReciever extends BroadcastReceiver {
    private String CHANNEL_ID ;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Vibrates for 2000 ms on the receiving thread, before the lookup starts.
        Vibrator v = (Vibrator)  context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(2000);
        final Intent mainActivityIntent = new Intent(context, MainActivity.class);
        final ChallengeDatabase challengeDatabase = ChallengeDatabase.getInstance(context);
        // The database query runs on an executor thread instead of in onReceive, keeping it off
        // the main thread; the context, intent and prepared objects are final so the runnable can
        // capture them.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A missing extra gives id 0, which is then looked up like any other id.
                int id = intent.getIntExtra("setValue",0);
                ChallengeModel challengeModel = challengeDatabase.challengeModelDao().getChallengeById(id);
                showNotification(context,"Reminder", challengeModel.getChallenge_text(), challengeModel.getRewards(), mainActivityIntent);

            }
        });

    }

    public void showNotification(Context context, String heading, String description, String rewards, Intent intent)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder names channel "channel-01", the same id created below; on O and later that
        // channel must exist before notify is called, and the order here ensures it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(heading)
                .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.bells_and_whistles))
                .setContentText("Reminder Challenge: "+description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel-01";
            String CHANNEL_NAME = "Channel Name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

            AudioAttributes soundAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.bells_and_whistles),soundAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder and
        // replaces its intent contents each time.
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT));

        if(notificationManager != null){
            // The fixed id 1 means each new reminder replaces the one already shown instead of
            // adding another.
            notificationManager.notify(1, mBuilder.build());
        }
        ringtone(context);

    }

    public void ringtone(Context context){

        // Any failure getting or playing the default ringtone is printed and ignored, so the
        // notification already posted stays in place.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
