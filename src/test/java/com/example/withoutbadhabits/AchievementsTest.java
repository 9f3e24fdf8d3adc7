/*
 * Runs MainActivity under Robolectric to check the achievements screen after one habit has been
 * stored. The @Before step marks the user as returning; the test then seeds achievements, a habit
 * and a first date, starts the activity, idles the main looper, opens the achievements item from
 * the navigation menu and idles again before reading the list rows and the progress view.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.skydoves.progressview.ProgressView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C10/A7: achievements unlocked on start, listed given first with the locked look and the n/25 progress. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void returningUser() {
        // commit writes both flags synchronously, so they are in place before the activity is
        // built and reads them.
        ctx.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).putBoolean("hint_home", false).commit();
    }

    @Test
    public void unlockedAchievementsListedFirstWithProgress() {
        HabitsDatabase db = new HabitsDatabase(ctx);
        // The 25 achievement rows must exist before the activity starts, otherwise the list would
        // have nothing to show.
        db.insertAchievements();
        Calendar now = Calendar.getInstance();
        // a default habit started today with purpose 100 and a first date: achievements 0 and 17 only
        db.insertHabit(ctx.getString(R.string.H0), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR), 8, 0, 100);
        db.insertFirstDate(1, 1, 2024, 0, 8, ctx.getString(R.string.H0));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during startup; the second idle lets the menu action finish
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) a.findViewById(R.id.G1)).getMenu().performIdentifierAction(R.id.B1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = a.findViewById(R.id.G);
        assertEquals(25, list.getAdapter().getCount());
        // The first two rows are the unlocked achievements and must not be grey; the third is the
        // first locked one and is grey.
        String[] titles = {a.getString(R.string.j), a.getString(R.string.b), a.getString(R.string.y)};
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.item_title);
            assertEquals(titles[i], title.getText().toString());
            if (i < 2) assertNotEquals(Color.GRAY, title.getCurrentTextColor());
            else assertEquals(Color.GRAY, title.getCurrentTextColor());
        }
        ProgressView progress = a.findViewById(R.id.M1);
        // Two unlocked out of 25 gives the label suffix 2/25 and a progress value of 2.
        assertEquals(a.getString(R.string.y2) + " 2/25", progress.getLabelText().toString());
        assertEquals(2f, progress.getProgress(), 0f);
    }
}
