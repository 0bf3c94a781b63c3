package com.galtevel.appsflyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.galtevel.toutiaoAd.SdkMetaData;

/**
 * Starts AppsFlyer with the dev key from the manifest's meta-data. AppsFlyer follows the activity
 * by itself once started, so the lifecycle calls have nothing to hand on.
 */
public class GaltevelSdk {
    /**
     * Name of the manifest meta-data entry that holds the dev key read by init.
     */
    public static final String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY";
    private static GaltevelSdk instance = new GaltevelSdk();

    private GaltevelSdk() {
    }

    /**
     * Only one instance per process; it is created when the class loads.
     */
    public static GaltevelSdk shared() {
        return instance;
    }

    public void init(Activity context) {
        // start gets the application, not the activity. Without APPSFLYER_DEV_KEY in the manifest,
        // start receives null.
        AppsFlyerLib.getInstance().start(context.getApplication(), SdkMetaData.getMetaData(context, APPSFLYER_DEV_KEY));
    }

    public void onCreate(Bundle bundle) {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
}
