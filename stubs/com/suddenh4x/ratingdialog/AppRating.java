// Stand-in for awesome-app-rating's AppRating: counts launches and remembers the first launch day in
// SharedPreferences, and shows a star rating AlertDialog once the configured launches and days are
// reached (first time, then again after "Later"). Ratings at or above the threshold open the Play
// Store page, lower ones the feedback mail; "Never" or a rating stops the prompt for good.
package com.suddenh4x.ratingdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

import java.util.concurrent.TimeUnit;

public final class AppRating {

    private AppRating() {
    }

    public static class Builder {
        private static final String PREFS = "awesome_app_rating";
        private static final String LAUNCH_TIMES = "launch_times";
        private static final String FIRST_LAUNCH = "first_launch_time";
        private static final String LAST_SHOWN = "last_shown_time";
        private static final String DONE = "rated_or_never";

        private final AppCompatActivity activity;
        /**
         * Counts and days that are never set stay 0 here, so the dialog can appear on the very
         * first launch. The library's defaults are above zero.
         */
        private int minimumLaunchTimes;
        private int minimumDays;
        private int minimumLaunchTimesToShowAgain;
        private int minimumDaysToShowAgain;
        private boolean showOnlyFullStars;
        private RatingThreshold ratingThreshold = RatingThreshold.THREE;
        private MailSettings mailSettings;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setMinimumLaunchTimes(int launchTimes) {
            minimumLaunchTimes = launchTimes;
            return this;
        }

        public Builder setMinimumDays(int days) {
            minimumDays = days;
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            minimumLaunchTimesToShowAgain = launchTimes;
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            minimumDaysToShowAgain = days;
            return this;
        }

        public Builder setShowOnlyFullStars(boolean showOnlyFullStars) {
            this.showOnlyFullStars = showOnlyFullStars;
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold ratingThreshold) {
            this.ratingThreshold = ratingThreshold;
            return this;
        }

        public Builder setMailSettingsForFeedbackDialog(MailSettings mailSettings) {
            this.mailSettings = mailSettings;
            return this;
        }

        /** Counts this launch and shows the dialog if the conditions are met; returns whether it did. */
        public boolean showIfMeetsConditions() {
            final SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            if (preferences.getLong(FIRST_LAUNCH, 0) == 0) {
                preferences.edit().putLong(FIRST_LAUNCH, now).apply();
            }
            int launchTimes = preferences.getInt(LAUNCH_TIMES, 0) + 1;
            preferences.edit().putInt(LAUNCH_TIMES, launchTimes).apply();
            if (preferences.getBoolean(DONE, false)) {
                return false;
            }
            long lastShown = preferences.getLong(LAST_SHOWN, 0);
            boolean meetsConditions = lastShown == 0
                    ? launchTimes >= minimumLaunchTimes && daysSince(preferences.getLong(FIRST_LAUNCH, now), now) >= minimumDays
                    : launchTimes >= minimumLaunchTimesToShowAgain && daysSince(lastShown, now) >= minimumDaysToShowAgain;
            if (!meetsConditions) {
                return false;
            }
            preferences.edit().putLong(LAST_SHOWN, now).putInt(LAUNCH_TIMES, 0).apply();
            showDialog(preferences);
            return true;
        }

        private static long daysSince(long time, long now) {
            return TimeUnit.MILLISECONDS.toDays(now - time);
        }

        private void showDialog(final SharedPreferences preferences) {
            final RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(showOnlyFullStars ? 1f : 0.5f);
            // The title and button texts are fixed English strings here. The library takes them
            // from its string resources and lets the builder change them.
            new AlertDialog.Builder(activity)
                    .setTitle("Enjoying the app? Rate it")
                    .setView(ratingBar)
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putBoolean(DONE, true).apply();
                            // Rate opens the store or the mail app directly here. The library
                            // first shows a further dialog on each of these paths.
                            if (ratingBar.getRating() >= ratingThreshold.getStars()) {
                                openStore();
                            } else if (mailSettings != null) {
                                sendFeedbackMail();
                            }
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putBoolean(DONE, true).apply();
                        }
                    })
                    .show();
        }

        private void openStore() {
            String packageName = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        private void sendFeedbackMail() {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailSettings.getMailAddress()});
            intent.putExtra(Intent.EXTRA_SUBJECT, mailSettings.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, mailSettings.getText());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, mailSettings.getErrorToastText(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
