/*
 * Opens StatsMyHabit with a Habit built from freshly inserted HabitsDatabase rows and walks its
 * ViewPager pages. Each test acts through dialogs as a user would, then checks both the stored
 * rows and what the pages show. Helpers resolve the fragment for a page position, find a day cell
 * in the date picker, and fill value dialogs in the order they open. StatsMyHabit keeps the habit
 * and stale flags in static fields, so these are cleared before every test, and each step ends
 * with an idle of the paused main looper.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.squareup.timessquare.CalendarCellView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.ChartFragment;
import app.fragments.HabitCalendarFragment;
import app.fragments.ReasonsFragment;
import app.fragments.RewardsFragment;
import app.fragments.StatsFragment;
import app.ui.DateCellDimens;

/** The habit statistics screen StatsMyHabit and its pages, started as the home list starts it. */
@RunWith(RobolectricTestRunner.class)
public class StatsMyHabitTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A new instance per test gives each test its own helper; each habit name is used once per
     * test, so getHabitId finds a single row.
     */
    private final HabitsDatabase db = new HabitsDatabase(ctx);

    @Before
    public void resetStatics() {
        // These statics outlive any one activity, so clearing them stops a habit or stale flag
        // from an earlier test leaking in.
        StatsMyHabit.habit = null;
        StatsMyHabit.totalTimeStale = false;
        StatsMyHabit.totalMoneyStale = false;
    }

    private static void idle() {
        // Runs the main-looper tasks posted by clicks, dialogs and page changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar daysAgo(int days) {
        Calendar c = new GregorianCalendar();
        // Steps back in the local time zone, crossing month and year borders as needed.
        c.add(Calendar.DAY_OF_MONTH, -days);
        // Rebuilding from year, month and day drops the time of day, so the Date is at midnight
        // and compares equal to the picker's day cells.
        return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static String dmy(Calendar c) {
        // Calendar months are zero-based, hence + 1; the result is d.m.yyyy without zero padding,
        // the form the panel's K2 is compared against.
        return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
    }

    /** A habit started days ago at 08:00 with reasons (name, weekly value), as HomeFragment passes it. */
    private Habit habit(String name, int days, String... reasons) {
        Calendar start = daysAgo(days);
        // Months are stored as 1 to 12, hence + 1.
        db.insertHabit(name, start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH) + 1, start.get(Calendar.YEAR), 8, 0, R.drawable.L);
        int id = db.getHabitId(name);
        // reasons is read as name, value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException at reasons[i + 1].
        for (int i = 0; i < reasons.length; i += 2) db.insertReason(reasons[i], reasons[i + 1], id);
        // The Habit carries the reasons read back from the database, so they match the stored
        // rows.
        return new Habit(name, db.getReasonsForHabit(id), start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH) + 1,
                start.get(Calendar.YEAR), 0, 8, R.drawable.L);
    }

    private StatsMyHabit start(Habit habit) {
        Intent intent = new Intent(ctx, StatsMyHabit.class);
        // A null habit still goes through putExtra, which is how start(null) reaches the no-habit
        // path.
        intent.putExtra(Habit.class.getSimpleName(), habit);
        intent.putExtra("showAds", false);
        StatsMyHabit activity = Robolectric.buildActivity(StatsMyHabit.class, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Fragment> T page(StatsMyHabit activity, int position, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // setCurrentItem without smooth scrolling, followed by an idle, lets the ViewPager attach
        // that page's fragment.
        idle();
        // Neighbouring pages kept by the ViewPager are attached as well, so the fragment is picked
        // by type, not by position.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        // Reached when no fragment of the requested type is attached.
        throw new AssertionError("no page " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown day cell of the date (scrolled to first), as the picker bound it. */
    private static CalendarCellView cell(View root, Date date) throws Exception {
        com.savvi.rangedatepicker.CalendarPickerView picker = root.findViewById(R.id.v);
        // scrollToDate returns false for a date outside the picker's range; scrolling first makes
        // that month's cells exist as views.
        assertTrue(picker.scrollToDate(date));
        idle();
        for (View v : views(picker)) {
            // Only current-month cells count, since a month grid can also show days of the
            // neighbouring months.
            if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()) {
                // The tag is read through reflection via its getDate method; setAccessible lets
                // invoke work even when the tag's class is not public.
                java.lang.reflect.Method getDate = v.getTag().getClass().getMethod("getDate");
                getDate.setAccessible(true);
                // Exact Date equality, which holds because daysAgo truncates to midnight.
                if (date.equals(getDate.invoke(v.getTag()))) return (CalendarCellView) v;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        // Pre-order depth-first walk: each view comes before its descendants.
        out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static TimePicker timePicker(Dialog dialog) {
        // Searches the dialog's whole decor view for the first TimePicker, without using an id.
        for (View v : views(dialog.getWindow().getDecorView())) if (v instanceof TimePicker) return (TimePicker) v;
        throw new AssertionError("no time picker");
    }

    private static List<ValueLinePoint> chartPoints(View root, int id) {
        // Only the chart's first data series is read.
        return ((ValueLineChart) root.findViewById(id)).getDataSeries().get(0).getSeries();
    }

    /** Types the value into the open value dialog (layout n) and presses its save button. */
    private static void enterValue(String value) {
        // Always acts on the latest dialog, so successive calls fill successive dialogs in the
        // order they open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.U)).setText(value);
        // R is the save button; after the idle, the next dialog, if any, has opened.
        dialog.findViewById(R.id.R).performClick();
        idle();
    }

    @Test
    public void relapseOnAPastDayWithTwoValuesShowsOnEveryPage() throws Exception {
        // Weekly values 70 and 7 mean 10 and 1 per day for the R.string.O and R.string.P reasons.
        Habit habit = habit("Smoking", 10, ctx.getString(R.string.O), "70", ctx.getString(R.string.P), "7");
        StatsMyHabit activity = start(habit);
        View calendar = page(activity, 0, HabitCalendarFragment.class).getView();

        // the panel before: 10 days and today at 10 a day of money and 1 of time
        assertEquals("110", text(calendar, R.id.p1));
        // 11 days at 1 a day gives 11 on q2, just as 11 at 10 gives 110 on p1; F2 is the reset
        // count and K2 the first start.
        assertEquals("11", text(calendar, R.id.q2));
        assertEquals("0", text(calendar, R.id.F2));
        assertEquals(dmy(daysAgo(10)), text(calendar, R.id.K2));

        // Midnight five days ago lies inside the ten-day streak, so its cell is tappable.
        Date day5 = daysAgo(5).getTime();
        cell(calendar, day5).performClick();
        idle();
        AlertDialog timeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = timePicker(timeDialog);
        // 12:30 is set before confirming, so the stored relapse time can be checked below.
        picker.setHour(12);
        picker.setMinute(30);
        timeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Two value dialogs open one after the other; the rows below show that 20 became the
        // R.string.O loss and 3 the R.string.P loss.
        enterValue("20");
        enterValue("3");

        // the database: two loss rows of that day, the first start kept, the habit restarted then
        assertEquals(2, db.getLossesForHabit("Smoking").size());
        Loss money = (Loss) db.getLossesByHabitAndName("Smoking", ctx.getString(R.string.O)).get(0);
        Loss time = (Loss) db.getLossesByHabitAndName("Smoking", ctx.getString(R.string.P)).get(0);
        assertEquals(20, money.getAmount(), 1e-9);
        assertEquals(3, time.getAmount(), 1e-9);
        assertEquals(daysAgo(5).get(Calendar.DAY_OF_MONTH), money.getDay());
        // The first start stays at ten days ago even though the habit restarts at the relapse.
        ProgressSnapshot first = db.getFirstDateForHabit("Smoking");
        assertEquals(dmy(daysAgo(10)), first.getDay() + "." + first.getMonth() + "." + first.getYear());
        Habit stored = db.getHabit("Smoking");
        // Going by these checks, the stored habit's day count holds the relapse's day of month,
        // its reset count the hour 12 and its reward count the minute 30.
        assertEquals(daysAgo(5).get(Calendar.DAY_OF_MONTH), stored.getDayCount());
        assertEquals(12, stored.getResetCount());
        assertEquals(30, stored.getRewardCount());

        // the panel: one reset, the first start, the loss taken off both totals
        assertEquals("1", text(calendar, R.id.F2));
        assertEquals(dmy(daysAgo(10)), text(calendar, R.id.K2));
        assertEquals("80", text(calendar, R.id.p1));
        assertEquals("7", text(calendar, R.id.q2));

        // the calendar: the day is marked as a loss, days before it are no longer tappable
        assertTrue(isLossMarked(cell(calendar, day5)));

        // the charts: one point a day from the first start, the loss day dips
        List<ValueLinePoint> moneyPoints = chartPoints(page(activity, 1, ChartFragment.class).getView(), R.id.money_chart);
        // Eleven points: one per day from the first start ten days ago through today.
        assertEquals(11, moneyPoints.size());
        // Index 5 is the loss day five days ago; index 10 is today and matches the panel's 80.
        assertEquals(30, moneyPoints.get(5).getValue(), 1e-3);
        assertEquals(80, moneyPoints.get(10).getValue(), 1e-3);
        // Page 2's time chart K ends at 7, matching the panel's q2.
        List<ValueLinePoint> timePoints = chartPoints(page(activity, 2, StatsFragment.class).getView(), R.id.K);
        assertEquals(11, timePoints.size());
        assertEquals(7, timePoints.get(10).getValue(), 1e-3);
    }

    @Test
    public void relapseOnAPastDayWithOneOrNoValue() throws Exception {
        // money only: an empty value is refused with a toast, a value is saved as the money loss
        View calendar = page(start(habit("Beer", 6, ctx.getString(R.string.O), "14")), 0, HabitCalendarFragment.class).getView();
        // Two days ago lies inside the six-day streak; the picker's preset time is accepted
        // unchanged.
        tapDayAndConfirmTime(calendar, daysAgo(2).getTime());
        // An empty value saves nothing and shows z0, so the next tap starts the relapse afresh.
        enterValue("");
        assertEquals(ctx.getString(R.string.z0), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getLossesForHabit("Beer").size());
        tapDayAndConfirmTime(calendar, daysAgo(2).getTime());
        enterValue("15");
        assertEquals(15, ((Loss) db.getLossesByHabitAndName("Beer", ctx.getString(R.string.O)).get(0)).getAmount(), 1e-9);
        assertEquals("1", text(calendar, R.id.F2));
        // the time row of the panel is collapsed for a habit without the time reason
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.q2).getVisibility());

        // time only: the one value is saved as the time loss
        calendar = page(start(habit("Games", 6, ctx.getString(R.string.P), "14")), 0, HabitCalendarFragment.class).getView();
        // With only the R.string.P reason tracked, the single value dialog stores the time loss.
        tapDayAndConfirmTime(calendar, daysAgo(2).getTime());
        enterValue("4");
        assertEquals(4, ((Loss) db.getLossesByHabitAndName("Games", ctx.getString(R.string.P)).get(0)).getAmount(), 1e-9);

        // no value tracked: the time alone saves the relapse
        calendar = page(start(habit("Nails", 6)), 0, HabitCalendarFragment.class).getView();
        // With no reasons there is no value dialog, so confirming the time alone stores one loss
        // named other.
        tapDayAndConfirmTime(calendar, daysAgo(2).getTime());
        assertEquals(1, db.getLossesByHabitAndName("Nails", "other").size());
        // The habit's day count moves to the relapse day.
        assertEquals(daysAgo(2).get(Calendar.DAY_OF_MONTH), db.getHabit("Nails").getDayCount());
        assertEquals("1", text(calendar, R.id.F2));
    }

    @Test
    public void relapseNowThroughTheAddButton() throws Exception {
        Habit habit = habit("Sweets", 4, ctx.getString(R.string.O), "7", ctx.getString(R.string.P), "14");
        View calendar = page(start(habit), 0, HabitCalendarFragment.class).getView();

        // V1 opens a dialog whose Y button records the relapse at the current time, followed by
        // the two value dialogs.
        calendar.findViewById(R.id.V1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.Y).performClick();
        idle();
        enterValue("5");
        enterValue("2");

        // daysAgo(0) is today at midnight, used both for the day fields and for looking up the
        // calendar cell.
        Calendar today = daysAgo(0);
        Loss money = (Loss) db.getLossesByHabitAndName("Sweets", ctx.getString(R.string.O)).get(0);
        Loss time = (Loss) db.getLossesByHabitAndName("Sweets", ctx.getString(R.string.P)).get(0);
        assertEquals(5, money.getAmount(), 1e-9);
        assertEquals(2, time.getAmount(), 1e-9);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), money.getDay());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), db.getHabit("Sweets").getDayCount());
        // K2 still shows the first start four days ago, while s2 drops to 0 after the restart.
        assertEquals(dmy(daysAgo(4)), text(calendar, R.id.K2));
        assertEquals("0", text(calendar, R.id.s2));
        assertEquals("1", text(calendar, R.id.F2));
        assertTrue(isLossMarked(cell(calendar, today.getTime())));
    }

    @Test
    public void relapseThroughTheAddButtonTakesTheTimeOfTheTap() {
        // The default zone is saved here and restored in finally, because TimeZone.setDefault
        // changes it for the whole JVM.
        TimeZone zone = TimeZone.getDefault();
        try {
            View calendar = page(start(habit("Nails", 4)), 0, HabitCalendarFragment.class).getView();
            // the screen stays open while the local time moves on (the device moves five hours east)
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 5 * 3600000, "East"));
            // The zone set above has a fixed offset five hours ahead of the old one and no
            // daylight-saving rules, so the local clock now reads differently from when the page
            // opened.
            calendar.findViewById(R.id.V1).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.Y).performClick();
            idle();
            // Read in the new zone after the tap; the stored reset count must equal this hour,
            // showing the time comes from the tap and not from when the page was built.
            Calendar now = new GregorianCalendar();
            assertEquals(now.get(Calendar.HOUR_OF_DAY), db.getHabit("Nails").getResetCount());
            assertEquals(now.get(Calendar.DAY_OF_MONTH), db.getHabit("Nails").getDayCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void calendarRunsFromTheFirstStartAndOnlyTheCurrentStreakIsTappable() throws Exception {
        // The habit's current streak began three days ago, and a separate first date 70 days ago
        // widens the calendar's range.
        Habit habit = habit("Coffee", 3);
        Calendar first = daysAgo(70);
        db.insertFirstDate(first.get(Calendar.DAY_OF_MONTH), first.get(Calendar.MONTH) + 1, first.get(Calendar.YEAR), 8, 0, "Coffee");
        HabitCalendarFragment fragment = page(start(habit), 0, HabitCalendarFragment.class);
        View calendar = fragment.getView();
        com.savvi.rangedatepicker.CalendarPickerView picker = calendar.findViewById(R.id.v);

        // one month per page from the first start's month to today's, shown at today's month
        Calendar today = daysAgo(0);
        // Whole months between the two: with the first start in month index 11 of the previous
        // year and today in month index 2, 12 + 2 − 11 = 3, so there are 4 pages and index 3 is
        // shown first.
        int months = (today.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - first.get(Calendar.MONTH);
        assertEquals(months + 1, picker.getAdapter().getCount());
        assertEquals(months, picker.getFirstVisiblePosition());

        // before the last reset: deactivated, a tap opens nothing; the first start has the range mark
        CalendarCellView before = cell(calendar, daysAgo(10).getTime());
        // Ten days ago lies between the first start and the start of the current streak.
        assertFalse(before.isSelectable());
        before.performClick();
        idle();
        // Null means no dialog has been shown at all in this test, and the tap did not change
        // that.
        assertNull(ShadowDialog.getLatestDialog());
        CalendarCellView firstStart = cell(calendar, first.getTime());
        // cell scrolled the picker back to the first start's month, which is page 0.
        assertEquals(0, picker.getFirstVisiblePosition());
        // Drawables are compared by constant state because each getDrawable call returns a new
        // Drawable instance.
        assertEquals(ContextCompat.getDrawable(ctx, DateCellDimens.rangeDrawable).getConstantState(),
                firstStart.getBackground().getConstantState());

        // the current streak: a tap asks for the time
        CalendarCellView streak = cell(calendar, daysAgo(2).getTime());
        assertTrue(streak.isSelectable());
        streak.performClick();
        idle();
        // timePicker throws AssertionError when the dialog holds no TimePicker, so the call itself
        // is the check.
        timePicker(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startedWithoutAHabitGoesBackToTheMainScreen() {
        // start(null) passes a null habit extra; the activity shows u0 and starts MainActivity.
        StatsMyHabit activity = start(null);
        assertEquals(ctx.getString(R.string.u0), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pagesWithoutAHabitGoBackToTheMainScreen() {
        // Each page fragment is hosted alone outside StatsMyHabit, so it has no habit to show.
        Fragment[] pages = {new HabitCalendarFragment(), new ChartFragment(), new StatsFragment(),
                new ReasonsFragment(), new RewardsFragment()};
        for (Fragment page : pages) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
            // The theme is set before setup, so the fragment's views inflate against LightTheme's
            // attributes.
            controller.get().setTheme(R.style.LightTheme);
            FragmentActivity host = controller.setup().get();
            // commitNow attaches the fragment synchronously, so its lifecycle has already run
            // before the idle.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            idle();
            assertEquals(ctx.getString(R.string.u0), ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The flags must be exactly NEW_TASK and CLEAR_TASK, with nothing else set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        }
    }

    @Test
    public void reasonsAreAddedAndDeleted() {
        // Family is given an empty value, while the R.string.O reason has 70.
        Habit habit = habit("Wine", 3, ctx.getString(R.string.O), "70", "Family", "");
        View reasons = page(start(habit), 3, ReasonsFragment.class).getView();
        ListView list = reasons.findViewById(R.id.l1);
        assertEquals(2, list.getCount());
        // the built-in money reason cannot be deleted, an own one can
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.Q).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.Q).getVisibility());

        // An empty name is refused with the toast q2.
        addReason(reasons, "");
        assertEquals(ctx.getString(R.string.q2), ShadowToast.getTextOfLatestToast());
        // An existing name is refused with B, the quoted name and Y2, and the list keeps two rows.
        addReason(reasons, ctx.getString(R.string.O));
        assertEquals(ctx.getString(R.string.B) + " \"" + ctx.getString(R.string.O) + "\" " + ctx.getString(R.string.Y2),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());

        addReason(reasons, "Health");
        assertEquals(3, list.getCount());
        assertEquals("Health", ((HabitRecord) list.getItemAtPosition(2)).getName());
        assertEquals(3, db.getReasonsForHabit(db.getHabitId("Wine")).size());

        // the store refuses the insert: nothing is listed, the failure is shown
        db.getWritableDatabase().execSQL("CREATE TRIGGER refuse BEFORE INSERT ON reason_table BEGIN SELECT RAISE(ABORT, 'no'); END");
        addReason(reasons, "Sleep");
        assertEquals(ctx.getString(R.string.Z0), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getCount());

        // Deletes row 1, Family; the trigger guards only inserts, so the delete goes through.
        list.getChildAt(1).findViewById(R.id.Q).performClick();
        // idleFor advances the looper clock by two seconds, so delayed tasks posted by the delete
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, list.getCount());
        assertEquals("Health", ((HabitRecord) list.getItemAtPosition(1)).getName());
        assertEquals(2, db.getReasonsForHabit(db.getHabitId("Wine")).size());
    }

    @Test
    public void rewardsAreAddedClaimedAndDeleted() {
        // Ten days at 10 and 1 per day, plus today, give totals of 110 and 11.
        Habit habit = habit("Chips", 10, ctx.getString(R.string.O), "70", ctx.getString(R.string.P), "7");
        StatsMyHabit activity = start(habit);
        View rewards = page(activity, 4, RewardsFragment.class).getView();
        ListView list = rewards.findViewById(R.id.rewards_list);

        // Bike asks for 200 money and no time; Pizza asks for 50 money and 5 time.
        addReward(rewards, "Bike", "200", "");
        addReward(rewards, "Pizza", "50", "5");
        assertEquals(2, list.getCount());
        assertEquals(2, db.getRewards("Chips").size());

        // below the saved totals (110 money, 11 time): a toast, nothing claimed
        list.getChildAt(0).findViewById(R.id.k).performClick();
        // Bike's 200 exceeds the 110 saved, so claiming it only shows p2 and writes no loss.
        idle();
        assertEquals(ctx.getString(R.string.p2), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getLossesForHabit("Chips").size());

        // reached: received, both thresholds taken off the totals as reward losses, the rate prompt
        list.getChildAt(1).findViewById(R.id.k).performClick();
        // Pizza's 50 and 5 fit within 110 and 11, so it is marked done and its thresholds are
        // stored as losses of type 1, leaving 110 − 50 = 60 and 11 − 5 = 6.
        idle();
        Button claimed = list.getChildAt(1).findViewById(R.id.k);
        assertEquals(ctx.getString(R.string.G2), claimed.getText().toString());
        assertFalse(claimed.isEnabled());
        assertTrue(((HabitGoal) db.getRewards("Chips").get(1)).isDone());
        Loss money = (Loss) db.getLossesByHabitAndName("Chips", ctx.getString(R.string.O)).get(0);
        Loss time = (Loss) db.getLossesByHabitAndName("Chips", ctx.getString(R.string.P)).get(0);
        assertEquals(1, money.getType());
        assertEquals(50, money.getAmount(), 1e-9);
        assertEquals(5, time.getAmount(), 1e-9);
        assertEquals(60, StatsMyHabit.totalMoney, 1e-9);
        assertEquals(6, StatsMyHabit.totalTime, 1e-9);
        // m in the prompt that opened stores rate_app as false.
        ShadowDialog.getLatestDialog().findViewById(R.id.m).performClick();
        assertFalse(StatsMyHabit.prefs.getBoolean("rate_app", true));

        // S0 deletes row 0, Bike; idleFor runs the delayed part of the delete.
        list.getChildAt(0).findViewById(R.id.S0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, list.getCount());
        assertEquals(1, db.getRewards("Chips").size());

        // the panel counts the received reward; a habit without the time reason gets no time field
        assertEquals("1", text(page(start(habit), 0, HabitCalendarFragment.class).getView(), R.id.H2));
        // A fresh start re-reads the stored rewards, so H2 above counts the received Pizza; Cola
        // tracks only the R.string.O reason, so its reward dialog has money_input but no
        // credits_input.
        rewards = page(start(habit("Cola", 1, ctx.getString(R.string.O), "7")), 4, RewardsFragment.class).getView();
        rewards.findViewById(R.id.btn_done).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.money_input));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.credits_input));
    }

    private static void addReason(View reasons, String name) {
        // H1 opens the value dialog, and enterValue then types the name and saves.
        reasons.findViewById(R.id.H1).performClick();
        idle();
        enterValue(name);
    }

    private static void addReward(View rewards, String name, String money, String time) {
        // btn_done opens the reward dialog; all three fields are set, even to an empty string,
        // before ok_button is pressed.
        rewards.findViewById(R.id.btn_done).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reward_name_input)).setText(name);
        ((EditText) dialog.findViewById(R.id.money_input)).setText(money);
        ((EditText) dialog.findViewById(R.id.credits_input)).setText(time);
        dialog.findViewById(R.id.ok_button).performClick();
        idle();
    }

    /** Taps the day cell and confirms the time picker's preset time. */
    private static void tapDayAndConfirmTime(View calendar, Date day) throws Exception {
        // Taps the cell, then accepts the time dialog through its positive button, keeping the
        // picker's preset time.
        cell(calendar, day).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean isLossMarked(CalendarCellView cell) {
        // A loss day is recognised by the highlighted state appearing in the cell's current
        // drawable state.
        for (int state : cell.getDrawableState())
            if (state == com.squareup.timessquare.R.attr.tsquare_state_highlighted) return true;
        return false;
    }
}
