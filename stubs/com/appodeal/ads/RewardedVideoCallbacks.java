// Stand-in for the Appodeal SDK's com.appodeal.ads.RewardedVideoCallbacks (the SDK is not served
// here): the callbacks MainActivity implements; Appodeal (this folder) calls them.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded(boolean isPrecache);

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShowFailed();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(double amount, String name);

    void onRewardedVideoClosed(boolean finished);

    void onRewardedVideoExpired();

    void onRewardedVideoClicked();
}
