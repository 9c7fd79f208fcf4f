// Stand-in for upload service 4.x's UploadServiceConfig: set once by the Application. The debug
// flag turns on the upload log; the context and notification channel served the real library's
// upload notifications, which this stand-in does not post.
package net.gotev.uploadservice;

import android.app.Application;

public final class UploadServiceConfig {

    private static boolean debug;

    private UploadServiceConfig() {
    }

    public static void initialize(Application context, String defaultNotificationChannel, boolean debug) {
        UploadServiceConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
