/*
 * Fans out host lifecycle calls to every registered Sdk, choosing which callback to invoke by the
 * name of the method that called update. Sdk constructors add themselves to the shared set.
 * GaltevelSdk removes itself and calls the matching update from each of its own lifecycle methods.
 */
package com.galtevel.toutiaoLog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class SdkActivityMgr
{
    private static final String TAG = SdkActivityMgr.class.getName();
    /**
     * A HashSet, so each Sdk is held once and the order of dispatch is unspecified.
     */
    private static Set<Sdk> sdks = new HashSet<Sdk>();

    public static void manage(Sdk sdk) { sdks.add(sdk); }
    public static void unmanage(Sdk sdk) { sdks.remove(sdk); }

    /**
     * *******************************************************
     * 所有的回调以及postMessage的消息都执行在主线程中
     * *******************************************************
     */
    public static void update(Bundle savedInstanceState)
    {
        // Index 0 of the trace is update itself and index 1 its caller; a caller whose name is not
        // onCreate dispatches nothing.
        StackTraceElement[] stes = new Exception().getStackTrace();
        String method = stes[1].getMethodName();
        Log.w(TAG, "Update by caller " + method);

        for(Sdk sdk : sdks) {
            if (method.equals("onCreate")) sdk.onCreate(savedInstanceState);
        }
    }

    public static void update()
    {
        // E.g. a call from onResume yields "onResume" and every Sdk gets onResume(); a call from a
        // method with any other name, such as onBackPressed, does nothing.
        StackTraceElement[] stes = new Exception().getStackTrace();
        String method = stes[1].getMethodName();
        Log.w(TAG, "Update by caller " + method);

        for(Sdk sdk : sdks) {
            if (method.equals("onStart")) sdk.onStart();
            else if (method.equals("onRestart")) sdk.onRestart();
            else if (method.equals("onResume")) sdk.onResume();
            else if (method.equals("onPause")) sdk.onPause();
            else if (method.equals("onStop")) sdk.onStop();
            else if (method.equals("onDestroy")) sdk.onDestroy();
        }
    }

    public static void update(Intent intent)
    {
        StackTraceElement[] stes = new Exception().getStackTrace();
        String method = stes[1].getMethodName();
        Log.w(TAG, "Update by caller " + method);

        for(Sdk sdk : sdks) {
            if (method.equals("onNewIntent")) sdk.onNewIntent(intent);
        }
    }

    public static void update(int requestCode, int resultCode, Intent data)
    {
        StackTraceElement[] stes = new Exception().getStackTrace();
        String method = stes[1].getMethodName();
        Log.w(TAG, "Update by caller " + method);

        for(Sdk sdk : sdks) {
            if (method.equals("onActivityResult")) sdk.onActivityResult(requestCode, resultCode, data);
        }
    }
}
