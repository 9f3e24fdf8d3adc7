/*
 * Drives MainActivity under Robolectric with Home showing: habits are seeded straight into
 * HabitsDatabase, then the tests read the rendered list rows, dialogs, started intents and static
 * fields on MainActivity. The static helpers idle, prefs, habit and startMain are also used by
 * JournalTest to open the same activity. Habits must be seeded before start(), because the list is
 * filled during setup. Later database changes appear only after a resume with habitsChanged set,
 * or after a fresh startMain. Shared preferences and MainActivity's static fields are changed in
 * place, so the order of steps inside each test matters.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home (drawer start destination of MainActivity): quote, habit rows, tap, delete, ads button, scrolling, reload. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The tests depend on the activity seeing the rows written through db, which is opened on this
     * same application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HabitsDatabase db = new HabitsDatabase(ctx);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs every task already queued on the main looper, so posted UI work such as list layout and
     * fragment transactions has finished before anything is asserted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name and mode must match the file the app reads, or the flags written by the tests would
     * have no effect on it.
     */
    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
    }

    /** A habit whose streak started the given number of days ago, at 9:15. */
    static void habit(HabitsDatabase db, String name, int daysAgo, int target) {
        // Counts back from today, so a streak's length does not depend on the run date. For
        // daysAgo 10 the start is ten calendar days back, and Calendar rolls the month and year
        // over when needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Calendar.MONTH is zero-based, hence the +1. The two fixed values give the 9:15 start
        // time.
        db.insertHabit(name, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), 9, 15, target);
    }

    /** Starts MainActivity as a returning user (no habit grid, no home hint); Home is shown. */
    static ActivityController<MainActivity> startMain(Context ctx) {
        // commit is synchronous, so both flags are stored before setup reads them. firstrun false
        // skips the first-run path that opens ChooseYourBadHabits, and hint_home false keeps the
        // hint dialog off Home.
        prefs(ctx).edit().putBoolean("firstrun", false).putBoolean("hint_home", false).commit();
        // setup runs create, start, post-create, resume and visible in turn; idle then flushes the
        // navigation host's pending fragment work.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    private void start() {
        controller = startMain(ctx);
        activity = controller.get();
    }

    private ListView list() {
        return activity.findViewById(R.id.r1);
    }

    private View row(int i) {
        ListView l = list();
        // getChildAt indexes only attached views, so adapter position i is shifted by the first
        // visible position. A row scrolled off screen gives null.
        return l.getChildAt(i - l.getFirstVisiblePosition());
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        // Reads only the attached child views, so for a list taller than the screen only the
        // visible names are returned.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.t1)).getText().toString());
        }
        return names;
    }

    private void resume() {
        // Runs onResume again without recreating the activity. This is where the tests observe
        // reloads, button visibility and the list being enabled again.
        controller.pause().resume();
        idle();
    }

    @Test
    public void quoteAndHabitRowsInThePreferredOrder() {
        habit(db, ctx.getString(R.string.H0), 10, 30);
        habit(db, "Chess", 0, 0);
        start();

        // Home is the first child fragment of the NavHostFragment in E1. Its private quotes field
        // is read by reflection, so renaming that field breaks this test.
        Fragment home = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.E1))
                .getChildFragmentManager().getFragments().get(0);
        String[] quotes = ReflectionHelpers.getField(home, "quotes");
        assertEquals(58, quotes.length);
        // Only membership is checked, so any entry of the array shown in X2 passes.
        assertTrue(Arrays.asList(quotes).contains(((TextView) activity.findViewById(R.id.X2)).getText().toString()));
        assertEquals(Arrays.asList("Beer", "Chess"), names());
        // 10 days since the start against a target of 30 gives 10/30.
        assertEquals("10/30 days", ((TextView) row(0).findViewById(R.id.Q1)).getText().toString());
        ColorfulRingProgressView ring = row(0).findViewById(R.id.I);
        // The ring's private percent field holds 10 of 30 days, that is 100/3 ≈ 33.33. The 0.01
        // tolerance absorbs float rounding.
        assertEquals(100f / 3, (float) ReflectionHelpers.getField(ring, "percent"), 0.01f);
        // Chess starts today with a target of 0, so both counts are 0 and the row still renders.
        assertEquals("0/0 days", ((TextView) row(1).findViewById(R.id.Q1)).getText().toString());

        // "habits_filter_old" = false lists the newest habit first
        prefs(ctx).edit().putBoolean("habits_filter_old", false).commit();
        // A fresh activity rebuilds the list, so the changed order flag is read.
        controller = startMain(ctx);
        activity = controller.get();
        assertEquals(Arrays.asList("Chess", "Beer"), names());
    }

    @Test
    public void tappingARowOpensItsStatisticsWithTheReasons() {
        habit(db, "Beer", 3, 30);
        habit(db, "Chess", 1, 10);
        // Both reasons belong to Chess. The sent Habit must carry them in insertion order, because
        // its first record is the O reason.
        db.insertReason(ctx.getString(R.string.O), "5", db.getHabitId("Chess"));
        db.insertReason(ctx.getString(R.string.P), "2", db.getHabitId("Chess"));
        // Newest first puts Chess, which started one day ago, at position 0, so the tap below hits
        // Chess.
        prefs(ctx).edit().putBoolean("habits_filter_old", false).commit();
        start();

        // performItemClick with the row view and position 0 fires the item click listener just as
        // a user tap would.
        list().performItemClick(row(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatsMyHabit.class.getName(), next.getComponent().getClassName());
        Habit sent = (Habit) next.getSerializableExtra("Habit");
        assertEquals("Chess", sent.getName());
        assertEquals(2, sent.getRecords().size());
        assertEquals(ctx.getString(R.string.O), ((HabitRecord) sent.getRecords().get(0)).getName());
        assertEquals(10, sent.getIconRes());
        assertTrue(next.getBooleanExtra("showAds", false));
        // pendingHabit is a static field, so it still refers to the tapped habit after the intent
        // has gone out.
        assertEquals("Chess", MainActivity.pendingHabit.getName());
        // a second tap is ignored until the screen is resumed
        assertFalse(list().isEnabled());
        resume();
        assertTrue(list().isEnabled());
    }

    @Test
    public void deletingAHabitAsksFirstAndRemovesAllItsRows() {
        habit(db, "Beer", 3, 30);
        habit(db, "Chess", 1, 10);
        // The id is read now so the Chess reasons can still be queried after the habit is deleted.
        int chess = db.getHabitId("Chess");
        db.insertReason(ctx.getString(R.string.O), "5", chess);
        // This Beer reason is the control: deleting Chess must leave it in place.
        db.insertReason(ctx.getString(R.string.O), "3", db.getHabitId("Beer"));
        // Loss, first-date and reward rows are tied to Chess by name, while reasons use the id, so
        // the delete has to clear both kinds of link.
        db.insertLoss(1, 2, 2024, ctx.getString(R.string.O), 0, 4.0, "Chess");
        db.insertFirstDate(1, 1, 2024, 0, 8, "Chess");
        db.insertReward("Bike", 100, 0, "Chess");
        start();

        // Habits are listed oldest first by default, so row 1 is Chess. J0 in that row opens the
        // confirmation dialog.
        row(1).findViewById(R.id.J0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.S), ((TextView) dialog.findViewById(R.id.b0)).getText().toString());
        // Pressing Z dismisses the dialog without deleting, so both habits remain.
        dialog.findViewById(R.id.Z).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, db.getHabits().size());

        row(1).findViewById(R.id.J0).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Y).performClick();
        assertFalse(dialog.isShowing());
        // deletedPosition records the adapter position of the removed row, here 1.
        assertEquals(1, MainActivity.deletedPosition);
        assertEquals(1, db.getHabits().size());
        assertNull(db.getHabit("Chess"));
        assertEquals(0, db.getReasonsForHabit(chess).size());
        assertEquals(1, db.getReasonsForHabit(db.getHabitId("Beer")).size());
        assertEquals(0, db.getLossStrings().size());
        assertEquals(0, db.getFirstDates().size());
        assertEquals(0, db.getRewardsWithMoney().size());
        // the row fades, then leaves the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Beer"), names());
    }

    @Test
    public void disableAdsButtonAsksBillingAndFollowsItsPreference() {
        start();
        // P1 is visible on a fresh start.
        View button = activity.findViewById(R.id.P1);
        assertEquals(View.VISIBLE, button.getVisibility());
        // the real billing library answers BILLING_UNAVAILABLE here: the tap stays quiet
        assertFalse(MainActivity.billingClient.isReady());
        button.performClick();
        idle();
        // No toast and no started activity: while the client is not ready the tap has no visible
        // effect.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After hide_btn_disable_ads is set to false and the screen resumes, P1 is INVISIBLE.
        prefs(ctx).edit().putBoolean("hide_btn_disable_ads", false).commit();
        resume();
        assertEquals(View.INVISIBLE, button.getVisibility());
        prefs(ctx).edit().putBoolean("hide_btn_disable_ads", true).commit();
        // With the preference true but showAds cleared, the button stays INVISIBLE, so showAds
        // false hides it here as well.
        MainActivity.showAds = false;
        controller.pause();
        controller.resume();
        idle();
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void scrollingDownHidesTheButtonsAndUpShowsThem() {
        // Thirty rows make the list taller than the screen, so selecting position 10 really
        // scrolls it.
        for (int i = 0; i < 30; i++) {
            habit(db, "Habit " + i, i, 30);
        }
        start();
        View options = activity.findViewById(R.id.o);
        View ads = activity.findViewById(R.id.P1);

        // Jumping to position 10 counts as scrolling down, which hides both o and P1.
        list().setSelection(10);
        idle();
        assertEquals(View.INVISIBLE, options.getVisibility());
        assertEquals(View.INVISIBLE, ads.getVisibility());

        // Returning to the top counts as scrolling up, and both views come back.
        list().setSelection(0);
        idle();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(View.VISIBLE, ads.getVisibility());

        // without ads only the options button comes back
        MainActivity.showAds = false;
        list().setSelection(10);
        idle();
        list().setSelection(0);
        idle();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(View.INVISIBLE, ads.getVisibility());
    }

    @Test
    public void resumeReloadsTheListOnlyWhenFlagged() {
        habit(db, "Beer", 3, 30);
        start();
        // Chess is inserted after the list was built, so it stays hidden until a flagged reload.
        habit(db, "Chess", 1, 10);

        // An unflagged resume leaves the list as it was.
        resume();
        assertEquals(Arrays.asList("Beer"), names());

        // onResume reloads only when this static flag is set and then clears it, so the next
        // unflagged resume will not reload again.
        MainActivity.habitsChanged = true;
        resume();
        assertEquals(Arrays.asList("Beer", "Chess"), names());
        assertFalse(MainActivity.habitsChanged);
    }
}
