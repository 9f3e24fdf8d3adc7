/*
 * Tests EditHabit reached as a user would: a Beer habit is stored in @Before, MainActivity is
 * started through HomeTest.startMain, and the intent started by the first Home row's edit button
 * is built into the edit screen. The tests cover the prefilled fields and the one-time hint
 * dialog, saving a picked date, time and goal, refusing an empty goal, and locked date and time
 * once a first date exists. Every test but the hint test sets hint_edit to false first, so the
 * latest dialog is the picker being tested rather than the hint.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The edit screen (EditHabit), opened from a Home row's edit button. */
@RunWith(RobolectricTestRunner.class)
public class EditHabitTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HabitsDatabase db = new HabitsDatabase(ctx);
    private MainActivity main;

    @Before
    public void setUp() {
        // Day 3, month 4, year 2024, 21:45 and goal 30; these are the values the edit screen is
        // expected to show.
        db.insertHabit(ctx.getString(R.string.H0), 3, 4, 2024, 21, 45, 30);
    }

    /** Starts MainActivity, taps the edit button of the first Home row and opens the started screen. */
    private EditHabit open() {
        main = HomeTest.startMain(ctx).get();
        ListView list = main.findViewById(R.id.r1);
        // R.id.t is the edit button inside the row; its click only records a started intent, which
        // open() then builds by hand.
        list.getChildAt(0).findViewById(R.id.t).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditHabit.class.getName(), next.getComponent().getClassName());
        EditHabit edit = Robolectric.buildActivity(EditHabit.class, next).setup().get();
        HomeTest.idle();
        return edit;
    }

    private static String text(EditHabit a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first view of the given type, or null when none is found.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editButtonOpensTheHabitWithAOneTimeHint() {
        EditHabit edit = open();
        // The name is shown but cannot be edited; the date reads dayCount.hourCount.moneyAmount,
        // the time resetCount:rewardCount, and the goal comes from iconRes.
        assertEquals("Beer", text(edit, R.id.P2));
        assertFalse(edit.findViewById(R.id.P2).isEnabled());
        assertEquals("3.4.2024", text(edit, R.id.O2));
        assertEquals("21:45", text(edit, R.id.R2));
        assertEquals("30", text(edit, R.id.Q2));
        assertEquals(R.drawable.n, shadowOf(((ImageView) edit.findViewById(R.id.j0)).getDrawable()).getCreatedFromResId());

        // the hint: first tap shows the second text, the second tap closes it; it is shown once
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        View second = hint.findViewById(R.id.x0);
        assertTrue(second.getVisibility() != View.VISIBLE);
        hint.findViewById(R.id.o0).performClick();
        assertEquals(View.VISIBLE, second.getVisibility());
        hint.findViewById(R.id.o0).performClick();
        assertFalse(hint.isShowing());
        assertFalse(HomeTest.prefs(ctx).getBoolean("hint_edit", true));

        // A second EditHabit built after the hint was closed opens no dialog of its own, so the
        // latest dialog is still the first hint.
        Robolectric.buildActivity(EditHabit.class, edit.getIntent()).setup();
        assertSame(hint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedDateTimeAndGoalAreSaved() {
        HomeTest.prefs(ctx).edit().putBoolean("hint_edit", false).commit();
        EditHabit edit = open();

        edit.findViewById(R.id.O2).performClick();
        AlertDialog dateDialog = latest();
        // The month passed is zero-based, so 0 is shown as 1 in 9.1.2024.
        find(dateDialog.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 0, 9);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTest.idle();
        assertEquals("9.1.2024", text(edit, R.id.O2));

        edit.findViewById(R.id.R2).performClick();
        AlertDialog timeDialog = latest();
        TimePicker picker = find(timeDialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(7);
        picker.setMinute(5);
        // The negative button keeps the old 21:45; only the positive button applies the picked
        // time, written unpadded as 7:5.
        timeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeTest.idle();
        assertEquals("21:45", text(edit, R.id.R2));
        edit.findViewById(R.id.R2).performClick();
        timeDialog = latest();
        picker = find(timeDialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(7);
        picker.setMinute(5);
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTest.idle();
        assertEquals("7:5", text(edit, R.id.R2));

        ((EditText) edit.findViewById(R.id.Q2)).setText("45");
        // e0 saves the habit, sets MainActivity.habitsChanged and finishes the screen.
        edit.findViewById(R.id.e0).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(MainActivity.habitsChanged);
        Habit saved = db.getHabit("Beer");
        assertEquals(9, saved.getDayCount());
        // Month 1 lands in hourCount, year in moneyAmount, hour 7 in resetCount, minute 5 in
        // rewardCount and the goal 45 in iconRes.
        assertEquals(1, saved.getHourCount());
        assertEquals(2024, saved.getMoneyAmount());
        assertEquals(7, saved.getResetCount());
        assertEquals(5, saved.getRewardCount());
        assertEquals(45, saved.getIconRes());
    }

    @Test
    public void emptyGoalIsRefusedAndBackLeaves() {
        HomeTest.prefs(ctx).edit().putBoolean("hint_edit", false).commit();
        EditHabit edit = open();
        ((EditText) edit.findViewById(R.id.Q2)).setText("");
        // An empty goal is refused with the z0 toast, the screen stays open and the stored goal
        // stays 30.
        edit.findViewById(R.id.e0).performClick();
        assertEquals(ctx.getString(R.string.z0), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(30, db.getHabit("Beer").getIconRes());

        // d0 leaves without saving, so habitsChanged stays false.
        edit.findViewById(R.id.d0).performClick();
        assertTrue(edit.isFinishing());
        assertFalse(MainActivity.habitsChanged);
    }

    @Test
    public void aStoredFirstDateLocksDateAndTime() {
        HomeTest.prefs(ctx).edit().putBoolean("hint_edit", false).commit();
        // insertFirstDate takes day, month, year, minute, hour and then the habit name, which is
        // why 30, 8 shows as 8:30; once stored, the date and time fields show it and are disabled.
        db.insertFirstDate(2, 1, 2023, 30, 8, "Beer");
        EditHabit edit = open();
        assertEquals("2.1.2023", text(edit, R.id.O2));
        assertEquals("8:30", text(edit, R.id.R2));
        assertFalse(edit.findViewById(R.id.O2).isEnabled());
        assertFalse(edit.findViewById(R.id.R2).isEnabled());

        ((EditText) edit.findViewById(R.id.Q2)).setText("60");
        // Saving writes the first date's day, year, hour and minute into the habit together with
        // the new goal 60.
        edit.findViewById(R.id.e0).performClick();
        Habit saved = db.getHabit("Beer");
        assertEquals(2, saved.getDayCount());
        assertEquals(2023, saved.getMoneyAmount());
        assertEquals(8, saved.getResetCount());
        assertEquals(30, saved.getRewardCount());
        assertEquals(60, saved.getIconRes());
    }
}
