/*
 * Handles the challenge alarm broadcast. It reads the challenge id from the "setValue" extra,
 * loads that challenge on a background thread, posts a completion notification with its text and
 * reward, then plays the default notification sound. On Android 8.0 and later, showNotification
 * first creates the "channel-01" channel with alarm audio attributes, vibration and white lights.
 * Tapping the notification opens MainActivity through a back stack.
 */
package com.zennotec.zennotec.Utils;

import android.app.Notification;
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

import androidx.core.app.NotificationCompat;

import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

public class OnAlarmReceiver extends BroadcastReceiver {
    private  String CHANNEL_ID;

    @Override
    public void onReceive(final Context context, final  Intent intent) {
        final Intent activityIntent = new Intent(context, MainActivity.class);
        final ChallengeDatabase challengeDatabase = ChallengeDatabase.getInstance(context);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Falls back to 0 when the extra is missing; the id is the one deleteChallenge and
                // startAgain put under "setValue".
                int id = intent.getIntExtra("setValue", 0);
                final ChallengeModel  challengeModel =   challengeDatabase.challengeModelDao().getChallengeById(id);
                showNotification(context, "Congratulations You Completed A Challenge", challengeModel.getChallenge_text(),challengeModel.getRewards(), activityIntent);

            }
        });
    }

    public void showNotification(Context context, String title, String body, String rewards, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assigned on every call, so the field always holds this channel id by the time the
        // builder uses it.
        CHANNEL_ID = "channel-01";
        Uri defaultSoundUri;
        // Points at the app's raw sound resource by package name and resource id, so the same URI
        // serves both the builder and the channel.
        defaultSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bells_and_whistles);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setSound(defaultSoundUri)
                        .setContentText(body + "\n" + "You can award yourself with " + rewards);

        // From API 26 the channel's sound, vibration and lights govern the notification.
        // Re-creating an existing channel id does not change those settings, so edits here only
        // take effect under a new id or on a fresh install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel Name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

            AudioAttributes audioAttributes;
            audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(defaultSoundUri,
                    audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        if (notificationManager != null) {
            // Id 1 is also used by MyNotificationManager, so a new notification replaces any
            // earlier one from either class.
            notificationManager.notify(1, notificationBuilder.build());
        }
        ringtone(context);
    }


    /**
     * Plays the device's default notification sound in addition to the channel sound; any failure,
     * such as getRingtone returning null, is caught and only logged.
     */
    public void ringtone(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone tone = RingtoneManager.getRingtone(context, uri);
            tone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
