/*
 * Drives HabitWidget through Robolectric's ShadowAppWidgetManager. Each test fills the database,
 * creates widgets, clicks their views or list rows, and then reads back the rendered text and list
 * rows. The tests also check the "widgetIds" preference, where the widgets' pages are stored as
 * newline-separated "id:index" lines. HabitWidget's static fields are cleared before each test so
 * that one test's habits and pages do not carry into the next.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget: one habit with arrows, its statistics list, the item toast, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The database is opened on the same application context the widget gets, so rows inserted
     * here are what the widget's updates show.
     */
    private final HabitsDatabase db = new HabitsDatabase(ctx);
    private ShadowAppWidgetManager widgets;

    @Before
    public void reset() {
        // These static fields survive from one test to the next in the same JVM, so nulling them
        // keeps an earlier test's habits, positions and prefs out of this one.
        HabitWidget.habits = null;
        HabitWidget.habitNames = null;
        HabitWidget.habitIcons = null;
        HabitWidget.positions = null;
        HabitWidget.prefs = null;
        // The shadow is fetched again for each test because Robolectric builds a new application
        // per test.
        widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // a fresh host view per update, as a launcher's: RemoteViews' list adapter applies only on one
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    private String prefIds() {
        // This is null until any widget state has been stored. After that it holds the "id:index"
        // lines that the tests compare.
        return ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE).getString("widgetIds", null);
    }

    private String shown(int id) {
        // The host view is looked up on every call, so the text reflects the latest update of that
        // widget.
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.Z2)).getText().toString();
    }

    private void click(int id, int viewId) {
        widgets.getViewFor(id).findViewById(viewId).performClick();
        // The click only sends the view's pending intent. Idling the main looper lets the
        // broadcast and the widget update it causes finish before the test reads the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The statistics list laid out as the host does; rows are its children. */
    private ListView list(int id) {
        ListView list = widgets.getViewFor(id).findViewById(R.id.j1);
        // A ListView creates its row children only when it is measured and laid out, so without
        // these calls getChildAt returns null. A height of 2000 px leaves room for all six rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 2000);
        return list;
    }

    private String value(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.h3)).getText().toString();
    }

    @Test
    public void eachWidgetPagesItsOwnHabitWithArrows() {
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        db.insertHabit("Cards", 5, 6, 2024, 9, 30, 100);
        // Both new widgets open on Beer, the first habit inserted.
        int[] ids = widgets.createWidgets(HabitWidget.class, R.layout.y, 2);
        assertEquals("Beer", shown(ids[0]));
        assertEquals("Beer", shown(ids[1]));

        // R.id.l pages forward and R.id.p pages back, and only the clicked widget moves.
        click(ids[1], R.id.l);
        assertEquals("Cards", shown(ids[1]));
        assertEquals("Beer", shown(ids[0]));
        // After the click the stored state has one line per widget: ids[1] is now on index 1,
        // while ids[0] stays on 0.
        assertEquals(ids[0] + ":0\n" + ids[1] + ":1", prefIds());
        click(ids[1], R.id.l); // past the end wraps to the first
        assertEquals("Beer", shown(ids[1]));
        click(ids[1], R.id.p); // before the first wraps to the last
        assertEquals("Cards", shown(ids[1]));
        // After wrapping forward and then back, ids[1] is again on index 1, so the stored lines
        // match the earlier check.
        assertEquals(ids[0] + ":0\n" + ids[1] + ":1", prefIds());
    }

    @Test
    public void statisticsListFollowsTheHabitsReasons() {
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        db.insertHabit("Cards", 5, 6, 2024, 9, 30, 100);
        int beer = db.getHabitId("Beer");
        // Beer gets two reasons, money and time, which add the saved-time and saved-money rows
        // that Cards lacks.
        db.insertReason(ctx.getString(R.string.reason_money), "7", beer);
        db.insertReason(ctx.getString(R.string.reason_time), "7", beer);
        // Beer gets three losses of kind O and one of kind P, which is four losses of two kinds;
        // the relapses row below reads 2.
        for (int day = 1; day <= 3; day++) db.insertLoss(day, 2, 2024, ctx.getString(R.string.O), 0, 1, "Beer");
        db.insertLoss(4, 2, 2024, ctx.getString(R.string.P), 0, 1, "Beer");
        // This loss belongs to Cards, so it does not count toward Beer. It gives Cards' relapses
        // row its 1.
        db.insertLoss(1, 7, 2024, "other", 0, 0, "Cards");
        db.insertReward("Bike", 10, 0, "Beer");
        db.markRewardReceived("Bike", "Beer");
        int id = widgets.createWidget(HabitWidget.class, R.layout.y);

        // hours, saved time, saved money, start date, relapses (4 losses / 2 kinds), rewards
        ListView rows = list(id);
        // The rows are indexed 0 to 5 in the order of the comment above, so the start date is row
        // 3, relapses row 4 and rewards row 5.
        assertEquals(6, rows.getCount());
        // The habit inserted with day 1, month 1, year 2024 is shown as day.month.year without
        // leading zeros.
        assertEquals("1.1.2024", value(rows, 3));
        assertEquals("2", value(rows, 4));
        assertEquals("1", value(rows, 5));

        click(id, R.id.l); // no reasons: hours, start date, relapses ('other' only), rewards
        rows = list(id);
        assertEquals(4, rows.getCount());
        assertEquals("1", value(rows, 2));
        // Cards has no reward, so its rewards row reads 0.
        assertEquals("0", value(rows, 3));
    }

    @Test
    public void rowClickToastsItsTitle() {
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        int id = widgets.createWidget(HabitWidget.class, R.layout.y);
        ListView rows = list(id);
        // Robolectric's remote adapter skips what a host does to each row: mark it a collection item
        RemoteViews row = (RemoteViews) rows.getItemAtPosition(3);
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        // reapply runs the row's actions again on the child that is already laid out, this time
        // with the collection-child flag set.
        row.reapply(ctx, rows.getChildAt(3));
        // Position and id are both 3, and idling the looper lets the resulting intent reach the
        // widget before the toast is read.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.L), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyStateAndRemovedWidgetsArePruned() {
        // This seeds state for widget 77, which the shadow manager never created, at index 3.
        ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE).edit().putString("widgetIds", "77:3").commit();
        int id = widgets.createWidget(HabitWidget.class, R.layout.y);
        assertEquals(ctx.getString(R.string.z2), shown(id));
        assertEquals(0, list(id).getCount());
        // With no habits in the database, the new widget is stored at index -1.
        assertEquals(id + ":-1", prefIds()); // widget 77 is gone from the home screen
    }
}
