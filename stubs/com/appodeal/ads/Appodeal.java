// Stand-in for the Appodeal ad SDK's com.appodeal.ads.Appodeal (the SDK is not served here), with the
// members MainActivity calls. There is no ad network: after initialize a rewarded video "loads" on
// the main thread (onRewardedVideoLoaded), and show() plays it at once: shown, finished, closed(true).
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {
    public static final int REWARDED_VIDEO = 128;

    private static boolean initialized;
    private static boolean loaded;
    private static RewardedVideoCallbacks callbacks;

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized = true;
        // Loading finishes after the caller has set its callbacks, as with a network load.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (callbacks != null) callbacks.onRewardedVideoLoaded(false);
        });
    }

    public static boolean isInitialized(int adTypes) {
        return initialized;
    }

    public static boolean isLoaded(int adTypes) {
        return loaded;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks rewardedVideoCallbacks) {
        callbacks = rewardedVideoCallbacks;
    }

    /** Shows the loaded video; it is used up, so the next one loads on the next initialize. */
    public static void show(Activity activity, int adTypes) {
        // Unlike the SDK, which plays the video in its own screen and reports later, this stub
        // runs all three callbacks synchronously inside show().
        loaded = false;
        callbacks.onRewardedVideoShown();
        callbacks.onRewardedVideoFinished(1, "reward");
        callbacks.onRewardedVideoClosed(true);
    }
}
