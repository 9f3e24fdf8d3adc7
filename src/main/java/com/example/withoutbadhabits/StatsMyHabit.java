/*
 * Loads one habit from the intent, computes its money and time totals, and hosts five pages in a
 * ViewPager with tabs. The pages and RewardListAdapter read and change the static fields directly,
 * so those fields hold the state of whichever screen ran onCreate last. onPageSelected recomputes
 * a total only when its stale flag is set, then clears that flag. buildChartData turns the habit's
 * losses into one chart point per day.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.eazegraph.lib.models.ValueLinePoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.fragments.ChartFragment;
import app.fragments.HabitCalendarFragment;
import app.fragments.ReasonsFragment;
import app.fragments.RewardsFragment;
import app.fragments.StatsFragment;
import app.ui.FragmentListPagerAdapter;
import app.ui.NumberParser;

/**
 * Statistics screen of one habit, started from the home list with the habit as extra "Habit".
 * The static fields are shared with its pages: calendar, money chart, time chart, reasons and
 * rewards. A reset logged on the calendar page sets totalTimeStale (time tracked) or totalMoneyStale
 * (money tracked); the matching total is computed again on the next page change.
 */
public class StatsMyHabit extends AppCompatActivity
{
    /**
     * Static, so it outlives this activity; each onCreate replaces it, with null if the intent has
     * no habit.
     */
    public static Habit habit;
    /**
     * Set at the start of every onCreate; RewardListAdapter reads the rate_app flag from it.
     */
    public static SharedPreferences prefs;
    public static String currency;
    /**
     * In this class it is set only in onCreate and on a page change while totalMoneyStale is true.
     * RewardListAdapter lowers it directly when a reward is claimed.
     */
    public static double totalMoney;
    public static double totalTime;
    /**
     * Cleared right after the recompute it triggers, so one reset causes one recompute.
     */
    public static boolean totalTimeStale;
    public static boolean totalMoneyStale;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        prefs = getSharedPreferences("com.example.withoutbadhabits",
                Context.MODE_PRIVATE);
        MainActivity.applyTheme(this,prefs);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.g);
        // getSerializableExtra gives null when the extra is missing, which the check below tests.
        habit = (Habit) getIntent().getSerializableExtra(Habit.class.getSimpleName());
        // A stored currency wins; MainActivity.currency is only the fallback.
        currency = prefs.getString("currency", MainActivity.currency);
        // Final because the page listener reuses it for recomputes.
        final HabitsDatabase db = new HabitsDatabase(this);
        // Without a habit the totals are left alone; the pages then go back to MainActivity.
        if (habit != null) {
            totalMoney = calculateTotalMoney(habit, this, db);
            totalTime = calculateTotalTime(habit, this, db);
        }
        List fragments = new ArrayList();
        fragments.add(new HabitCalendarFragment());
        fragments.add(new ChartFragment());
        fragments.add(new StatsFragment());
        fragments.add(new ReasonsFragment());
        fragments.add(new RewardsFragment());
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener()
                {
                    @Override
                    public void onPageSelected(int position)
                    {
                        // Both flags are checked on every page change, so a reset logged on one
                        // page shows in the totals once any page is selected.
                        if (totalTimeStale)
                        {
                            totalTime = calculateTotalTime(habit, StatsMyHabit.this, db);
                            totalTimeStale = false;
                        }
                        if (totalMoneyStale)
                        {
                            totalMoney = calculateTotalMoney(habit, StatsMyHabit.this, db);
                            totalMoneyStale = false;
                        }
                    }
                });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // With autoRefresh true, the tab titles come from the pager adapter and follow its
        // changes.
        tabLayout.setupWithViewPager(pager, true);
    }

    // Time saved for the time reason (R.string.P), minus the losses of that reason.
    public static double calculateTotalTime(Habit habit, Context context, HabitsDatabase db)
    {
        return MainActivity.calculateSavedTime(habit, context, db);
    }

    // Money saved for the money reason (R.string.O), minus its losses; the figure the widget shows.
    public static double calculateTotalMoney(Habit habit, Context context, HabitsDatabase db)
    {
        return db.calculateDamage(context, HabitsDatabase.ValueKind.MONEY, habit.getName());
    }

    /**
     * One point per day from the first start to today: the value saved so far for the kind's
     * reason, where each day adds a seventh of the weekly value and a loss takes off its amount,
     * plus that day's share on a day with a reset.
     */
    public static ArrayList buildChartData(HabitsDatabase db, Habit habit,
                                           HabitsDatabase.ValueKind kind, Context context)
    {
        String reasonName = context.getString(
                kind == HabitsDatabase.ValueKind.MONEY ? R.string.O : R.string.P);
        // Weekly damage divided by 7: a weekly 70 gives 10 per day.
        double daily = NumberParser.parseDecimal(db.getReason(reasonName, habit.getName()).getDamage()) / 7.d;
        ArrayList<Loss> losses = db.getLossesByHabitAndName(habit.getName(), reasonName);
        String start = db.getHabitDateString(habit.getName());
        // getDatePart gives a 1-based month and GregorianCalendar wants a 0-based one, hence the
        // minus one.
        Calendar day = new GregorianCalendar(MainActivity.getDatePart(start, "year"),
                MainActivity.getDatePart(start, "month") - 1, MainActivity.getDatePart(start, "day"));
        Calendar today = Calendar.getInstance();
        SimpleDateFormat label = new SimpleDateFormat("dd.MM", Locale.getDefault());
        ArrayList points = new ArrayList();
        double saved = 0;
        // compareDays ignores the time of day, so today is included. A start date after today
        // gives an empty list.
        while (compareDays(day, today) <= 0)
        {
            saved += daily;
            boolean reset = false;
            for (int l = 0; l < losses.size(); l++)
            {
                Loss loss = losses.get(l);
                // A loss matches on day, month and year; Loss months are 1-based, so
                // Calendar.MONTH needs plus one.
                if (loss.getDay() == day.get(Calendar.DAY_OF_MONTH)
                        && loss.getMonth() == day.get(Calendar.MONTH) + 1
                        && loss.getYear() == day.get(Calendar.YEAR))
                {
                    saved -= loss.getAmount();
                    reset |= loss.getType() == 0;
                }
            }
            // Any type-0 loss on a day takes that day's share off once, however many there are.
            // Example: daily 10, saved 30 on the third day, and a reset loss of 5 there gives 30 -
            // 5 - 10 = 15.
            if (reset)
                saved -= daily;
            // The label is dd.MM, so days a year apart share a label.
            points.add(new ValueLinePoint(label.format(day.getTime()), (float) saved));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return points;
    }

    // -1, 0 or 1 as the first date is before, equal to or after the second.
    public static int compareDates(Date first, Date second)
    {
        return first.compareTo(second);
    }

    // Compares by calendar day only: 0 on the same day, otherwise -1 or 1.
    public static int compareDays(Calendar first, Calendar second)
    {
        // DAY_OF_YEAR is at most 366, so multiplying the year by 1000 keeps years apart. Day 365
        // of year 5 gives 5365, and day 1 of year 6 gives 6001.
        return Integer.compare(first.get(Calendar.YEAR) * 1000 + first.get(Calendar.DAY_OF_YEAR),
                second.get(Calendar.YEAR) * 1000 + second.get(Calendar.DAY_OF_YEAR));
    }
}
