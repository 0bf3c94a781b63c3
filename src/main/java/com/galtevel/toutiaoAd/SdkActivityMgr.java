/*
 * Keeps a static set of Sdk instances and fans activity events out to them. Each update overload
 * reads the name of the method that called it and calls the hook of that name on every registered
 * sdk; a caller with any other name reaches none. The order in which sdks are called follows
 * HashSet iteration, not registration order.
 */
package com.galtevel.toutiaoAd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 *  管理各个SDK
 */
public class SdkActivityMgr {
    private static final String TAG = SdkActivityMgr.class.getName();

    // Manage sdk
    private static Set<Sdk> sdks = new HashSet<Sdk>();
    /**
     * Called from the Sdk constructor; the same instance is held only once.
     */
    public static void manage(Sdk sdk) { sdks.add(sdk); }
    public static void unmanage(Sdk sdk) { sdks.remove(sdk); }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity managements
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public static void update(Bundle bundle) {
        // Dispatch depends on the name of the calling method, taken from stack frame 1. Renaming a
        // caller such as GaltevelSdk.onCreate, or calling update from another method, silently skips
        // all sdks.
        String caller = new Exception().getStackTrace()[1].getMethodName();
        Log.w(TAG, "Update by caller " + caller);
        for (Sdk sdk : sdks) {
            if (caller.equals("onCreate")) sdk.onCreate(bundle);
        }
    }

    /**
     * E.g. GaltevelSdk.onResume calls this, frame 1 is "onResume", and every sdk gets onResume; a
     * caller with any other name matches no branch.
     */
    public static void update() {
        // Frame 0 is this method itself and frame 1 its direct caller.
        String caller = new Exception().getStackTrace()[1].getMethodName();
        Log.w(TAG, "Update by caller " + caller);
        for (Sdk sdk : sdks) {
            if (caller.equals("onStart"))                sdk.onStart();
            else if (caller.equals("onRestart"))         sdk.onRestart();
            else if (caller.equals("onResume"))          sdk.onResume();
            else if (caller.equals("onPause"))           sdk.onPause();
            else if (caller.equals("onStop"))            sdk.onStop();
            else if (caller.equals("onDestroy"))         sdk.onDestroy();
        }
    }

    public static void update(Intent intent) {
        String caller = new Exception().getStackTrace()[1].getMethodName();
        Log.w(TAG, "Update by caller " + caller);
        for (Sdk sdk : sdks) {
            // Only a caller named onNewIntent passes the intent on.
            if (caller.equals("onNewIntent")) sdk.onNewIntent(intent);
        }
    }

    public static void update(int requestCode, int resultCode, Intent data) {
        String caller = new Exception().getStackTrace()[1].getMethodName();
        Log.w(TAG, "Update by caller " + caller);
        for (Sdk sdk : sdks) {
            // Only a caller named onActivityResult passes the three values on.
            if (caller.equals("onActivityResult")) sdk.onActivityResult(requestCode, resultCode, data);
        }
    }
}
