/*
 * Launches MainActivity under Robolectric to check theme and drawer setup, the first-run and
 * later-run paths, adding habits, purchase results and the achievement rules. start() builds the
 * activity from whatever preferences and rows the test has already written, so all seeding must
 * come first. startLater() adds the achievement rows and the flags of a returning user. Results
 * are read from shared preferences, HabitsDatabase, started intents, toasts, dialogs and
 * MainActivity's static fields such as showAds.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.WorkManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: launch, first and later runs, adding habits, the purchase result, up, achievements. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file HomeTest.prefs opens.
     */
    private final SharedPreferences prefs = ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
    private final HabitsDatabase db = new HabitsDatabase(ctx);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** A later run: achievements inserted, hint seen. */
    private MainActivity startLater() {
        // A later run skips the first-run branch, so the achievement rows that branch would have
        // added are inserted here.
        db.insertAchievements();
        prefs.edit().putBoolean("firstrun", false).putBoolean("hint_home", false).commit();
        return start();
    }

    @Test
    public void launchThemesAndNavigatesTheDrawer() throws Exception {
        prefs.edit().putBoolean("darkTheme", true).commit();
        MainActivity a = startLater();

        // The attribute a is resolved from the activity's theme with darkTheme on.
        assertEquals(0xFFECEFF1, MainActivity.resolveThemeColor(a, R.attr.a));
        assertEquals(ctx.getString(R.string.menu_home), a.getSupportActionBar().getTitle());
        NavigationView nav = a.findViewById(R.id.G1);
        ImageView header = nav.getHeaderView(0).findViewById(R.id.G0);
        assertNotNull(header.getDrawable());
        // The drawer header image is 400 pixels tall.
        assertEquals(400, header.getLayoutParams().height);
        NavController nc = Navigation.findNavController(a, R.id.E1);
        // Each drawer item id is also a destination id, so after each tap the current destination
        // must equal the item id.
        for (int id : new int[] {R.id.C1, R.id.B1, R.id.F1, R.id.D1}) {
            nav.getMenu().performIdentifierAction(id, 0);
            idle();
            assertEquals(id, nc.getCurrentDestination().getId());
        }
        // Launch queues exactly one work request tagged notification; get() waits on the returned
        // future.
        assertEquals(1, WorkManager.getInstance(a).getWorkInfosByTag("notification").get().size());
    }

    @Test
    public void upOnATopScreenOpensTheDrawer() {
        MainActivity a = startLater();
        Toolbar toolbar = a.findViewById(R.id.v2);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, and the toolbar's navigation button is among
            // them.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // the drawer slides in as frames are drawn
        View decor = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps give the slide a full second.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        assertTrue(((DrawerLayout) a.findViewById(R.id.c0)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void firstRunInsertsAchievementsAndOpensTheChoice() {
        // No preferences are set, so this is the first run.
        MainActivity a = start();
        assertFalse(prefs.getBoolean("firstrun", true));
        // All 25 achievements are inserted and none has been given yet.
        assertEquals(25, db.getUngivenAchievementIds().size());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseYourBadHabits.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("firstChoose", false));
    }

    @Test
    public void laterRunToastsNewAchievementsAndShowsTheHintOnce() {
        db.insertAchievements();
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        prefs.edit().putBoolean("firstrun", false).commit();
        MainActivity a = start();

        // At least one habit exists, so achievement 0 is given at launch and announced by a toast
        // whose view contains N.
        assertTrue(db.isAchievementGiven(0));
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.N));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        Dialog hint = ShadowDialog.getLatestDialog();
        View root = hint.findViewById(R.id.v0);
        // Each tap on v0 shows the next view, o2 and then p2. The third tap closes the dialog and
        // stores hint_home false.
        assertFalse(hint.findViewById(R.id.o2).getVisibility() == View.VISIBLE);
        root.performClick();
        assertEquals(View.VISIBLE, hint.findViewById(R.id.o2).getVisibility());
        assertFalse(hint.findViewById(R.id.p2).getVisibility() == View.VISIBLE);
        root.performClick();
        assertEquals(View.VISIBLE, hint.findViewById(R.id.p2).getVisibility());
        root.performClick();
        assertFalse(hint.isShowing());
        assertFalse(prefs.getBoolean("hint_home", true));
    }

    @Test
    public void addMoreHabitsPlaysTheRewardedVideoThenOpensTheChoice() {
        MainActivity a = startLater();
        // With ads on, o first shows a waiting dialog that contains L1, and nothing is started
        // yet.
        a.findViewById(R.id.o).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertNotNull(waiting.findViewById(R.id.L1));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        idle(); // the video loads, is shown and rewarded
        assertFalse(waiting.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseYourBadHabits.class.getName(), next.getComponent().getClassName());
        // Unlike the first run, firstChoose is false here.
        assertFalse(next.getBooleanExtra("firstChoose", true));

        // With showAds false the same click goes straight to the choice: no new dialog is shown,
        // so the latest dialog is still the old one.
        MainActivity.showAds = false;
        a.findViewById(R.id.o).performClick();
        assertEquals(waiting, ShadowDialog.getLatestDialog());
        assertEquals(ChooseYourBadHabits.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseResultHidesTheAdsButtonOnlyWhenPaid() throws Exception {
        MainActivity a = startLater();
        View button = a.findViewById(R.id.P1);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Response code 1 is USER_CANCELED: a Z0 toast appears, and the button and show_ads stay
        // unchanged.
        a.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        assertEquals(ctx.getString(R.string.Z0), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(prefs.getBoolean("show_ads", true));

        Purchase paid = new Purchase("{\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":false}", "sig");
        // Code 0 is OK; with a purchase whose JSON state is 0, the idle call lets the follow-up
        // work finish before the button is hidden and both ads flags turn false.
        a.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Arrays.asList(paid));
        idle();
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertFalse(prefs.getBoolean("show_ads", true));
        assertFalse(MainActivity.showAds);
    }

    @Test
    public void achievementRules() {
        db.insertAchievements();
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);
        // Calendar.MONTH is zero-based, hence the +1.
        int d = tenDaysAgo.get(Calendar.DAY_OF_MONTH), m = tenDaysAgo.get(Calendar.MONTH) + 1, y = tenDaysAgo.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        // H0 started ten days ago with a goal of 50; Jogging has a goal of 300 and Chess, starting
        // today, a goal of 100.
        db.insertHabit(ctx.getString(R.string.H0), d, m, y, 8, 0, 50);
        int beer = db.getHabitId(ctx.getString(R.string.H0));
        // This reason has no value; the other two carry 14 and 70.
        db.insertReason(ctx.getString(R.string.S0), null, beer);
        db.insertReason(ctx.getString(R.string.P), "14", beer); // 2 a day for 11 days: 22
        db.insertReason(ctx.getString(R.string.O), "70", beer);
        db.insertHabit("Jogging", d, m, y, 8, 0, 300);
        db.insertHabit("Chess", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), 8, 0, 100);

        // Returns true because at least one achievement is newly given.
        assertTrue(MainActivity.unlockAchievements(ctx));
        ArrayList<Integer> given = new ArrayList<>();
        // Achievement ids 0 to 24 are checked one by one.
        for (int i = 0; i < 25; i++) {
            if (db.isAchievementGiven(i)) given.add(i);
        }
        // 0/1 habits >=1/>=3, 3/4 one and two own habits, 6/7/8 goals <100/>100/>200, 9 all three
        // kinds of reason, 10/12 days >=1/>7, 22 time saved >=5 (not 24 or 100)
        assertEquals(Arrays.asList(0, 1, 3, 4, 6, 7, 8, 9, 10, 12, 22), given);
        // Nothing new is left to give, so the second call returns false.
        assertFalse(MainActivity.unlockAchievements(ctx));
    }
}
