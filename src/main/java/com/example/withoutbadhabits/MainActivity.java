/*
 * Runs the app's main screen and provides static helpers that other code calls for dates, theme
 * and intent extras. On opening, onCreate applies the stored theme, starts billing, schedules a
 * weekly notification worker and connects the drawer to navigation. onResume then settles the
 * currency, runs first-run setup or checks achievements through unlockAchievements, and shows a
 * one-time hint. unlockAchievements and calculateSavedTime read habits, reasons, losses and goals
 * from HabitsDatabase, and rebuild today's date through getDatePart and daysBetween. Purchase
 * results in onPurchasesUpdated turn ads off, and noFirstAddHabits reads that before deciding
 * whether a rewarded video must be watched; much of this state sits in static fields that last for
 * the whole process.
 */
package com.example.withoutbadhabits;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.material.navigation.NavigationView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import app.ui.NumberParser;
import app.ui.PaymentRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the billing client's purchase listener in setupBillingClient, so purchase results
 * arrive in onPurchasesUpdated below.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    // Checks every achievement not given yet and marks those whose condition is met
    public static boolean unlockAchievements(Context context) {
        // A new database helper is opened on each call. Only ids returned by
        // getUngivenAchievementIds are checked, so an achievement already marked is not evaluated
        // again.
        HabitsDatabase db = new HabitsDatabase(context);
        ArrayList<Habit> habits = db.getHabits();
        // Becomes true when any branch marks an achievement; onResume uses the returned value to
        // decide whether to show the unlock toast.
        boolean unlocked = false;
        ArrayList<Integer> achievements = db.getUngivenAchievementIds();
        for (int i = 0; i < achievements.size(); i++) {
            // Each id has its own condition, and ids with no branch below stay ungiven. Ids 0, 1
            // and 2 need at least one, three and five habits respectively.
            if (achievements.get(i) == 0) {
                if (habits.size() > 0) {
                    db.markAchievementGiven(achievements.get(i));
                    unlocked = true;
                }
            } else if (achievements.get(i) == 1) {
                if (habits.size() >= 3) {
                    db.markAchievementGiven(achievements.get(i));
                    unlocked = true;
                }
            }  else if (achievements.get(i) == 2) {
                if (habits.size() >= 5) {
                    db.markAchievementGiven(achievements.get(i));
                    unlocked = true;
                }
            } else if (achievements.get(i) == 3) {
                // Met by the first habit whose name equals none of the ten listed string
                // resources; break ends the scan once the id is marked, so it is marked only once.
                for (int j = 0; j < habits.size(); j++) {
                    if (!habits.get(j).name.equals(context.getResources().getString(R.string.H0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.I0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.J0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.K0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.L0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.M0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.O0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.P0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.Q0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.R0))) {
                        db.markAchievementGiven(achievements.get(i));
                        unlocked = true;
                        break;
                    }
                }
            } else if (achievements.get(i) == 4) {
                // Counts habits that match none of the listed names, and two are needed. For
                // habits A, B and C where only A and C are unlisted, the id is marked on reaching
                // C.
                int custom = 0;
                for (int j = 0; j < habits.size(); j++) {
                    if (!habits.get(j).name.equals(context.getResources().getString(R.string.H0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.I0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.J0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.K0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.L0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.M0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.O0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.P0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.Q0)) &&
                            !habits.get(j).name.equals(context.getResources().getString(R.string.R0))) {
                        custom++;
                        if (custom >= 2) {
                            db.markAchievementGiven(achievements.get(i));
                            unlocked = true;
                            break;
                        }
                    }
                }
            } else if (achievements.get(i) == 5) {
                // Both calendars start at the current moment and only their date fields are set
                // afterwards, so they keep the same time of day and their millisecond gap is close
                // to a whole number of days.
                Calendar dateBegin = new GregorianCalendar();
                Calendar selectedDate = new GregorianCalendar();
                for (int j = 0; j < habits.size(); j++) {
                    // The habit's start date is built with moneyAmount as the year, hourCount as a
                    // 1-based month and dayCount as the day. Calendar months are 0-based, so one
                    // is subtracted from the month.
                    dateBegin.set(habits.get(j).moneyAmount, habits.get(j).hourCount - 1, habits.get(j).dayCount);

                    // Today is formatted as dd.MM.yyyy and split back into numbers, so only its
                    // day, month and year reach selectedDate.
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    String formattedDate = sdf.format(date);

                    int recDateYear = MainActivity.getDatePart(formattedDate, "year");
                    int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
                    int recDateDay = MainActivity.getDatePart(formattedDate, "day");

                    selectedDate.set(recDateYear, recDateMonth - 1, recDateDay);

                    int daysBetween = MainActivity.daysBetween(dateBegin.getTime(),
                            selectedDate.getTime());

                    // Here iconRes acts as the day threshold. A habit started 10 days ago with
                    // iconRes 7 marks the id; one with iconRes 14 does not.
                    if (daysBetween >= habits.get(j).iconRes) {
                        db.markAchievementGiven(achievements.get(i));
                        unlocked = true;
                        break;
                    }
                }
            } else {
                // Ids 6, 7 and 8 compare any habit's iconRes against fixed limits: below 100,
                // above 100 and above 200. A value of exactly 100 meets neither 6 nor 7.
                if (achievements.get(i) == 6) {
                    for (int j = 0; j < habits.size(); j++) {
                        if (habits.get(j).iconRes < 100) {
                            db.markAchievementGiven(achievements.get(i));
                            unlocked = true;
                            break;
                        }
                    }
                } else {
                    if (achievements.get(i) == 7) {
                        for (int j = 0; j < habits.size(); j++) {
                            if (habits.get(j).iconRes > 100) {
                                db.markAchievementGiven(achievements.get(i));
                                unlocked = true;
                                break;
                            }
                        }
                    } else {
                        if (achievements.get(i) == 8) {
                            for (int j = 0; j < habits.size(); j++) {
                                if (habits.get(j).iconRes > 200) {
                                    db.markAchievementGiven(achievements.get(i));
                                    unlocked = true;
                                    break;
                                }
                            }
                        } else {
                            if (achievements.get(i) == 9) {
                                for (int j = 0; j < habits.size(); j++) {
                                    // The three flags are reset for each habit, so records cannot
                                    // combine across habits; one habit that holds reasons named
                                    // S0, P and O is enough.
                                    boolean hasTime = false;
                                    boolean hasHealth = false;
                                    boolean hasMoney = false;
                                    ArrayList<HabitRecord> records = db.getReasonsForHabit(db.getHabitId(habits.get(j).name));
                                    for (int k = 0; k < records.size(); k++) {
                                        if (records.get(k).name.equals(context.getResources().getString(R.string.S0))) {
                                            hasHealth = true;
                                        } else if (records.get(k).name.equals(context.getResources().getString(R.string.P))) {
                                            hasTime = true;
                                        } else if (records.get(k).name.equals(context.getResources().getString(R.string.O))) {
                                            hasMoney = true;
                                        }
                                    }
                                    if (hasTime && hasHealth && hasMoney) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 10) {
                                // Ids 10 to 13 repeat the day count used for id 5 against fixed
                                // limits: at least 1 day, more than 30, more than 7 and more than
                                // 21 days since a habit started.
                                Calendar dateBegin = new GregorianCalendar();
                                Calendar selectedDate = new GregorianCalendar();
                                for (int j = 0; j < habits.size(); j++) {
                                    dateBegin.set(habits.get(j).moneyAmount, habits.get(j).hourCount - 1, habits.get(j).dayCount);

                                    Date date = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                                    String formattedDate = sdf.format(date);
                                    sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                                    int recDateYear = MainActivity.getDatePart(formattedDate, "year");
                                    int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
                                    int recDateDay = MainActivity.getDatePart(formattedDate, "day");

                                    selectedDate.set(recDateYear, recDateMonth - 1, recDateDay);

                                    int daysBetween = MainActivity.daysBetween(dateBegin.getTime(),
                                            selectedDate.getTime());

                                    // A habit started today gives 0 and fails; one started
                                    // yesterday gives 1 and passes.
                                    if (daysBetween >= 1) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 11) {
                                Calendar dateBegin = new GregorianCalendar();
                                Calendar selectedDate = new GregorianCalendar();
                                for (int j = 0; j < habits.size(); j++) {
                                    dateBegin.set(habits.get(j).moneyAmount, habits.get(j).hourCount - 1, habits.get(j).dayCount);

                                    Date date = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                                    String formattedDate = sdf.format(date);
                                    sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                                    int recDateYear = MainActivity.getDatePart(formattedDate, "year");
                                    int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
                                    int recDateDay = MainActivity.getDatePart(formattedDate, "day");

                                    selectedDate.set(recDateYear, recDateMonth - 1, recDateDay);

                                    int daysBetween = MainActivity.daysBetween(dateBegin.getTime(),
                                            selectedDate.getTime());

                                    // The test is strictly greater, so a habit exactly 30 days old
                                    // does not count yet; the same holds for the 7 and 21 day
                                    // checks below.
                                    if (daysBetween > 30) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 12) {
                                Calendar dateBegin = new GregorianCalendar();
                                Calendar selectedDate = new GregorianCalendar();
                                for (int j = 0; j < habits.size(); j++) {
                                    dateBegin.set(habits.get(j).moneyAmount, habits.get(j).hourCount - 1, habits.get(j).dayCount);

                                    Date date = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                                    String formattedDate = sdf.format(date);
                                    sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                                    int recDateYear = MainActivity.getDatePart(formattedDate, "year");
                                    int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
                                    int recDateDay = MainActivity.getDatePart(formattedDate, "day");

                                    selectedDate.set(recDateYear, recDateMonth - 1, recDateDay);

                                    int daysBetween = MainActivity.daysBetween(dateBegin.getTime(),
                                            selectedDate.getTime());

                                    if (daysBetween > 7) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 13) {
                                Calendar dateBegin = new GregorianCalendar();
                                Calendar selectedDate = new GregorianCalendar();
                                for (int j = 0; j < habits.size(); j++) {
                                    dateBegin.set(habits.get(j).moneyAmount, habits.get(j).hourCount - 1, habits.get(j).dayCount);

                                    Date date = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                                    String formattedDate = sdf.format(date);
                                    sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

                                    int recDateYear = MainActivity.getDatePart(formattedDate, "year");
                                    int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
                                    int recDateDay = MainActivity.getDatePart(formattedDate, "day");

                                    selectedDate.set(recDateYear, recDateMonth - 1, recDateDay);

                                    int daysBetween = MainActivity.daysBetween(dateBegin.getTime(),
                                            selectedDate.getTime());

                                    if (daysBetween > 21) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 14) {
                                // Records, for each habit, whether any of its reason records is
                                // named S0. The id is marked only when every habit has one.
                                ArrayList<Boolean> habitIsFinish = new ArrayList<>();
                                for (int j = 0; j < habits.size(); j++) {
                                    ArrayList<HabitRecord> records = db.getReasonsForHabit(db.getHabitId(habits.get(j).name));
                                    boolean isFinish = false;
                                    for (int k = 0; k < records.size(); k++) {
                                        if (records.get(k).name.equals(context.getResources().getString(R.string.S0))) {
                                            isFinish = true;
                                            break;
                                        }
                                    }
                                    habitIsFinish.add(isFinish);
                                }
                                // stays false when there are no habits at all
                                boolean isFinish = false;
                                // The flag is set true after each passing entry and reset at the
                                // first failing one, so it ends true only when every entry passes.
                                for (int j = 0; j < habitIsFinish.size(); j++) {
                                    if (!habitIsFinish.get(j)) {
                                        isFinish = false;
                                        break;
                                    }
                                    isFinish = true;
                                }
                                if (isFinish) {
                                    db.markAchievementGiven(achievements.get(i));
                                    unlocked = true;
                                }
                            } else if (achievements.get(i) == 15) {
                                // Ids 15 and 16 need one habit with more than 5 and more than 10
                                // reason records. Six records meet 15 but not 16.
                                for (int j = 0; j < habits.size(); j++) {
                                    ArrayList<HabitRecord> records = db.getReasonsForHabit(db.getHabitId(habits.get(j).name));
                                    if (records.size() > 5) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 16) {
                                for (int j = 0; j < habits.size(); j++) {
                                    ArrayList<HabitRecord> records = db.getReasonsForHabit(db.getHabitId(habits.get(j).name));
                                    if (records.size() > 10) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 17) {
                                for (int j = 0; j < habits.size(); j++) {
                                    // Ids 17, 18 and 19 count habits for which hasFirstDate is
                                    // true, needing one, three and five of them.
                                    if (db.hasFirstDate(habits.get(j).name)) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 18) {
                                int withFirstDate = 0;
                                for (int j = 0; j < habits.size(); j++) {
                                    if (db.hasFirstDate(habits.get(j).name)) {
                                        withFirstDate++;
                                        if (withFirstDate >= 3) {
                                            db.markAchievementGiven(achievements.get(i));
                                            unlocked = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (achievements.get(i) == 19) {
                                int withFirstDate = 0;
                                for (int j = 0; j < habits.size(); j++) {
                                    if (db.hasFirstDate(habits.get(j).name)) {
                                        withFirstDate++;
                                        if (withFirstDate >= 5) {
                                            db.markAchievementGiven(achievements.get(i));
                                            unlocked = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (achievements.get(i) == 20) {
                                for (int j = 0; j < habits.size(); j++) {
                                    // Met when any single habit has at least three entries from
                                    // getRewards.
                                    ArrayList<HabitGoal> habitGoals = db.getRewards(habits.get(j).name);
                                    if (habitGoals.size() >= 3) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 21) {
                                // Met by the first habit with any goal whose done flag is set. The
                                // inner break only ends that habit's scan; the outer break ends
                                // the search.
                                for (int j = 0; j < habits.size(); j++) {
                                    boolean isDoneGoal = false;
                                    ArrayList<HabitGoal> habitGoals = db.getRewards(habits.get(j).name);
                                    for (int k = 0; k < habitGoals.size(); k++) {
                                        if (habitGoals.get(k).done) {
                                            isDoneGoal = true;
                                            break;
                                        }
                                    }
                                    if (isDoneGoal) {
                                        db.markAchievementGiven(achievements.get(i));
                                        unlocked = true;
                                        break;
                                    }
                                }
                            } else if (achievements.get(i) == 22 || achievements.get(i) == 23 || achievements.get(i) == 24) {
                                // Ids 22, 23 and 24 share one loop. Only habits with a reason
                                // named P are measured, and calculateSavedTime's result is
                                // compared with 5, 24 or 100 depending on the id being checked.
                                for (int j = 0; j < habits.size(); j++) {
                                    // The loaded records are stored on the habit object in the
                                    // local list, and each element is cast back to HabitRecord
                                    // when read.
                                    habits.get(j).records = db.getReasonsForHabit(db.getHabitId(habits.get(j).name));
                                    boolean isFound = false;
                                    for (int k = 0; k < habits.get(j).records.size(); k++) {
                                        if (((HabitRecord) habits.get(j).records.get(k)).name.equals(context.getString(R.string.P))) {
                                            isFound = true;
                                            break;
                                        }
                                    }

                                    if (isFound) {
                                        // For example, a result of 30 meets the limit for 22 and
                                        // 23 but not 24. This loop has no break, so it goes on
                                        // through the remaining habits after a match.
                                        double moneyGrow = calculateSavedTime(habits.get(j), context, db);
                                        if (moneyGrow >= 5.d && achievements.get(i) == 22) {
                                            db.markAchievementGiven(achievements.get(i));
                                            unlocked = true;
                                        }
                                        if (moneyGrow >= 24.d && achievements.get(i) == 23) {
                                            db.markAchievementGiven(achievements.get(i));
                                            unlocked = true;
                                        }
                                        if (moneyGrow >= 100.d && achievements.get(i) == 24) {
                                            db.markAchievementGiven(achievements.get(i));
                                            unlocked = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return unlocked;
    }

    /**
     * Looks the attribute up in the context's current theme, following references to the final
     * value, and returns its raw data. For a colour attribute that is the packed colour int, which
     * onResume passes to setColorFilter.
     */
    public static int resolveThemeColor(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }

    /**
     * Splits dd.MM.yyyy text on a literal dot; the escape is needed because a bare dot in a regex
     * matches any character. Day is field 0 and month is field 1, and any other part name falls
     * through to field 2, the year. Text with fewer fields throws ArrayIndexOutOfBoundsException,
     * and non-digit fields throw NumberFormatException.
     */
    public static int getDatePart(String date, String datePart) {
        if (datePart.equals("day")) {
            return Integer.parseInt(date.split("\\.")[0]);
        } else if (datePart.equals("month")) {
            return Integer.parseInt(date.split("\\.")[1]);
        }
        return Integer.parseInt(date.split("\\.")[2]);
    }

    /**
     * Gives whole days from the first date to the second. The millisecond gap is divided by
     * 86,400,000 and truncated toward zero, so 36 hours gives 1 and a second date 36 hours earlier
     * gives -1.
     */
    public static int daysBetween(Date dateFirst, Date dateSecond) {
        long difference = dateSecond.getTime() - dateFirst.getTime();
        int days = (int) (difference / (1000*60*60*24));
        return days;
    }

    /**
     * Works like daysBetween with 3,600,000 ms per hour, so a 90 minute gap gives 1.
     */
    public static int hoursBetween(Date dateFirst, Date dateSecond) {
        long difference = dateSecond.getTime() - dateFirst.getTime();
        int hours = (int) (difference / (1000*60*60));
        return hours;
    }

    /**
     * Splits HH:mm text on the colon. "hour" gives field 0 and "min" gives field 1, so 14:30
     * yields 14 and 30; any other part name returns 0 without parsing.
     */
    public static int getTimePart(String time, String timePart) {
        if (timePart.equals("hour")) {
            return Integer.parseInt(time.split(":")[0]);
        } else if (timePart.equals("min")) {
            return Integer.parseInt(time.split(":")[1]);
        } else {
            return 0;
        }
    }

    /**
     * Reads back a list stored by putArrayListExtra, where the list sits under listKey inside a
     * Bundle stored under snapKey. If the intent has no Bundle under snapKey, getBundleExtra
     * returns null and the next call throws NullPointerException.
     */
    public static ArrayList readArrayListExtra(Intent intent, String snapKey, String listKey) {
        Bundle b = intent.getBundleExtra(snapKey);
        return (ArrayList) b.getSerializable(listKey);
    }

    // Time saved since the habit start (or first recorded date), minus recorded losses
    public static double calculateSavedTime(Habit newHabit, Context context, HabitsDatabase db) {
        // Counts in one of two ways. With a recorded first date, counting starts there and type 0
        // losses carry an extra charge. Otherwise counting starts at the habit's own start date
        // and only type 1 losses are subtracted.
        if (db.hasFirstDate(newHabit.name)) {
            ProgressSnapshot firstDateHabit = db.getFirstDateForHabit(newHabit.name);
            ArrayList<Loss> lossesRecords = db.getLossesByHabitAndName(newHabit.name, context.getString(R.string.P));
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String formattedDate = sdf.format(date);
            Calendar lossRecordDate = new GregorianCalendar();
            lossRecordDate.set(firstDateHabit.getYear(), firstDateHabit.getMonth() - 1, firstDateHabit.getDay());
            int recDateYear = MainActivity.getDatePart(formattedDate, "year");
            int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
            int recDateDay = MainActivity.getDatePart(formattedDate, "day");
            Calendar todayDate = new GregorianCalendar();
            todayDate.set(recDateYear, recDateMonth - 1, recDateDay);
            // Adding one counts both the start day and today, so a first date of today gives 1
            // day, not 0.
            int daysCount = MainActivity.daysBetween(lossRecordDate.getTime(), todayDate.getTime()) + 1;
            HabitRecord reason = db.getReason(context.getString(R.string.P), newHabit.name);
            // The reason named P holds a weekly damage amount as text, and dividing by 7 gives a
            // daily figure. Damage 70 gives 10 per day, and a first date three days back gives 4 ×
            // 10 = 40.
            double dailyMoney = NumberParser.parseDecimal(reason.getDamage()) / 7.d;
            double moneyDecline = daysCount * dailyMoney;

            // Remembers dates already charged, so the extra daily amount is taken off once per
            // date however many type 0 losses share that date.
            ArrayList<PaymentRecord> paymentRecords = new ArrayList<>();

            for (int l = 0; l < lossesRecords.size(); l++) {
                // The first type 0 loss on a date removes its amount plus one day's saving; later
                // type 0 losses on the same date remove only their amount.
                if (lossesRecords.get(l).getType() == 0) {
                    boolean isNew = true;
                    for (int p = 0; p < paymentRecords.size(); p++) {
                        if (paymentRecords.get(p).getDay() == lossesRecords.get(l).getDay() &&
                                paymentRecords.get(p).getMonth() == lossesRecords.get(l).getMonth() &&
                                paymentRecords.get(p).getYear() == lossesRecords.get(l).getYear()) {
                            isNew = false;
                            moneyDecline -= lossesRecords.get(l).getAmount();
                            paymentRecords.add(new PaymentRecord(lossesRecords.get(l).getDay(),
                                    lossesRecords.get(l).getMonth(),
                                    lossesRecords.get(l).getYear()));
                            break;
                        }
                    }
                    if (isNew) {
                        // Continuing the example, a first type 0 loss of 5 leaves 40 − (5 + 10) =
                        // 25. A second loss of 2 on the same date then leaves 23.
                        moneyDecline -= lossesRecords.get(l).getAmount() + dailyMoney;
                        paymentRecords.add(new PaymentRecord(lossesRecords.get(l).getDay(),
                                lossesRecords.get(l).getMonth(),
                                lossesRecords.get(l).getYear()));
                    }
                    continue;
                }
                // A loss of any other type removes only its own amount, so a type 1 loss of 4
                // takes 23 down to 19.
                moneyDecline -= lossesRecords.get(l).getAmount();
            }

            return moneyDecline;
        }

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String formattedDate = sdf.format(date);
        Calendar habitDate = new GregorianCalendar();
        // Without a first date, the start comes from getMoneyAmount as the year, getHourCount as a
        // 1-based month and getDayCount as the day. These are the same fields unlockAchievements
        // reads directly.
        habitDate.set(newHabit.getMoneyAmount(), newHabit.getHourCount() - 1, newHabit.getDayCount());
        int recDateYear = MainActivity.getDatePart(formattedDate, "year");
        int recDateMonth = MainActivity.getDatePart(formattedDate, "month");
        int recDateDay = MainActivity.getDatePart(formattedDate, "day");
        Calendar todayDate = new GregorianCalendar();
        todayDate.set(recDateYear, recDateMonth - 1, recDateDay);

        HabitRecord reason = db.getReason(context.getString(R.string.P), newHabit.name);
        // Uses the inclusive day count times weekly damage over 7, as above. A habit started today
        // with damage 14 gives 1 × 2 = 2.
        double moneyGrow = (MainActivity.daysBetween(habitDate.getTime(), todayDate.getTime()) + 1)
                * (NumberParser.parseDecimal(reason.getDamage()) / 7.d);
        ArrayList<Loss> lossesRecords = db.getLossesByHabitAndName(newHabit.name, context.getString(R.string.P));
        // Only type 1 losses are subtracted on this path; type 0 losses are skipped.
        for (int l = 0; l < lossesRecords.size(); l++) {
            if (lossesRecords.get(l).getType() == 1) {
                moneyGrow -= lossesRecords.get(l).getAmount();
            }
        }

        return moneyGrow;
    }

    /**
     * Counterpart of readArrayListExtra: the list goes into a new Bundle under listKey, and that
     * Bundle goes on the intent under snapKey. The reading side must use the same two keys.
     */
    public static void putArrayListExtra(ArrayList list, Intent intent, String snapKey, String listKey) {
        Bundle b = new Bundle();
        b.putSerializable(listKey, list);
        intent.putExtra(snapKey, b);
    }

    /**
     * Static fields belong to the class rather than an instance, so they survive the activity
     * being recreated and are shared with all other code in the process.
     */
    public static boolean habitsChanged = false;
    private AppBarConfiguration appBarConfiguration;
    HabitsDatabase habitDatabase;
    public static ArrayList habitList = new ArrayList();
    /**
     * Background images for the drawer header; onCreate picks one at random each time the activity
     * is created.
     */
    private static final int[] backgroundImages = {
            R.drawable.v,
            R.drawable.n,
            R.drawable.q,
            R.drawable.s,
            R.drawable.r,
            R.drawable.u,
            R.drawable.w,
            R.drawable.p
    };
    /**
     * Stores the dark theme choice with commit, which writes before returning. The passed
     * preferences are adopted only when the static prefs is still null; otherwise the value goes
     * to the preferences already held. The choice takes effect the next time applyTheme runs.
     */
    public static void setDarkTheme(boolean prov, SharedPreferences sharedPref) {
        if (prefs == null) {
            prefs = sharedPref;
        }

        if (prov) {
            prefs.edit().putBoolean("darkTheme", true).commit();
        } else {
            prefs.edit().putBoolean("darkTheme", false).commit();
        }
    }
    /**
     * Chooses the preferences in this order: the argument, then the static prefs, then the
     * package-named private file that onCreate also opens. setTheme affects only views inflated
     * afterwards, which is why onCreate calls this before super.onCreate and setContentView.
     */
    public static void applyTheme(Context context, SharedPreferences sharedPref) {
        if (sharedPref == null) {
            if (prefs != null) {
                sharedPref = prefs;
            } else {
                sharedPref = context.getSharedPreferences("com.example.withoutbadhabits", MODE_PRIVATE);
            }
        }
        if (sharedPref.getBoolean("darkTheme", false)) {
            context.setTheme(R.style.DarkTheme);
        } else {
            context.setTheme(R.style.LightTheme);
        }
    }

    /**
     * Set in onCreate, then read by onResume and onPurchasesUpdated and reused by setDarkTheme and
     * applyTheme.
     */
    public static SharedPreferences prefs;
    Random random = new Random();
    /**
     * Replaced in noFirstAddHabits when the wait dialog opens. The ad callbacks read this field
     * when they run, so they reach whichever holder is current.
     */
    StatisticHolder rewardHelper = new StatisticHolder();
    public static int selectedIndex = 0;

    /**
     * Passed to ChooseYourBadHabits on first run; noFirstAddHabits sets it false before opening
     * that screen.
     */
    public static boolean firstChoose = true;
    /**
     * Loaded from the show_ads preference in onCreate and cleared by a completed or already-owned
     * purchase.
     */
    public static boolean showAds = true;
    public static int deletedPosition = 0;
    public static String customHabitName = "";
    /**
     * Set to RUB or USD on first use and saved under the currency preference.
     */
    public static String currency;
    public static boolean earlyChosenDamage = false;
    public static Integer pendingCount = 0;
    public static BillingClient billingClient;
    private final String appodealKey = "YOUR_APPODEAL_APP_KEY";
    /**
     * Set by onRewardedVideoFinished and read when the ad closes.
     */
    boolean rewardEarned = false;
    PeriodicWorkRequest notificationWork;
    public static Habit lastHabit;
    public static Habit pendingHabit;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Click handler for adding habits after the first run. With ads off it opens
     * ChooseYourBadHabits at once; with ads on it opens that screen only after a rewarded video is
     * watched to the end.
     */
    public void noFirstAddHabits(View v) {
        if (showAds) {
            Appodeal.initialize(this, appodealKey, Appodeal.REWARDED_VIDEO);

            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override
                public void onRewardedVideoLoaded(boolean precache) {
                    // Marks the holder active. The wait dialog's listener checks isActive before
                    // showing the ad.
                    rewardHelper.setActive(true);
                }

                @Override
                public void onRewardedVideoFailedToLoad() {
                    // After a load failure the SDK is initialized again only if it reports that it
                    // is not initialized.
                    if (!Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)) {
                        Appodeal.initialize(MainActivity.this, appodealKey, Appodeal.REWARDED_VIDEO);
                    }
                }

                @Override
                public void onRewardedVideoShowFailed() {

                }

                @Override
                public void onRewardedVideoShown() {

                }

                @Override
                public void onRewardedVideoFinished(double amount, String name) {
                    rewardEarned = true;
                }

                @Override
                public void onRewardedVideoClosed(boolean finished) {
                    // Only a video watched to the end opens the habit chooser; closing it early
                    // leaves the user on this screen.
                    if (rewardEarned) {
                        Intent intent = new Intent(MainActivity.this, ChooseYourBadHabits.class);
                        firstChoose = false;
                        intent.putExtra("firstChoose", firstChoose);
                        startActivity(intent);
                    }
                }

                @Override
                public void onRewardedVideoExpired() {

                }

                @Override
                public void onRewardedVideoClicked() {

                }
            });
            // Reset after the callbacks are set but before any video is shown, so a reward from an
            // earlier video does not count.
            rewardEarned = false;

            Typeface myFontFamilyCondiment = Typeface.createFromAsset(this.getAssets(), "font/myFont.ttf");

            // A ready video plays at once. Otherwise a full-screen wait dialog with animated dots
            // stays up until a video loads or the user cancels.
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(this, Appodeal.REWARDED_VIDEO);
            } else {
                Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.M, null);
                DilatingDotsProgressBar progressDots = dialoglayout.findViewById(R.id.L1);
                Button btnCancel = dialoglayout.findViewById(R.id.x);

                btnCancel.setTypeface(myFontFamilyCondiment);
                // Back press cannot dismiss the dialog, so only the cancel button or a loaded
                // video closes it.
                dialog.setCancelable(false);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling clears the holder when it still has a listener, so a video
                        // that loads later does not appear after the user has given up.
                        if (rewardHelper.getListener() != null) {
                            rewardHelper.clear();
                        }

                        dialog.cancel();
                    }
                });

                TextView textViewStander = dialoglayout.findViewById(R.id.n1);

                textViewStander.setTypeface(myFontFamilyCondiment);

                progressDots.showNow();
                dialog.setContentView(dialoglayout);
                dialog.getWindow().setBackgroundDrawableResource(R.color.d);
                dialog.show();
                // A fresh holder is created for each wait, so a listener from an earlier dialog is
                // not reused.
                rewardHelper = new StatisticHolder();
                rewardHelper.setListener(new StatisticHolder.OnChangeListener() {
                    @Override
                    public void onChanged() {
                        // Once active, the video is shown if the SDK reports it loaded, and then
                        // the holder is cleared and the dialog closed either way.
                        if (rewardHelper.isActive()) {
                            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                Appodeal.show(MainActivity.this, Appodeal.REWARDED_VIDEO);
                            }
                            rewardHelper.clear();
                            dialog.cancel();
                        }
                    }
                });
            }
        } else {
            Intent intent = new Intent(this, ChooseYourBadHabits.class);
            firstChoose = false;
            intent.putExtra("firstChoose", firstChoose);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and theme are set before super.onCreate so the chosen theme applies to the
        // views inflated below.
        prefs = getSharedPreferences("com.example.withoutbadhabits", MODE_PRIVATE);
        applyTheme(this, prefs);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        habitDatabase = new HabitsDatabase(this);

        // Failures in billing setup and work scheduling are ignored, so the screen still opens
        // without them.
        try {
            setupBillingClient();
        } catch (Exception ignored) {}

        try {
            // Work with the notification tag is cancelled first, so repeated launches keep a
            // single periodic request. The new request runs MyWorker every 7 days with a 5 minute
            // flex window at the end of each period.
            WorkManager.getInstance().cancelAllWorkByTag("notification");
            notificationWork = new PeriodicWorkRequest.Builder(MyWorker.class,
                    7, TimeUnit.DAYS,
                    5, TimeUnit.MINUTES)
                    .addTag("notification")
                    .build();
            WorkManager.getInstance().enqueue(notificationWork);
        } catch (Exception ignored) {}

        // With no stored value ads default to on, until a purchase result saves false.
        if (prefs.getBoolean("show_ads", true)) {
            showAds = true;
        } else {
            showAds = false;
        }

        // Filled only while the static field is null, as at process start. A missing preference
        // becomes RUB when R.string.f1 equals the Russian literal and USD otherwise, and that
        // choice is saved.
        if (currency == null) {
            currency = prefs.getString("currency", "nothing");
            if (currency.equals("nothing")) {
                if (getString(R.string.f1).equals("Деньги")) {
                    prefs.edit().putString("currency", "RUB").commit();
                    currency = "RUB";
                } else {
                    prefs.edit().putString("currency", "USD").commit();
                    currency = "USD";
                }
            }
        }


        Toolbar toolbar = findViewById(R.id.v2);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.c0);
        NavigationView navigationView = findViewById(R.id.G1);
        View headerView = navigationView.inflateHeaderView(R.layout.N);

        ImageView backgroundImage = headerView.findViewById(R.id.G0);
        // Layout params height is in pixels, so the header image is 400 px tall at every screen
        // density.
        int desiredHeightPx = 400;
        backgroundImage.getLayoutParams().height = desiredHeightPx;
        // nextInt with the array length gives an index from 0 to length − 1, so every listed image
        // can be chosen.
        int randomIndex = random.nextInt(backgroundImages.length);
        backgroundImage.setImageResource(backgroundImages[randomIndex]);

        // These four destinations count as top level, so they show the drawer toggle instead of an
        // up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.D1, R.id.C1, R.id.B1, R.id.F1)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.E1);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Drawer item clicks navigate through the same controller, which keeps the menu selection
        // in step with the current destination.
        NavigationUI.setupWithNavController(navigationView, navController);
    }
    @Override
    protected void onDestroy() {
        // Releases the billing connection opened in setupBillingClient. The client is static and
        // its setup may have failed inside the try block, hence the null check.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.E1);
        // Up is handled by navigation first, and the default runs only when the controller cannot
        // go up.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }
    private void setupBillingClient() {
        // Purchase results go to this activity's onPurchasesUpdated, and pending purchases are
        // enabled for one-time products.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // Setup and disconnect results are not acted on here; purchases are handled only in
        // onPurchasesUpdated.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {}
        });
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        billingResult.getResponseCode();
        // Response code 0 is BillingResponseCode.OK and purchase state 1 is PURCHASED. Only the
        // first purchase in the list is examined.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // A completed purchase not yet acknowledged is acknowledged with its token; the
            // acknowledgement response is not checked.
            if (((Purchase) purchases.get(0)).getPurchaseState() == 1 && !((Purchase) purchases.get(0)).isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(((Purchase) purchases.get(0)).getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult2) {

                    }
                });
            }
            // A completed purchase turns ads off: the flag is saved, view P1 is hidden and the
            // static showAds is cleared, so noFirstAddHabits skips the video from then on.
            if (((Purchase) purchases.get(0)).getPurchaseState() == 1) {
                prefs.edit().putBoolean("show_ads", false).commit();
                ImageView adsEmoji = findViewById(R.id.P1);
                adsEmoji.setVisibility(View.INVISIBLE);
                showAds = false;
            }
            return;
        } else if (billingResult.getResponseCode() == 7)  {
            prefs.edit().putBoolean("show_ads", false).commit();
            ImageView adsEmoji = findViewById(R.id.P1);
            adsEmoji.setVisibility(View.INVISIBLE);
            showAds = false;
        } else {
            //ОШИБКА
            Toast.makeText(this, getString(R.string.Z0), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, so a currency changed elsewhere is picked up when the user
        // returns here.
        currency = prefs.getString("currency", "nothing");
        if (currency.equals("nothing")) {
            if (getString(R.string.f1).equals("Деньги")) {
                prefs.edit().putString("currency", "RUB").commit();
                currency = "RUB";
            } else {
                prefs.edit().putString("currency", "USD").commit();
                currency = "USD";
            }
        }

        // Once the early_chosen_damage_money flag is true it stays true. Until then it is
        // recomputed and saved on each resume from whether any reason named O exists.
        if (!prefs.getBoolean("early_chosen_damage_money", false)) {
            prefs.edit().putBoolean("early_chosen_damage_money", habitDatabase.hasReasons(this.getString(R.string.O))).commit();
            earlyChosenDamage = prefs.getBoolean("early_chosen_damage_money", false);
        } else {
            earlyChosenDamage = true;
        }

        // The first run seeds the achievements and sends the user to the chooser, and achievements
        // are not checked on that pass. The flag is cleared after startActivity, so the next
        // resume takes the other branch.
        if (prefs.getBoolean("firstrun", true)) {
            habitDatabase.insertAchievements();

            Intent intent = new Intent(this, ChooseYourBadHabits.class);
            intent.putExtra("firstChoose", firstChoose);
            startActivity(intent);

            prefs.edit().putBoolean("firstrun", false).commit();
        } else {
            // Every later resume checks all ungiven achievements again, reading the database for
            // each one.
            boolean achievementsGet = unlockAchievements(this);

            if (achievementsGet) {
                Typeface myFontFamilyCondiment = Typeface.createFromAsset(this.getAssets(), "font/myFont.ttf");

                int color = resolveThemeColor(this, R.attr.a);

                LayoutInflater inflater = getLayoutInflater();
                // The toast uses a custom layout whose icon is tinted with the colour resolved
                // from R.attr.a, so the tint follows the current theme.
                View layout = inflater.inflate(R.layout.a, (ViewGroup) findViewById(R.id.u2));
                Toast toast = new Toast(getApplicationContext());
                TextView tvInfoToast = layout.findViewById(R.id.N);
                ImageView logo = layout.findViewById(R.id.M);
                logo.setColorFilter(color);

                tvInfoToast.setTypeface(myFontFamilyCondiment);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }

            // The home hint shows only once: its flag is cleared right after show, so the hint
            // does not return even if the dialog is closed early.
            if (prefs.getBoolean("hint_home", true)) {
                Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.z, null);

                // A one-element array lets the anonymous click listener change the step, because
                // captured locals must be effectively final.
                int[] step = {0};

                RelativeLayout layout = dialoglayout.findViewById(R.id.v0);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap advances the hint. The first tap reveals the first text, arrow
                        // and icon, the second reveals the second set, and the third closes the
                        // dialog.
                        if (step[0] == 0) {
                            TextView hintText = dialoglayout.findViewById(R.id.o2);
                            ImageView hintArrow = dialoglayout.findViewById(R.id.b);
                            ImageView hintIcon = dialoglayout.findViewById(R.id.T0);
                            hintText.setVisibility(View.VISIBLE);
                            hintArrow.setVisibility(View.VISIBLE);
                            hintIcon.setVisibility(View.VISIBLE);

                            step[0] += 1;
                        } else if (step[0] == 1) {
                            TextView hintText = dialoglayout.findViewById(R.id.p2);
                            ImageView hintArrow = dialoglayout.findViewById(R.id.c);
                            ImageView hintIcon = dialoglayout.findViewById(R.id.U0);
                            hintText.setVisibility(View.VISIBLE);
                            hintArrow.setVisibility(View.VISIBLE);
                            hintIcon.setVisibility(View.VISIBLE);

                            step[0] += 1;
                        } else {
                            dialog.cancel();
                        }
                    }
                });

                dialog.setContentView(dialoglayout);
                dialog.getWindow().setBackgroundDrawableResource(R.color.d);
                dialog.show();

                prefs.edit().putBoolean("hint_home", false).commit();
            }
        }
    }
}
