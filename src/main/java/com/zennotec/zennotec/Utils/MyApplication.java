/*
 * Prepares the upload library when the app process starts. On Android 8.0 and later it first
 * registers a notification channel, then passes the same channel id to
 * UploadServiceConfig.initialize, so upload notifications name a channel that already exists.
 */
package com.zennotec.zennotec.Utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import net.gotev.uploadservice.UploadServiceConfig;

public class MyApplication extends Application {

    /**
     * The one id shared by the channel created below and the upload library's configuration; both
     * must use the same string.
     */
    public static String CHANNEL = "UploadServiceDemoChannel";

    @Override
    public void onCreate() {
        super.onCreate();

        createNotificationChannel();

        UploadServiceConfig.initialize(this, CHANNEL, false);
    }

    private void createNotificationChannel() {

        // Channels exist only from API 26, so older devices skip creation and the id is simply
        // handed to the library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, "Upload Service Demo", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
