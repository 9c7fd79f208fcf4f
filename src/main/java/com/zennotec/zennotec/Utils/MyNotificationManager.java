/*
 * Posts a notification that opens MainActivity when tapped, through a lazily created process-wide
 * instance. displayNotification builds the notification on channel "my_channel_01", switches to a
 * big-picture layout when a bitmap is supplied, and posts it under id 1. Because OnAlarmReceiver
 * also posts under id 1, either one replaces the other while it is still showing.
 */
package com.zennotec.zennotec.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.R;

public class MyNotificationManager {
    private Context mCtx;
    private static MyNotificationManager mInstance;

    private MyNotificationManager(Context context){
        mCtx = context;
    }

    /**
     * Synchronized so two threads cannot each build an instance; only the Context from the first
     * call is kept, and later arguments are ignored.
     */
    public static synchronized MyNotificationManager getInstance(Context context){
        if (mInstance==null){
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title , String body , Bitmap bitmapfromUrl){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, "my_channel_01")
                .setSmallIcon(R.drawable.lion_king)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(body);

        // A null bitmap leaves a plain text notification; otherwise the same image serves as both
        // the expanded picture and the large icon.
        if (bitmapfromUrl!=null){
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapfromUrl));
            mBuilder.setLargeIcon(bitmapfromUrl);
        }
        Intent intent = new Intent(mCtx,MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in place of stacking a new copy, and NEW_TASK
        // lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx,0,intent,0);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager!=null){
            // The fixed id 1 means each call replaces the notification already shown, so only one
            // is ever visible.
            mNotificationManager.notify(1,mBuilder.build());
        }
    }

}
