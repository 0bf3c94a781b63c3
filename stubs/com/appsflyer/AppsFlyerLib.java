package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer SDK, whose attribution servers can't be reached here: a start is
 * written with its dev key to the Android log.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
        if (devKey == null || devKey.isEmpty()) {
            Log.e(TAG, "Can't start: the dev key is empty");
            return;
        }
        Log.i(TAG, "Started for " + context.getPackageName() + " with dev key " + devKey);
    }
}
