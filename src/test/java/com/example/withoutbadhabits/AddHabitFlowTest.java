/*
 * Drives the add-habit screens under Robolectric: the ChooseYourBadHabits grid with its leave and
 * own-habit dialogs, the OptionsHabits pager, the ChooseLastDate screen and finally MainActivity,
 * all backed by one HabitsDatabase. The screens share state through static fields (navigation
 * state, selected habits and the option fragments' input views), which the @Before step resets.
 * Each screen is built by hand from the previous activity's next started intent, and the main
 * looper is idled after any step that posts work. Results are read from the database, shared
 * preferences, toasts and dialogs.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.viewpager.widget.ViewPager;
import app.fragments.CurrencyFragment;
import app.fragments.NoteOptionFragment;
import app.fragments.TextOptionFragment;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding habits: the grid, its dialogs, the options pager, the last-time screen and the chain. */
@RunWith(RobolectricTestRunner.class)
public class AddHabitFlowTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HabitsDatabase db = new HabitsDatabase(ctx);

    @Before
    public void reset() {
        // Tests leave these statics changed (lastTimeIsPickedAndSaved ends with navigationState 0,
        // another test sets 0 itself), so each test restores 1, an empty list and no input views.
        ChooseYourBadHabits.navigationState = 1;
        ChooseYourBadHabits.selectedHabits = new ArrayList();
        CurrencyFragment.amountInput = null;
        TextOptionFragment.valueInput = null;
        NoteOptionFragment.noteInput = null;
    }

    private String s(int id) {
        return ctx.getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<ChooseYourBadHabits> grid(boolean firstChoose) {
        // firstChoose is true for the first-pick runs and false where a habit is already stored.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseYourBadHabits.class).putExtra("firstChoose", firstChoose);
        // setup() runs create, start and resume; the idle then lets posted work finish before the
        // grid is read.
        ActivityController<ChooseYourBadHabits> c = Robolectric.buildActivity(ChooseYourBadHabits.class, i).setup();
        idle();
        return c;
    }

    /** Scrolls to the cell of the named habit and taps it. */
    private static void tick(ChooseYourBadHabits g, String name) {
        GridView grid = g.findViewById(R.id.n0);
        for (int p = 0; p < grid.getCount(); p++) {
            if (((HabitAndIco) grid.getItemAtPosition(p)).name.equals(name)) {
                // setSelection scrolls the cell into view so it has a child view; child indexes
                // count from the first visible position, so p 12 with first visible 9 gives child
                // 3.
                grid.setSelection(p);
                idle();
                View cell = grid.getChildAt(p - grid.getFirstVisiblePosition());
                assertEquals(name, ((TextView) cell.findViewById(R.id.z1)).getText().toString());
                cell.findViewById(R.id.J1).performClick();
                return;
            }
        }
        // Reached only when no cell has the name, so a renamed or missing habit fails with that
        // name.
        fail(name);
    }

    /**
     * Depth-first search of the view tree returning the first view of the given type, or null when
     * none; used to reach pickers inside dialogs that have no id.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static OptionsHabits options(Intent i) {
        OptionsHabits o = Robolectric.buildActivity(OptionsHabits.class, i).setup().get();
        idle();
        return o;
    }

    /** Shows the page and ticks its checkbox. */
    private static void check(OptionsHabits o, int page, int box) {
        ((ViewPager) o.findViewById(R.id.pager)).setCurrentItem(page, false);
        // The idle lets the page's fragment attach, so the checkbox and its static input view
        // exist before the click.
        idle();
        ((CheckBox) o.findViewById(box)).performClick();
    }

    private ArrayList<String> reasons(String habit) {
        ArrayList<String> r = new ArrayList<>();
        for (Object o : db.getReasonsForHabit(db.getHabitId(habit))) {
            // Each reason is formatted as name=damage, so one saved without a damage reads as
            // name=null.
            r.add(((HabitRecord) o).getName() + "=" + ((HabitRecord) o).getDamage());
        }
        return r;
    }

    @Test
    public void twoDefaultsAndAnOwnHabitAreSavedWithTheirReasonsAndShownOnHome() {
        ActivityController<ChooseYourBadHabits> gc = grid(true);
        ChooseYourBadHabits g = gc.get();
        // The grid offers 19 cells before anything is ticked.
        assertEquals(19, ((GridView) g.findViewById(R.id.n0)).getCount());
        tick(g, s(R.string.Q0));
        tick(g, s(R.string.H0));
        tick(g, s(R.string.N0));
        // The counter shows its label followed by the number of ticked cells, here 3.
        assertEquals(s(R.string.J) + " 3", text(g, R.id.H));
        // With N0 ticked the continue button first opens the own-habit name dialog; with only
        // defaults ticked it goes straight to the options screen.
        g.findViewById(R.id.u).performClick();
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) own.findViewById(R.id.U)).setText("Knuckle cracking");
        own.findViewById(R.id.R).performClick();

        // the own habit comes first: flag and money; then Cigarettes: time and note; then Beer: flag
        String[] names = {"Knuckle cracking", s(R.string.Q0), s(R.string.H0)};
        // Each habit runs through its own OptionsHabits and ChooseLastDate; pausing and resuming
        // the grid after ChooseLastDate finishes makes it start the next habit's options, and a
        // null intent ends the chain.
        Intent next = shadowOf(g).getNextStartedActivity();
        for (int h = 0; h < 3; h++) {
            OptionsHabits o = options(next);
            assertEquals(s(R.string.options_title) + " \"" + names[h] + "\"", text(o, R.id.textTitleMyOptions));
            if (h != 1) check(o, 0, R.id.flag_checkbox);
            if (h == 0) {
                check(o, 1, R.id.currency_checkbox);
                CurrencyFragment.amountInput.setText("70");
            }
            if (h == 1) {
                check(o, 2, R.id.text_checkbox);
                TextOptionFragment.valueInput.setText("14");
                check(o, 3, R.id.note_checkbox);
                NoteOptionFragment.noteInput.setText("Breathe freely");
            }
            ((ViewPager) o.findViewById(R.id.pager)).setCurrentItem(3, false);
            idle();
            assertEquals(View.VISIBLE, o.findViewById(R.id.arrowImage).getVisibility());
            o.findViewById(R.id.arrowImage).performClick();
            assertTrue(o.isFinishing());

            ChooseLastDate c = Robolectric.buildActivity(ChooseLastDate.class, shadowOf(o).getNextStartedActivity()).setup().get();
            assertEquals(s(R.string.X2) + " \"" + names[h] + "\"", text(c, R.id.d1));
            c.findViewById(R.id.s).performClick();
            assertTrue(c.isFinishing());
            gc.pause().resume();
            next = shadowOf(g).getNextStartedActivity();
        }
        // After the third habit nothing more is started and the grid finishes itself.
        assertNull(next);
        assertTrue(g.isFinishing());

        ArrayList<String> saved = new ArrayList<>();
        for (Object h : db.getHabits()) saved.add(((Habit) h).getName());
        // Habits are stored in the order they were handled, with the own habit first.
        assertEquals(Arrays.asList(names), saved);
        // The flag is saved as reason S0 with no damage and the money option as O with 70; the
        // time option becomes P=14 and the note text becomes a reason name with no damage.
        assertEquals(Arrays.asList(s(R.string.S0) + "=null", s(R.string.O) + "=70"), reasons(names[0]));
        assertEquals(Arrays.asList(s(R.string.P) + "=14", "Breathe freely=null"), reasons(names[1]));
        assertEquals(Arrays.asList(s(R.string.S0) + "=null"), reasons(names[2]));
        // Choosing the money option in this first run sets the early_chosen_damage_money
        // preference.
        assertTrue(ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE)
                .getBoolean("early_chosen_damage_money", false));

        // Home is opened as a returning user with achievements in place; it lists the three habits
        // with the own habit on top.
        ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).putBoolean("hint_home", false).commit();
        db.insertAchievements();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = home.findViewById(R.id.r1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(names[0], ((TextView) list.getChildAt(0).findViewById(R.id.t1)).getText().toString());
    }

    /**
     * With nothing chosen, continue shows the F2 dialog and back shows F0; in both, Z closes the
     * dialog and keeps the grid, while Y finishes it.
     */
    @Test
    public void gridLeaveDialogs() {
        ChooseYourBadHabits g = grid(true).get();
        g.findViewById(R.id.u).performClick(); // nothing chosen
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.F2), ((TextView) d.findViewById(R.id.b0)).getText().toString());
        d.findViewById(R.id.Z).performClick(); // choose
        assertFalse(d.isShowing());
        assertFalse(g.isFinishing());
        g.findViewById(R.id.u).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Y).performClick(); // exit
        assertTrue(g.isFinishing());

        // A new grid is built because the first one is already finishing.
        g = grid(true).get();
        g.onBackPressed();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.F0), ((TextView) d.findViewById(R.id.b0)).getText().toString());
        d.findViewById(R.id.Z).performClick(); // no
        assertFalse(g.isFinishing());
        g.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Y).performClick(); // yes
        assertTrue(g.isFinishing());
    }

    @Test
    public void ownHabitNameErrors() {
        // The stored habit makes the second name a duplicate; grid(false) opens the grid as for a
        // user who already has habits.
        db.insertHabit("Knuckle cracking", 1, 1, 2024, 8, 0, 100);
        ChooseYourBadHabits g = grid(false).get();
        tick(g, s(R.string.N0));
        // Three refusals, each with its own toast: an empty name, a name already in the database,
        // and the name of a built-in habit; the dialog closes and nothing is started.
        String[][] cases = {{"", s(R.string.Y0)}, {"Knuckle cracking", s(R.string.A2)}, {s(R.string.H0), s(R.string.B2)}};
        for (String[] c : cases) {
            g.findViewById(R.id.u).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) d.findViewById(R.id.U)).setText(c[0]);
            d.findViewById(R.id.R).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(d.isShowing());
            assertNull(shadowOf(g).getNextStartedActivity());
        }
    }

    @Test
    public void optionsNeedACheckedAndFilledOptionAndGoBack() {
        ChooseYourBadHabits g = grid(true).get();
        tick(g, s(R.string.H0));
        g.findViewById(R.id.u).performClick(); // defaults only: straight to the options
        OptionsHabits o = options(shadowOf(g).getNextStartedActivity());
        // Before any option is checked the arrow is invisible, yet clicking it still answers with
        // a toast.
        assertEquals(View.INVISIBLE, o.findViewById(R.id.arrowImage).getVisibility());

        o.findViewById(R.id.arrowImage).performClick();
        assertEquals(s(R.string.choose_option), ShadowToast.getTextOfLatestToast());
        // A checked currency option with no amount is refused with enter_values, and no next
        // screen is started.
        check(o, 1, R.id.currency_checkbox);
        o.findViewById(R.id.arrowImage).performClick();
        assertEquals(s(R.string.enter_values), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(o).getNextStartedActivity());

        // iconImage goes back: navigationState is set to 0 first to show that leaving this way
        // sets it to 1 as the screen finishes.
        ChooseYourBadHabits.navigationState = 0;
        o.findViewById(R.id.iconImage).performClick();
        assertTrue(o.isFinishing());
        assertEquals(1, ChooseYourBadHabits.navigationState);
    }

    @Test
    public void lastTimeIsPickedAndSaved() {
        Intent i = new Intent(ctx, ChooseLastDate.class).putExtra("name", s(R.string.H0));
        // ChooseLastDate is started directly with the habit name plus a reasons list and a habits
        // list packed by MainActivity.putArrayListExtra.
        MainActivity.putArrayListExtra(new ArrayList<>(Arrays.asList(new HabitRecord(s(R.string.S0)))), i, "OH_CLD1", "myReasons");
        MainActivity.putArrayListExtra(new ArrayList<>(Arrays.asList(new HabitAndIco(s(R.string.H0), R.drawable.beer, true))), i, "OH_CLD2", "myHabits");
        ChooseLastDate c = Robolectric.buildActivity(ChooseLastDate.class, i).setup().get();

        // Confirming the date dialog opens the time dialog; updateDate takes a zero-based month,
        // so 2 shows as 3, and hour and minute are written unpadded, giving 9:7.
        c.findViewById(R.id.M2).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 2, 5);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        androidx.appcompat.app.AlertDialog t = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(t.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(9);
        picker.setMinute(7);
        t.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5.3.2024, 9:7", text(c, R.id.M2));

        c.findViewById(R.id.s).performClick();
        Habit saved = db.getHabit(s(R.string.H0));
        // The fields map as day to dayCount, month to hourCount, year to moneyAmount, hour to
        // resetCount, minute to rewardCount and the goal, 100 here, to iconRes.
        assertEquals(Arrays.asList(5, 3, 2024, 9, 7, 100), Arrays.asList(saved.getDayCount(), saved.getHourCount(),
                saved.getMoneyAmount(), saved.getResetCount(), saved.getRewardCount(), saved.getIconRes()));
        assertEquals(Arrays.asList(s(R.string.S0) + "=null"), reasons(s(R.string.H0)));
        // Saving resets the navigation state to 0, clears the selected habits and finishes the
        // screen.
        assertEquals(0, ChooseYourBadHabits.navigationState);
        assertTrue(ChooseYourBadHabits.selectedHabits.isEmpty());
        assertTrue(c.isFinishing());
    }
}
