package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK (an ad service that can't be had here); with TTAdConfig, TTAdManager,
 * TTAdNative, AdSlot, TTRewardVideoAd and TTAppDownloadListener it only lets the app's code run.
 */
public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i(TAG, "init app id:" + config.appId + ", app name:" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
