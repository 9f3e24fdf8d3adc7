/*
 * Background work that posts one notification with a title and text chosen at random from string
 * resources. Tapping the notification opens MainActivity. On Android 8 and later, the channel is
 * created first, and the work always reports success.
 */
package com.example.withoutbadhabits;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Random;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_IMMUTABLE satisfies the mutability rule on newer Android. FLAG_UPDATE_CURRENT
        // reuses a matching pending intent and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created again on each run. Android ignores importance and light
            // changes for a channel id that already exists.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "my_channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Random rand = new Random();

        final String[] titles = new String[]{
                getApplicationContext().getString(R.string.O2), getApplicationContext().getString(R.string.P2), getApplicationContext().getString(R.string.Q2),
                getApplicationContext().getString(R.string.R2), getApplicationContext().getString(R.string.S2), getApplicationContext().getString(R.string.T2)
        };

        final String[] texts = new String[]{
                getApplicationContext().getString(R.string.a1), getApplicationContext().getString(R.string.b1), getApplicationContext().getString(R.string.c1),
                getApplicationContext().getString(R.string.d1), getApplicationContext().getString(R.string.e1)
        };

        // nextInt(length) picks from 0 to length - 1. The title is drawn separately, from 0 to 5
        // for six titles. The chosen text is kept so the collapsed and expanded views show the
        // same string.
        String text = texts[rand.nextInt(texts.length)];

        Notification status = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01")
                .setSmallIcon(R.mipmap.a)
                .setContentTitle(titles[rand.nextInt(titles.length)])
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent).build();

        // The fixed id 234 makes each run replace the previous notification instead of adding
        // another.
        notificationManager.notify(234, status);
        return ListenableWorker.Result.success();
    }
}
