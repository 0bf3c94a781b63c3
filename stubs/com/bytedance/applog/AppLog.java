package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for ByteDance's AppLog, whose report server can't be reached here: each event is
 * written with its parameters to the Android log (tag AppLog) instead of being sent.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
        Log.i(TAG, "init app id:" + appId + " for " + context.getPackageName());
    }

    public static void onEventV3(String event, JSONObject params) {
        if (sAppId == null) {
            Log.w(TAG, "AppLog is not initialised, event dropped:" + event);
            return;
        }
        Log.i(TAG, "app " + sAppId + " event:" + event + " params:" + params);
    }
}
