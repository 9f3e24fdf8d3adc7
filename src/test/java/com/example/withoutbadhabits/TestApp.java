/*
 * Prepares the application that every Robolectric test starts from, with a test WorkManager and
 * with MainActivity's static state set back to its starting values.
 */
package com.example.withoutbadhabits;

import android.app.Application;
import androidx.work.testing.WorkManagerTestInitHelper;

/**
 * Application used by every Robolectric test (robolectric.properties: application=...).
 * Robolectric does not run the manifest's ContentProviders, so androidx.startup's
 * InitializationProvider never initialises WorkManager; do it here, once per test.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs in onCreate, before any test code, so every later WorkManager lookup in a test
        // finds the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(this);
        // the app keeps its state in static fields, which outlive a test in this JVM: start each one fresh
        MainActivity.prefs = null;
        MainActivity.currency = null;
        MainActivity.showAds = true;
        MainActivity.habitsChanged = false;
        MainActivity.firstChoose = true;
        // The list is cleared in place, so any reference to habitList that already exists sees it
        // empty.
        MainActivity.habitList.clear();
    }
}
