/*
 * Collects helpers used across the app: clipboard and connectivity access, dialogs that quit or
 * restart a challenge, sharing a challenge as text, coin rewards for finished challenges, badge
 * day and week counts, small model factories, a spotlight hint and a shared progress dialog. Each
 * challenge alarm is keyed by its challenge id, used both as the PendingIntent request code and in
 * a "timer:" data URI, so deleteChallenge and startAgain rebuild matching intents to cancel or
 * reschedule it. Database work runs on AsyncTask's background executor. State kept between calls
 * is limited to the static progress dialog and the instance's spotlight listener.
 */
package com.zennotec.zennotec.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.WatchSlogunFragment;
import com.zennotec.zennotec.Model.AcceptChallenges;
import com.zennotec.zennotec.Model.BooksModel;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.MyBadgesModel;
import com.zennotec.zennotec.Model.ShowBuyCoinsModel;
import com.zennotec.zennotec.R;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class MyUtils {


    public static final String TAG = "PRINT dATA";


    public static void setClipboard(Context context, String text) {
        // Before API 11 only the older text clipboard exists; later versions need a ClipData
        // carrying a plain-text label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null when no network is active, so callers must check for null before use, as
     * NoPaginateRecyclerView.onLoadMore does.
     */
    public static NetworkInfo networkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static void showSlogun(String slogun, FragmentManager manager) {
        WatchSlogunFragment fragment = new WatchSlogunFragment();
        // Not cancelable, so a back press or an outside touch cannot close the fragment; it has to
        // close itself.
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("slogun_text", slogun);
        bundle.putString("string", "Watch Slogun");
        fragment.setArguments(bundle);
        fragment.show(manager, "watchSlogunFragment");
    }

    public static final String carrier = "Carrier";
    public static final String health = "Health";
    public static final String relationship = "RelationShip";
    public static final String selfCare = "selfCare";
    public static final String wealth = "Wealth";
    public static final String pending_challenge = "Pending Challenge";
    public static final String complete_challenge = "Completed Challenge";
    public static final String important = "Important Challenge";
    public static final String register = "Register";


    /**
     * Asks for confirmation first; only YES cancels both scheduled alarms for the challenge and
     * then deletes its stored data.
     */
    public static void deleteChallenge(final ChallengeModel challengeModel1, final ChallengeDatabase challengeDatabase, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Challenges For Me Says");
        builder.setMessage("Are You Want To Quit!");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The cancel only finds the alarm when this intent matches the scheduled one in
                // receiver class, "timer:" + id data and request code; extras play no part in that
                // match.
                Intent intent1 = new Intent(context, OnAlarmReceiver.class);

                intent1.putExtra("setValue", challengeModel1.getChallenge_id());
                intent1.setData(Uri.parse("timer:" + challengeModel1.getChallenge_id()));
                PendingIntent pIntent1 = PendingIntent.getBroadcast(context, challengeModel1.getChallenge_id(),
                        intent1, 0);
                manager.cancel(pIntent1);


                // The reminder alarm targets a different receiver, so it is a separate
                // PendingIntent under the same id and must be cancelled on its own.
                AlarmManager manager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent reminderIntent = new Intent(context, ReminderReciever.class);

                reminderIntent.putExtra("setValue", challengeModel1.getChallenge_id());
                reminderIntent.setData(Uri.parse("timer:" + challengeModel1.getChallenge_id()));
                PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(context, challengeModel1.getChallenge_id(),
                        reminderIntent, 0);
                manager1.cancel(reminderPendingIntent);

                // Deletion comes after both cancellations, so no alarm is left to fire for a
                // challenge that no longer exists.
                deleteThisChallenge(challengeModel1, challengeDatabase);

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Removes the challenge row, then its completed-day rows and note rows by challenge id, off
     * the main thread.
     */
    private static void deleteThisChallenge(final ChallengeModel challengeModel1, final ChallengeDatabase challengeDatabase) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                challengeDatabase.challengeModelDao().deleteDiary(challengeModel1);
                challengeDatabase.completeDaysDao().deleteDiaryByChallengeId(challengeModel1.getChallenge_id());
                challengeDatabase.noteModelDao().deleteDiaryFromChallengeId(challengeModel1.getChallenge_id());
            }
        });
    }

    /**
     * On YES, recomputes the end time from now using the challenge's length and unit, re-arms its
     * completion alarm and saves the new end time.
     */
    public static void startAgain(final ChallengeModel challengeModel, final ChallengeDatabase challengeDatabase, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Challenges For Me Says");
        builder.setMessage("Are You Want To Start Again!");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        DateTime dateTime = null;
                        int totalNum = challengeModel.getChallenge_count();
                        // time_sign picks the unit: 1 minutes, 2 hours, 3 days, 4 months; for
                        // example a count of 3 with sign 2 ends three hours from now.
                        if (challengeModel.getTime_sign() == 1) {
                            dateTime = new DateTime().plusMinutes(totalNum);
                        } else if (challengeModel.getTime_sign() == 2) {
                            dateTime = new DateTime().plusHours(totalNum);
                        } else if (challengeModel.getTime_sign() == 3) {
                            dateTime = new DateTime().plusDays(totalNum);
                        } else if (challengeModel.getTime_sign() == 4) {
                            dateTime = new DateTime().plusMonths(totalNum);
                        }

                        // Any other sign leaves dateTime null, so nothing is scheduled or saved.
                        if (dateTime == null) {
                            return;
                        }

                        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent1 = new Intent(context, OnAlarmReceiver.class);

                        intent1.putExtra("setValue", challengeModel.getChallenge_id());
                        intent1.setData(Uri.parse("timer:" + challengeModel.getChallenge_id()));
                        PendingIntent pIntent1 = PendingIntent.getBroadcast(context, challengeModel.getChallenge_id(),
                                intent1, 0);


                        // The PendingIntent equals the one built in deleteChallenge, so set
                        // replaces any alarm still pending for this challenge and does not add a
                        // second one.
                        manager.set(AlarmManager.RTC_WAKEUP, dateTime.getMillis(), pIntent1);
                        // The stored timestamp is the end time; shareChallenges compares it with
                        // now to decide whether the challenge is still running.
                        challengeModel.setTimesStamp(dateTime.getMillis());

                        challengeDatabase.challengeModelDao().updateDiary(challengeModel);

                    }
                });
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Builds the share text on a background thread and opens the system chooser with it.
     */
    public static void shareChallenges(final Context context, final ChallengeModel challengeModel1, final ChallengeDatabase challengeDatabase) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<ChallengeModel> challengeModelList = challengeDatabase.challengeModelDao().getTotalChallenges(new DateTime().getMillis());
                String shareBodyText = "";
                // An end time still in the future means the challenge is running, otherwise it is
                // reported as completed; the count and unit read like "5 Day".
                if (challengeModel1.getTimesStamp() >= new DateTime().getMillis()) {
                    shareBodyText = "Your friend start a challenge: " + challengeModel1.getChallenge_text() +
                            " \nDuration of this challenge is " + challengeModel1.getChallenge_count() +
                            "" + getTime(challengeModel1.getTime_sign());
                } else {
                    shareBodyText = "Your friend completed a challenge: " + challengeModel1.getChallenge_text() +
                            " duration of this challenge is " + challengeModel1.getChallenge_count() + getTime(challengeModel1.getTime_sign());
                }

                // Only the size of the queried list is used, appended as a completed total when it
                // is non-zero.
                if (challengeModelList.size() > 0) {
                    shareBodyText = shareBodyText + "\n\n your friend completed " + challengeModelList.size() + " life Development Challenges";
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                context.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }


    public static AcceptChallenges setAcceptChallenges(String heading, String title) {
        AcceptChallenges acceptChallenges = new AcceptChallenges();
        acceptChallenges.setHeading(heading);
        acceptChallenges.setTitle(title);
        return acceptChallenges;
    }

    /**
     * Runs its queries on the calling thread. For each returned challenge it subtracts that
     * challenge's failed days from its length, converts the rest to coins, then sets award to 1
     * and saves the row, and returns the sum.
     */
    public static int updateCoin(Context context, final ChallengeDatabase challengeDatabase) {
        List<ChallengeModel> challengeModelList = challengeDatabase.challengeModelDao().getCompletedChallengesWithAward(new DateTime().getMillis());
        int totalCoins = 0;
        for (int i = 0; i < challengeModelList.size(); i++) {
            ChallengeModel challengeModel = challengeModelList.get(i);
            int num = challengeDatabase.completeDaysDao().getAllFailedWithChallengeId(challengeModel.getChallenge_id());
            // Hours become whole days by integer division: 50 hours with 1 failed day gives 2 − 1
            // = 1 day, worth 3 coins. Sign 1 (minutes) earns nothing but is still marked awarded.
            if (challengeModel.getTime_sign() == 2) {
                totalCoins += getEarnedCoins((challengeModel.getChallenge_count() / 24) - num);
            } else if (challengeModelList.get(i).getTime_sign() == 3) {
                totalCoins += getEarnedCoins(challengeModel.getChallenge_count() - num);
            } else if (challengeModelList.get(i).getTime_sign() == 4) {
                // Monthly challenges take their span from the two stored timestamps rather than
                // from the count.
                totalCoins += getEarnedCoinsInMonth(challengeModel.getCurrentTimesTamp(), challengeModel.getTimesStamp(), challengeModel.getChallenge_count(), num);
            }
            challengeModel.setAward(1);
            challengeDatabase.challengeModelDao().updateDiary(challengeModel);
        }

        return totalCoins;
    }

    // Coins for the leftover days plus a bonus for whole 30-day months
    private static int getEarnedCoinsInMonth(long currentTimesTamp, long timesStamp, int challenge_count, int totalFailedDays) {
        // Worked case: 95 days with no failures gives 95 % 30 = 5 leftover days, worth 12 coins,
        // plus 3 months; 3 % 3 == 0 adds 1200, for 1212 in total.
        long timeDiffDays = TimeUnit.MILLISECONDS.toDays((timesStamp) - (currentTimesTamp)) - totalFailedDays;
        int coins = getEarnedCoins((int) (timeDiffDays % 30));
        int months = (int) (timeDiffDays / 30);
        // The first matching rule wins: 4 months fails the %3 test, passes %2 and gives 2 × 800 =
        // 1600, while 5 months falls through to 5 × 300 = 1500.
        if (months >= 12) {
            coins += 100000;
        } else if (months % 3 == 0) {
            coins += ((months / 3) * 1200);
        } else if (months % 2 == 0) {
            coins += ((months / 2) * 800);
        } else {
            coins += (months * 300);
        }
        return coins;
    }


    // Coins for a number of successful days; a full year gives a flat reward
    private static int getEarnedCoins(int days) {
        // More failures than days gives a negative count, which earns nothing.
        if (days < 0) {
            return 0;
        }
        int earnedCoins = 0;
        if (days >= 365) {
            earnedCoins += 100000;
        } else if (days % 5 == 0) {
            earnedCoins += (days / 5) * 12;
        } else if (days % 3 == 0) {
            earnedCoins += (days / 3) * 7;
        } else if (days % 2 == 0) {
            earnedCoins += (days / 2) * 5;
        } else {
            earnedCoins += days * 3;
        }
        return earnedCoins;
    }

    public static MyBadgesModel addBadgesRules(int badgeCount, String text, int icon) {
        MyBadgesModel badgesModel = new MyBadgesModel();
        badgesModel.setBadge_rules(text);
        badgesModel.setBadge_count(badgeCount);
        badgesModel.setIcon(icon);
        return badgesModel;
    }

    /**
     * Whole days elapsed, truncated toward zero: 47 hours counts as 1 day, and the result is
     * negative when newDate comes before startDate.
     */
    public static long startBadgesDay(DateTime newDate, DateTime startDate) {
        long timeDiff = (newDate.getMillis()) - (startDate.getMillis());
        return TimeUnit.MILLISECONDS.toDays(timeDiff);
    }

    public static int startBadgesWeek(DateTime newDate, DateTime startDate) {
        long timeDiff = (newDate.getMillis()) - (startDate.getMillis());
        // Week numbers start at 1: days 0–6 are week 1 and day 7 begins week 2.
        return (int) (TimeUnit.MILLISECONDS.toDays(timeDiff) / 7)+1;
    }

    /**
     * Walks the chain of base contexts until it reaches an Activity, and returns null when the
     * context is null or not a ContextWrapper.
     */
    static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    public static ShowBuyCoinsModel addShowCoinsModel(String price, int imageRes, int coinsNum) {
        ShowBuyCoinsModel showBuyCoinsModel = new ShowBuyCoinsModel();
        showBuyCoinsModel.setPrice(price);
        showBuyCoinsModel.setImage_url(imageRes);
        showBuyCoinsModel.setCoins_num(coinsNum);
        return showBuyCoinsModel;

    }

    /**
     * Per-instance callback; spotlight clicks are dropped while it is unset.
     */
    private listener listener;

    public void setListener(MyUtils.listener listener) {
        this.listener = listener;
    }

    public interface listener {
        void clickedSpotlight(String id);
    }

    public void spotLightOnProfile(final View view, final String id, final Context context, final String subHeading,
                                   final String heading) {
        // Posting to the main looper lets callers use this from any thread, since the spotlight
        // view has to be built on the UI thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Needs an Activity behind the given context, which getActivity finds by
                // unwrapping it.
                new SpotlightView.Builder(getActivity(context))
                        .introAnimationDuration(400)
                        .enableRevealAnimation(true)
                        .performClick(true)
                        .fadeinTextDuration(400)
                        .headingTvColor(Color.parseColor("#eb273f"))
                        .headingTvSize(32)
                        .headingTvText(heading)
                        .subHeadingTvColor(Color.parseColor("#ffffff"))
                        .subHeadingTvSize(16)
                        .subHeadingTvText(subHeading)
                        .maskColor(Color.parseColor("#dc000000"))
                        .target(view)
                        .lineAnimDuration(400)
                        .lineAndArcColor(Color.parseColor("#eb273f"))
                        .dismissOnTouch(true)
                        .dismissOnBackPress(true)
                        .enableDismissAfterShown(true)
                        .usageId(id)
                        .setTypeface(ResourcesCompat.getFont(context, R.font.open_sans_semibold))
                        .setListener(new SpotlightListener() {
                            @Override
                            public void onUserClicked(String s) {
                                // Passes along the usage id the library reports for the clicked
                                // spotlight.
                                if (listener != null) {
                                    listener.clickedSpotlight(s);
                                }
                            }
                        })
                        .show();

            }
        });

    }

    public static BooksModel AttachBooks(String name, String pixster, String img, String rating,
                                         String msg, String totalRatings, String dotInLink, String dotComLink) {
        BooksModel booksModel = new BooksModel();
        booksModel.setBooksName(name);

        // Stores the author with a "by " prefix, so callers pass only the name.
        booksModel.setAuthor("by " + pixster);
        booksModel.setImage_url(img);
        booksModel.setRatings(rating);
        booksModel.setMessage(msg);
        booksModel.setTotal_ratings(totalRatings);
        booksModel.setDot_in(dotInLink);
        booksModel.setDot_om(dotComLink);
        return booksModel;
    }

    /**
     * Tracks only the most recently shown progress dialog; showing a second one replaces the
     * reference to the first.
     */
    private static AlertDialog dialog;

    public static void showProgressDialog(Context ctx, boolean isCancelable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View prgLay = LayoutInflater.from(ctx).inflate(R.layout.progresslay, null, false);
        builder.setView(prgLay);
        builder.setCancelable(isCancelable);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Requires an earlier showProgressDialog call, because the field starts out null.
     */
    public static void dismisProgressDialog() {
        dialog.dismiss();
    }


    /**
     * Maps a time_sign to a unit label with a leading space, so it can follow a number directly;
     * any value outside 1–4 returns null.
     */
    public static String getTime(int TimeValue) {
        if (TimeValue == 1) {
            return " Minute";
        } else if (TimeValue == 2) {
            return  " Hour";
        } else if (TimeValue == 3) {
            return  " Day";
        } else if (TimeValue == 4) {
            return " Month";
        }
        return null;
    }
}
