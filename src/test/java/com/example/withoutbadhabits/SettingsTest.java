/*
 * Drives MainActivity's Settings page by firing drawer menu items, then checks the effects in
 * SharedPreferences, in HabitsDatabase rows and on other screens. Every test starts from the
 * preferences written in returningUser and, through open, shares one MainActivity for its whole
 * run. The currency tests point the app at a local HTTP server through the currency_url
 * preference. They then wait for the rate task with waitFor, which keeps pumping the main looper
 * so results from the background thread arrive.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import by.myfin.ConverterServer;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C11-C15, A14: the Settings page reached through the drawer, and the currency rate task. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a fresh instance for every test, so each test gets its own HabitsDatabase
     * helper over the application context.
     */
    private final HabitsDatabase db = new HabitsDatabase(ctx);
    private SharedPreferences prefs;
    /**
     * Created lazily by open and then reused, so every drawer navigation within one test acts on
     * the same activity.
     */
    private MainActivity main;

    @Before
    public void returningUser() {
        prefs = ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
        // commit writes synchronously, so these values are stored before any activity built later
        // reads them; every test begins as a returning user with amounts in USD.
        prefs.edit().putBoolean("firstrun", false).putBoolean("hint_home", false).putString("currency", "USD").commit();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including those posted by clicks and
        // by background results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity open(int destination) {
        // The activity is built only once per test; darkThemeSwitchRecreatesTheScreenDark assigns
        // main itself first, so open then reuses that instance.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        ((NavigationView) main.findViewById(R.id.G1)).getMenu().performIdentifierAction(destination, 0);
        // performIdentifierAction fires the menu item's handler directly without opening the
        // drawer; the idle lets the resulting page switch finish.
        idle();
        return main;
    }

    /** Lets the rate task's background thread finish and its result reach the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about ten seconds in all; idling after each
        // sleep delivers what the background thread posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition is still false after the last poll.
        assertTrue(done.getAsBoolean());
    }

    /** The stand-in converter page on loopback, with the app pointed at it. */
    private HttpServer converter() throws Exception {
        HttpServer server = ConverterServer.start(0);
        // The port is read back from the server's bound address, so the URL always matches the
        // server actually listening; it is committed before any activity or task reads the
        // preference.
        prefs.edit().putString("currency_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/converter?conv_usd=").commit();
        return server;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sortOrdersAreStoredAndUsedByTheLists() {
        // Beer is inserted before Cards, so Cards is the newer habit and leads any list sorted
        // newest first.
        db.insertHabit("Beer", 1, 2, 2024, 8, 0, 30);
        db.insertHabit("Cards", 1, 3, 2024, 8, 0, 30);
        int cards = db.getHabitId("Cards");
        // The R.string.P reason and the Walk reward are inserted after their siblings, so a
        // newest-first order puts them first on the statistics pages.
        db.insertReason(ctx.getString(R.string.O), "10", cards);
        db.insertReason(ctx.getString(R.string.P), "2", cards);
        db.insertReward("Bike", 100, 0, "Cards");
        db.insertReward("Walk", 0, 2, "Cards");
        MainActivity a = open(R.id.F1);
        // Position 1 on each of the three sort spinners selects the other order; the idle below
        // lets the selection listeners run and store it.
        for (int id : new int[] {R.id.b2, R.id.c2, R.id.d2}) {
            ((Spinner) a.findViewById(id)).setSelection(1);
        }
        idle();
        // Reading with a default of true proves that false was actually written rather than simply
        // absent.
        assertFalse(prefs.getBoolean("habits_filter_old", true));
        assertFalse(prefs.getBoolean("reasons_filter_old", true));
        assertFalse(prefs.getBoolean("reward_filter_old", true));

        open(R.id.C1);
        ExpandableListView journal = main.findViewById(R.id.journal_list);
        // getGroupView builds group 0's row straight from the adapter, so the check needs no
        // on-screen layout.
        View group = journal.getExpandableListAdapter().getGroupView(0, false, null, journal);
        assertEquals("Cards", ((TextView) group.findViewById(R.id.x2)).getText().toString());
        open(R.id.D1);
        ListView home = main.findViewById(R.id.r1);
        assertEquals("Cards", ((Habit) home.getAdapter().getItem(0)).getName());

        // the newest habit's statistics: reasons and rewards newest first
        home.performItemClick(null, 0, 0);
        // The item click starts StatsMyHabit with an Intent, and that Intent is then rebuilt into
        // a real activity so its pages can be inspected.
        Intent stats = shadowOf(main).getNextStartedActivity();
        StatsMyHabit s = Robolectric.buildActivity(StatsMyHabit.class, stats).setup().get();
        ViewPager pager = s.findViewById(R.id.pager);
        // ViewPager keeps one page on each side by default, so selecting page 4 also keeps page 3
        // alive; both the reasons list l1 and the rewards list can then be found.
        pager.setCurrentItem(4, false);
        idle();
        assertEquals(ctx.getString(R.string.P), ((HabitRecord) ((ListView) s.findViewById(R.id.l1)).getAdapter().getItem(0)).getName());
        assertEquals("Walk", ((HabitGoal) ((ListView) s.findViewById(R.id.rewards_list)).getAdapter().getItem(0)).title);
    }

    @Test
    public void darkThemeSwitchRecreatesTheScreenDark() {
        // The controller is kept because, after recreation, it hands back the new activity
        // instance.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        open(R.id.F1);
        // R.attr.itemTextColor as resolved under the starting theme; it is resolved again on the
        // recreated activity and must differ.
        assertEquals(0xFF212121, MainActivity.resolveThemeColor(main, R.attr.itemTextColor));
        ((Switch) main.findViewById(R.id.e2)).performClick();
        // The switch click stores darkTheme and recreates the activity; the idle lets the
        // recreation run.
        idle();
        assertTrue(prefs.getBoolean("darkTheme", false));
        MainActivity recreated = c.get();
        // A different instance proves the activity was recreated, not merely restyled in place.
        assertNotEquals(main, recreated);
        assertEquals(0xFFFAFAFA, MainActivity.resolveThemeColor(recreated, R.attr.itemTextColor));
        // The switch in the new instance must come up checked.
        assertTrue(((Switch) recreated.findViewById(R.id.e2)).isChecked());
    }

    @Test
    public void currencyChangeDownloadsTheRateAndConvertsMoney() throws Exception {
        // The server is started before the records and the activity exist, so the URL preference
        // is in place when the page opens.
        HttpServer server = converter();
        moneyRecords();
        try {
            MainActivity a = open(R.id.F1);
            TextView card = a.findViewById(R.id.w1);
            assertEquals("USD", card.getText().toString());
            // cancelled while it downloads: nothing is converted
            pick(a, 5);
            // R.id.x in the dialog that opened after the pick is the button pressed while the
            // download runs.
            ShadowDialog.getLatestDialog().findViewById(R.id.x).performClick();
            // A fixed pump of 50 × 20 ms, about one second, with nothing to wait for; it gives a
            // late result time to arrive, and the checks show it changed nothing.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("USD", MainActivity.currency);
            // A rate of 1 means every amount is still as inserted: 10, 5 and 100.
            assertMoney(1);
            pick(a, 5);
            // the progress dialog with its dots is up while the rate downloads
            Dialog progress = ShadowDialog.getLatestDialog();
            // Checked right after the pick and before any idle, while the task is still running.
            assertTrue(progress.isShowing());
            assertTrue(progress.findViewById(R.id.L1).isShown());
            // The wait ends once the task has set the static MainActivity.currency to EUR, and by
            // then the dialog must have been dismissed.
            waitFor(() -> "EUR".equals(MainActivity.currency));
            assertFalse(progress.isShowing());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
        // At rate 0.92 the amounts become 9.2, 4.6 and 92 (10, 5 and 100 times 0.92), compared
        // within 1e-9.
        assertMoney(0.92);
        assertEquals("EUR", prefs.getString("currency", null));
        assertEquals("EUR", ((TextView) main.findViewById(R.id.w1)).getText().toString());
        // getCreatedFromResId reports which drawable resource the icon O0 was built from.
        assertEquals(R.drawable.x, shadowOf(((ImageView) main.findViewById(R.id.O0)).getDrawable()).getCreatedFromResId());
        assertEquals(ctx.getString(R.string.L2) + " EUR", toast());
    }

    @Test
    public void failedDownloadAsksForTheRate() throws Exception {
        HttpServer server = converter();
        // Stopping the server before any request makes the download fail, which leads the app to
        // the manual-rate dialog.
        server.stop(0);
        moneyRecords();
        MainActivity a = open(R.id.F1);

        Dialog rate = askedRate(a);
        // w closes the dialog without a rate; the toast u2 is shown and the stored currency stays
        // USD.
        rate.findViewById(R.id.w).performClick();
        assertFalse(rate.isShowing());
        assertEquals(ctx.getString(R.string.u2), toast());
        assertEquals("USD", prefs.getString("currency", null));

        rate = askedRate(a);
        // Pressing y while the field i0 is still empty keeps the dialog open and shows B0.
        rate.findViewById(R.id.y).performClick();
        assertTrue(rate.isShowing());
        assertEquals(ctx.getString(R.string.B0), toast());
        ((EditText) rate.findViewById(R.id.i0)).setText("2");
        // Once 2 is entered, y applies it: the amounts double to 20, 10 and 200, and EUR lands in
        // the static field, the preferences and the card.
        rate.findViewById(R.id.y).performClick();
        assertFalse(rate.isShowing());
        assertMoney(2);
        assertEquals("EUR", MainActivity.currency);
        assertEquals("EUR", prefs.getString("currency", null));
        assertEquals("EUR", ((TextView) a.findViewById(R.id.w1)).getText().toString());
    }

    @Test
    public void fetchRateReadsTheConverterPage() throws Exception {
        HttpServer server = converter();
        // Only the context, the two currency codes and prefs are supplied, and fetchRate is called
        // directly on the test thread.
        CurrencyRateTask task = new CurrencyRateTask(ctx, null, null, null, "EUR", 0, 0, "RUB", prefs, null, null);
        // The expected rate is 0.92 / 92.5, about 0.009946, compared within 1e-9.
        assertEquals(0.92 / 92.5, task.fetchRate(), 1e-9);
        server.stop(0);
        // Once the server is stopped, fetchRate returns exactly -1.0 rather than throwing.
        assertEquals(-1.0, task.fetchRate(), 0);
    }

    @Test
    public void exportedFileImportsBackAndABadFileIsRefused() throws Exception {
        db.insertHabit("Beer", 1, 2, 2024, 8, 0, 30);
        db.insertReason(ctx.getString(R.string.O), "10", db.getHabitId("Beer"));
        db.insertLoss(3, 2, 2024, ctx.getString(R.string.O), 0, 5, "Beer");
        db.insertFirstDate(1, 1, 2024, 0, 8, "Beer");
        db.insertReward("Bike", 100, 0, "Beer");
        db.insertAchievements();
        db.markAchievementGiven(0);
        MainActivity a = open(R.id.F1);
        // A snapshot of all six tables' string forms, compared after each import attempt.
        List<List> saved = tables();

        // h in the sync dialog exports the database; the toast text is where the file's location
        // is read from.
        syncDialog(a).findViewById(R.id.h).performClick();
        String saidTo = toast();
        assertTrue(saidTo, saidTo.startsWith(ctx.getString(R.string.x0) + " database - "));
        // The file name runs from the first occurrence of "database" through ".txt" (indexOf + 4
        // keeps the extension), and the directory is the text after the last space.
        File file = new File(saidTo.substring(saidTo.lastIndexOf(' ') + 1), saidTo.substring(saidTo.indexOf("database"), saidTo.indexOf(".txt") + 4));
        assertTrue(file.getPath(), file.isFile());

        // Changes made after the export (a new habit, a deleted reward and a second achievement
        // marked) must all be undone by the import.
        db.insertHabit("Cards", 1, 1, 2024, 8, 0, 100);
        db.deleteReward("Bike", "Beer");
        db.markAchievementGiven(1);
        Dialog sync = syncDialog(a);
        // The spinner a2 must preselect the file just exported.
        assertEquals(file.getName(), ((Spinner) sync.findViewById(R.id.a2)).getSelectedItem());
        sync.findViewById(R.id.j).performClick();
        assertEquals(ctx.getString(R.string.J2), toast());
        // Equal snapshots show the import restored every table to its exported content.
        assertEquals(saved, tables());

        // A file that opens like an export but is broken, written to the same directory so the
        // spinner offers it.
        try (FileWriter w = new FileWriter(new File(file.getParentFile(), "x.txt"))) {
            w.write("table \"habits_table\"\nbroken");
        }
        sync = syncDialog(a);
        assertEquals("x.txt", ((Spinner) sync.findViewById(R.id.a2)).getSelectedItem());
        sync.findViewById(R.id.j).performClick();
        // The refused import reports v0, and the next check shows every table left as it was.
        assertEquals(ctx.getString(R.string.v0), toast());
        assertEquals(saved, tables());
    }

    @Test
    public void disableAdsButtonFollowsTheCheckBox() {
        // open(R.id.F1) returns the same activity each time, so the checkbox is looked up again
        // after returning from D1.
        CheckBox show = open(R.id.F1).findViewById(R.id.E);
        assertTrue(show.isChecked());
        show.performClick();
        // Going by these checks, hide_btn_disable_ads stored false goes with P1 on D1 being
        // invisible, and stored true with it being visible.
        assertFalse(prefs.getBoolean("hide_btn_disable_ads", true));
        assertEquals(View.INVISIBLE, open(R.id.D1).findViewById(R.id.P1).getVisibility());

        show = open(R.id.F1).findViewById(R.id.E);
        assertFalse(show.isChecked());
        show.performClick();
        assertTrue(prefs.getBoolean("hide_btn_disable_ads", false));
        assertEquals(View.VISIBLE, open(R.id.D1).findViewById(R.id.P1).getVisibility());
    }

    private List<List> tables() {
        // Raw lists in a fixed order; assertEquals compares them element by element with
        // List.equals.
        return Arrays.asList(db.getHabitStrings(), db.getReasonStrings(), db.getLossStrings(),
                db.getFirstDateStrings(), db.getRewardStrings(), db.getAchievementStrings());
    }

    private static Dialog syncDialog(MainActivity a) {
        // n opens the sync dialog, which after the idle is the latest dialog.
        a.findViewById(R.id.n).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A money reason, a money loss and a reward with money, to be converted. */
    private void moneyRecords() {
        db.insertHabit("Beer", 1, 2, 2024, 8, 0, 30);
        db.insertReason(ctx.getString(R.string.O), "10", db.getHabitId("Beer"));
        // Together with the reason's 10 and the reward's 100, this loss of 5 is a base amount that
        // assertMoney multiplies by the rate.
        db.insertLoss(3, 2, 2024, ctx.getString(R.string.O), 0, 5, "Beer");
        db.insertReward("Bike", 100, 0, "Beer");
    }

    private void assertMoney(double rate) {
        // The reason's damage is stored as a string, so it is parsed before comparison.
        assertEquals(10 * rate, Double.parseDouble(db.getReason(ctx.getString(R.string.O), "Beer").getDamage()), 1e-9);
        assertEquals(5 * rate, ((Loss) db.getLossesByName(ctx.getString(R.string.O)).get(0)).getAmount(), 1e-9);
        assertEquals(100 * rate, ((HabitGoal) db.getRewards("Beer").get(0)).value, 1e-9);
    }

    /** Taps the currency card and picks the currency at the position in the list of 18. */
    private static void pick(MainActivity a, int position) {
        // T1 is the currency card; its chooser dialog, holding list k1, opens after the idle.
        a.findViewById(R.id.T1).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.k1);
        // The list must offer all 18 currencies before one is chosen.
        assertEquals(18, list.getAdapter().getCount());
        // performItemClick with a null row view fires the list's item listener directly for the
        // given position.
        list.performItemClick(null, position, 0);
    }

    /** Picks EUR with the server down and waits for the manual-rate dialog. */
    private static Dialog askedRate(MainActivity a) throws InterruptedException {
        pick(a, 5);
        // The wait ends once the latest dialog holds the rate input i0, meaning the download
        // failed and the app is asking for a rate.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.i0) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }
}
