/*
 * Singleton that activity code drives: init stores the activity, requests runtime permissions on
 * Android M and later, prepares the preference stores and starts the Toutiao ad SDK when the
 * metadata enables it. The lifecycle methods pass nothing on themselves; each calls
 * SdkActivityMgr.update, which fans the event out to every managed Sdk. The instance removes
 * itself from that set, so it never receives its own forwarded events. init must run before exit
 * and the permission callbacks, since both use the stored activity.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.galtevel.toutiaoAd.toutiaoAd.ToutiaoAdSdk;
import com.galtevel.toutiaoAd.util.PermissionDispatcher;

public class GaltevelSdk extends Sdk {
    private static final String TAG = GaltevelSdk.class.getName();
    public static final int RQ_SHOW_LOGIN_CHOOSER       = 1000;
    /**
     * Created eagerly at class load: the Sdk constructor registers the instance with
     * SdkActivityMgr, and the private constructor body then unregisters it.
     */
    private static GaltevelSdk instance                   = new GaltevelSdk();

    private GaltevelSdk() {
        // Makes this instance the static one returned by Sdk.getIntegratedSdk.
        asIntegratedSdk(this);
        SdkActivityMgr.unmanage(this);  // lifecycle calls of this instance are forwarded to the managed sdks, not back to itself
    }

    public static GaltevelSdk shared() {
        return instance;
    }

    public void init(Activity context) {
        this.mContext = context;
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        Log.w(TAG, "System version:" + Build.VERSION.SDK_INT);
        // Both the device and the app's target SDK must be at M (API 23) or above, the level where
        // permissions are requested at run time; permissions added through addPermission before
        // this call are the ones requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            requestPermissions();
        }

        // Both stores get the activity and are ready before the ad SDK is initialised.
        SdkPreference.shared().init(context);
        SdkUserDefault.shared().init(context);

        if (SdkMetaData.isSupportTTAd(context)) {
            Log.d(TAG, "Support TTAd sdk.");
            ToutiaoAdSdk.shared().init(context);
        } else {
            Log.w(TAG, "Don't support TTAd sdk.");
        }

    }

    /**
     * Registration is static in PermissionDispatcher, so a permission added after init is not part
     * of the request made there.
     */
    public PermissionDispatcher addPermission(String permission, String explain) {
        PermissionDispatcher.addPermission(permission, explain);
        return PermissionDispatcher.instance();
    }

    private void requestPermissions() {
        PermissionDispatcher.request(mContext);
    }

    /**
     * The dialog is built on the UI thread because this can be reached from other threads, for
     * example the GL thread through JsJavaBridge.exit; Ok kills the whole process, Cancel only
     * closes the dialog.
     */
    public void exit(final String title, final String message) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.create().show();
            }
        });
    }

    // Basic activity lifecycle
    public void onCreate(Bundle bundle) {
        // These method names must stay as they are, because SdkActivityMgr picks the hook to call
        // from the name of its caller, e.g. onCreate here leads to onCreate(bundle) on every
        // managed sdk.
        SdkActivityMgr.update(bundle);
    }

    public void onNewIntent(Intent intent) {
        SdkActivityMgr.update(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkActivityMgr.update(requestCode, resultCode, data);
    }

    public void onStart() {
        SdkActivityMgr.update();
    }

    public void onRestart() {
        SdkActivityMgr.update();
    }

    public void onResume() {
        SdkActivityMgr.update();
    }

    public void onPause() {
        SdkActivityMgr.update();
    }

    public void onStop() {
        SdkActivityMgr.update();
    }

    public void onDestroy() {
        SdkActivityMgr.update();
        // Runs after the managed sdks have seen onDestroy, releasing every Lua function id stored
        // in LuaJavaBridge.
        LuaJavaBridge.destroy();
    }

    public void onBackPressed() {
    }

    public void onHandleMessage(Message msg) {
        int cmd = msg.what;
        msg.getData();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The base implementation is empty; the results go to PermissionDispatcher together with
        // the stored activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.handleRequestPermissionsResult(mContext, requestCode, permissions, grantResults);
    }
}
