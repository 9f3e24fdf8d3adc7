/*
 * Builds MainActivity and finds the single periodic request it enqueued under the "notification"
 * tag. It then forces that request's period to elapse with the WorkManager test driver and
 * inspects the notification the worker posted. The steps must run in this order, because the
 * notification exists only after the driver has run the work.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weekly reminder: MainActivity enqueues MyWorker, which posts a notification opening MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void weeklyReminderIsPostedAndOpensMainActivity() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks the activity posted to the main looper during setup, so work it enqueues
        // from posted tasks is in place before WorkManager is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // get() blocks on the future; requiring exactly one entry also catches a duplicate request
        // under the same tag.
        List<WorkInfo> work = WorkManager.getInstance(ctx).getWorkInfosByTag("notification").get();
        assertEquals(1, work.size());
        // TimeUnit.DAYS.toMillis(7) is 604800000 ms, the repeat interval the request must carry.
        assertEquals(TimeUnit.DAYS.toMillis(7), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        // Marks the period as elapsed, so the test driver runs the worker now instead of after
        // seven days.
        WorkManagerTestInitHelper.getTestDriver(ctx).setPeriodDelayMet(work.get(0).getId());

        // The shadow manager keeps posted notifications by id and 234 is the id looked up; if
        // nothing was posted under it the result is null, which the next assertion catches.
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(234);
        assertNotNull(n);
        assertEquals("my_channel_01", n.getChannelId());
        List<String> titles = Arrays.asList(ctx.getString(R.string.O2), ctx.getString(R.string.P2), ctx.getString(R.string.Q2),
                ctx.getString(R.string.R2), ctx.getString(R.string.S2), ctx.getString(R.string.T2));
        List<String> texts = Arrays.asList(ctx.getString(R.string.a1), ctx.getString(R.string.b1), ctx.getString(R.string.c1),
                ctx.getString(R.string.d1), ctx.getString(R.string.e1));
        // Title and text are checked against the whole set of candidate strings, so the assertion
        // holds whichever candidate the worker chose.
        assertTrue(titles.contains(n.extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(texts.contains(n.extras.getString(Notification.EXTRA_TEXT)));
        // The content intent's saved Intent must name MainActivity, so tapping the notification
        // opens it.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // targetSdk 34: Android throws when a PendingIntent names neither mutability (Robolectric does not)
        assertTrue((shadowOf(n.contentIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
    }
}
