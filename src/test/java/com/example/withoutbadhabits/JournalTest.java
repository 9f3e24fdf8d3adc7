/*
 * Opens the journal through MainActivity's navigation drawer and checks that each habit's loss
 * entries are listed, opened in a dialog, closed, edited and deleted, with the habit's start date
 * kept in step. setUp gives Beer a first date and four losses, one of which must not be listed,
 * and gives Chess none. Any extra seeding has to happen before openJournal, because the list is
 * built on navigation. Helpers turn group and child positions into on-screen views, drive the date
 * picker and read stored rows back, so each test checks both the shown text and the database.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The journal (drawer item C1 of MainActivity): entries per habit, edit, delete and close per kind. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HabitsDatabase db = new HabitsDatabase(ctx);
    private String money, time;
    private ExpandableListView list;

    @Before
    public void setUp() {
        // money and time hold the O and P texts. Loss rows store these texts as their names, and
        // the journal labels them from them.
        money = ctx.getString(R.string.O);
        time = ctx.getString(R.string.P);
        // Beer: started 5.1.2024 8:30 (first_date); the streak restarted at the latest entry, 20.2.2024
        db.insertHabit("Beer", 20, 2, 2024, 9, 15, 30);
        // Unlike insertHabit, the time goes minute then hour: this stores 8:30, as habitDate later
        // reads back.
        db.insertFirstDate(5, 1, 2024, 30, 8, "Beer");
        db.insertLoss(10, 2, 2024, money, 0, 5.0, "Beer");
        db.insertLoss(20, 2, 2024, time, 0, 2.0, "Beer");
        // A zero-amount loss whose name is neither money nor time is listed with the C2 text and
        // no amount.
        db.insertLoss(15, 2, 2024, "other", 0, 0.0, "Beer");
        // getLossesForHabitFull leaves this row out too: once the three listed entries are deleted
        // it reports 0.
        db.insertLoss(12, 2, 2024, money, 1, 40.0, "Beer");
        // Chess has no first date and no losses, so its group starts empty.
        db.insertHabit("Chess", 3, 3, 2024, 10, 0, 10);
    }

    private void openJournal() {
        // Each call starts a new MainActivity, so a changed order preference takes effect.
        MainActivity main = HomeTest.startMain(ctx).get();
        ((NavigationView) main.findViewById(R.id.G1)).getMenu().performIdentifierAction(R.id.C1, 0);
        HomeTest.idle();
        list = main.findViewById(R.id.journal_list);
        // Both groups are expanded so that their children get views; child() reads views directly
        // and finds nothing in a collapsed group.
        list.expandGroup(0);
        list.expandGroup(1);
        HomeTest.idle();
    }

    private View group(int g) {
        // The packed group position becomes a flat position, and subtracting the first visible
        // position gives the index among attached views.
        return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)) - list.getFirstVisiblePosition());
    }

    private View child(int g, int c) {
        return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)) - list.getFirstVisiblePosition());
    }

    private ArrayList<String> entries(int g) {
        ArrayList<String> texts = new ArrayList<>();
        // The count comes from the adapter but the text comes from views, so every child must be
        // on screen.
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
            texts.add(((TextView) child(g, c).findViewById(R.id.w2)).getText().toString());
        }
        return texts;
    }

    private AlertDialog open(int g, int c) {
        // The dialog most recently shown is taken to be the one this tap opened.
        child(g, c).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the calendar icon, checks the picker's lower bound (the habit's start), picks a day and answers. */
    private void pick(AlertDialog d, int[] min, int day, int month, int year, int button) {
        d.findViewById(R.id.Y0).performClick();
        AlertDialog pickerDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = EditHabitTest.find(pickerDialog.getWindow().getDecorView(), DatePicker.class);
        Calendar lower = Calendar.getInstance();
        // The minimum date is in milliseconds; it is turned into day, month and year with MONTH
        // made one-based, and compared as array strings so a mismatch shows all three values.
        lower.setTimeInMillis(picker.getMinDate());
        assertEquals(Arrays.toString(min), Arrays.toString(new int[] {lower.get(Calendar.DAY_OF_MONTH), lower.get(Calendar.MONTH) + 1, lower.get(Calendar.YEAR)}));
        // DatePicker takes a zero-based month, hence month - 1.
        picker.updateDate(year, month - 1, day);
        // The button pressed decides whether the picked date is copied into the edit dialog.
        pickerDialog.getButton(button).performClick();
        HomeTest.idle();
    }

    private String habitDate(String name) {
        Habit h = db.getHabit(name);
        // These getters return day, month, year, hour and minute in that order, as the expected
        // strings show. For example 25.2.2024 9:15 comes out without zero padding.
        return h.getDayCount() + "." + h.getHourCount() + "." + h.getMoneyAmount() + " " + h.getResetCount() + ":" + h.getRewardCount();
    }

    private Loss stored(String name, int index) {
        // The index follows the stored order, which matches the listing: for Beer 10.2, 20.2, then
        // 15.2.
        return (Loss) db.getLossesForHabitFull(name).get(index);
    }

    @Test
    public void entriesAreListedPerHabit() {
        openJournal();
        // There is one group per habit, even for Chess with no entries.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Beer", ((TextView) group(0).findViewById(R.id.x2)).getText().toString());
        // Beer gets drawable C, checked by the resource it was created from.
        assertEquals(R.drawable.C, shadowOf(((ImageView) group(0).findViewById(R.id.c1)).getDrawable()).getCreatedFromResId());
        // a name that is no default habit gets the "other habit" icon
        assertEquals(R.drawable.R, shadowOf(((ImageView) group(1).findViewById(R.id.c1)).getDrawable()).getCreatedFromResId());
        // rewards (REWARD = 1) are not journal entries
        assertEquals(Arrays.asList("10.2.2024 - Money: 5.0 USD", "20.2.2024 - Time: 2.0 h", "15.2.2024 - " + ctx.getString(R.string.C2)),
                entries(0));
        // Chess has no entries.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));

        // Newest first puts Chess (3.3.2024) ahead of Beer (20.2.2024).
        HomeTest.prefs(ctx).edit().putBoolean("habits_filter_old", false).commit();
        openJournal();
        assertEquals("Chess", ((TextView) group(0).findViewById(R.id.x2)).getText().toString());
        // Beer's three entries move to group 1.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void moneyEntryIsClosedEditedAndDeleted() {
        openJournal();
        AlertDialog d = open(0, 0);
        assertEquals("10.2.2024", text(d, R.id.P));
        assertEquals(money + ":", text(d, R.id.y1));
        assertEquals("5.0", text(d, R.id.O));
        assertEquals("USD", text(d, R.id.a));
        ((EditText) d.findViewById(R.id.O)).setText("9");
        d.findViewById(R.id.F).performClick();
        assertFalse(d.isShowing());
        assertEquals(5.0, stored("Beer", 0).amount, 0);

        d = open(0, 0);
        // The lower bound is Beer's first date, 5.1.2024, not its current start of 20.2.2024.
        pick(d, new int[] {5, 1, 2024}, 25, 2, 2024, DialogInterface.BUTTON_POSITIVE);
        assertEquals("25.2.2024", text(d, R.id.P));
        ((EditText) d.findViewById(R.id.O)).setText("7,5");
        d.findViewById(R.id.r).performClick();
        HomeTest.idle();
        assertFalse(d.isShowing());
        Loss saved = stored("Beer", 0);
        assertEquals("25.2.2024 7.5", saved.day + "." + saved.month + "." + saved.year + " " + saved.amount);
        assertEquals("25.2.2024 - Money: 7.5 USD", entries(0).get(0));
        // the habit's streak starts at its latest entry
        assertEquals("25.2.2024 9:15", habitDate("Beer"));

        open(0, 0).findViewById(R.id.f).performClick();
        HomeTest.idle();
        // After f deletes the entry, the start falls back to the latest remaining entry,
        // 20.2.2024, and keeps the time 9:15.
        assertEquals(2, db.getLossesForHabitFull("Beer").size());
        assertEquals(Arrays.asList("20.2.2024 - Time: 2.0 h", "15.2.2024 - " + ctx.getString(R.string.C2)), entries(0));
        assertEquals("20.2.2024 9:15", habitDate("Beer"));
    }

    @Test
    public void timeEntryIsClosedEditedAndDeleted() {
        openJournal();
        AlertDialog d = open(0, 1);
        assertEquals(time + ":", text(d, R.id.y1));
        // The unit view a shows T0 for a time entry.
        assertEquals(ctx.getString(R.string.T0), text(d, R.id.a));
        d.findViewById(R.id.F).performClick();
        assertFalse(d.isShowing());

        d = open(0, 1);
        // a cancelled picker leaves the date as it was
        pick(d, new int[] {5, 1, 2024}, 1, 2, 2024, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("20.2.2024", text(d, R.id.P));
        // After confirming 1.2.2024 the entries are 10.2, 1.2 and 15.2, so the latest is 15.2 and
        // the habit's start moves there.
        pick(d, new int[] {5, 1, 2024}, 1, 2, 2024, DialogInterface.BUTTON_POSITIVE);
        ((EditText) d.findViewById(R.id.O)).setText("3");
        d.findViewById(R.id.r).performClick();
        HomeTest.idle();
        Loss saved = stored("Beer", 1);
        assertEquals("1.2.2024 3.0", saved.day + "." + saved.month + "." + saved.year + " " + saved.amount);
        assertEquals("1.2.2024 - Time: 3.0 h", entries(0).get(1));
        assertEquals("15.2.2024 9:15", habitDate("Beer"));

        // Deleting the time entry moves the other entry to index 1; 15.2 is still the latest, so
        // the start does not change.
        open(0, 1).findViewById(R.id.f).performClick();
        HomeTest.idle();
        assertEquals(2, db.getLossesForHabitFull("Beer").size());
        assertEquals("other", stored("Beer", 1).name);
        assertEquals("15.2.2024 9:15", habitDate("Beer"));
    }

    @Test
    public void otherEntryIsClosedEditedAndDeleted() {
        // A single entry dated 4.3.2024 gives Chess one child.
        db.insertLoss(4, 3, 2024, "other", 0, 0.0, "Chess");
        openJournal();
        AlertDialog d = open(1, 0);
        // For this kind, y1, O and a are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.y1).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.O).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.a).getVisibility());
        d.findViewById(R.id.F).performClick();
        assertFalse(d.isShowing());

        d = open(1, 0);
        // without a first date the lower bound is the habit's own start
        pick(d, new int[] {3, 3, 2024}, 6, 3, 2024, DialogInterface.BUTTON_POSITIVE);
        d.findViewById(R.id.r).performClick();
        HomeTest.idle();
        Loss saved = stored("Chess", 0);
        assertEquals("6.3.2024 0.0", saved.day + "." + saved.month + "." + saved.year + " " + saved.amount);
        assertEquals("6.3.2024 - " + ctx.getString(R.string.C2), entries(1).get(0));
        // Hour 10 and minute 0 print as 10:0 because habitDate adds no padding.
        assertEquals("6.3.2024 10:0", habitDate("Chess"));

        // the last entry goes; with no first date the habit keeps its date
        open(1, 0).findViewById(R.id.f).performClick();
        HomeTest.idle();
        assertEquals(0, db.getLossesForHabitFull("Chess").size());
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("6.3.2024 10:0", habitDate("Chess"));
    }

    @Test
    public void withNoEntryLeftTheHabitReturnsToItsFirstDate() {
        openJournal();
        // Each deletion removes the first child, and open(0, 0) fetches the new first row each
        // time, so three passes empty Beer.
        for (int i = 0; i < 3; i++) {
            open(0, 0).findViewById(R.id.f).performClick();
            HomeTest.idle();
        }
        assertEquals(0, db.getLossesForHabitFull("Beer").size());
        // The start returns to the first date, including its 8:30 time, and the first-date row is
        // used up.
        assertEquals("5.1.2024 8:30", habitDate("Beer"));
        assertFalse(db.hasFirstDate("Beer"));
    }
}
