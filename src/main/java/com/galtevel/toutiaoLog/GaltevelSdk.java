/*
 * Drives the integrated SDK for one Activity, which calls init once with itself and then forwards
 * each lifecycle callback here. init stores the Activity, requests runtime permissions when both
 * the device and the app target API 23 or higher, and prepares SdkPreference and SdkUserDefault
 * with that Activity. It then starts ToutiaoLogSdk when SdkMetaData reports support. Lifecycle
 * callbacks are relayed through SdkActivityMgr to every other managed Sdk, while permission
 * results go straight to PermissionDispatcher.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.galtevel.toutiaoAd.SdkMetaData;
import com.galtevel.toutiaoAd.util.PermissionDispatcher;
import com.galtevel.toutiaoLog.toutiaoLog.ToutiaoLogSdk;

public class GaltevelSdk extends Sdk
{
    private static final String TAG = GaltevelSdk.class.getName();
    /**
     * Created eagerly when the class loads, so the inherited Handler is built on whichever thread
     * first touches GaltevelSdk; that thread needs a Looper, usually the main thread.
     */
    private static GaltevelSdk instance = new GaltevelSdk();

    // 请求码，码值范围请自定义
    public static final int RQ_SHOW_LOGIN_CHOOSER = 1000;

    /**
     * The Sdk constructor has already added this object to SdkActivityMgr, so it is removed again
     * here; otherwise its forwarding callbacks would be dispatched back to itself and recurse
     * through SdkActivityMgr.update without end.
     */
    private GaltevelSdk() {
        asIntegratedSdk(this);
        SdkActivityMgr.unmanage(this);
    }

    public static GaltevelSdk shared() {
        return instance;
    }

    public void init(Activity context) {
        // Stored before anything else because requestPermissions and every init call below read
        // mContext.
        mContext = context;

        // 动态权限申请
        int version = mContext.getApplicationInfo().targetSdkVersion;
        Log.w(TAG, "System version:" + Build.VERSION.SDK_INT);
        // Runtime permissions apply only when both the device SDK_INT and the app's
        // targetSdkVersion are at least M; e.g. a device at 30 running an app that targets 22
        // skips the request.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && version>=Build.VERSION_CODES.M) {
            requestPermissions();
        }

        SdkPreference.shared().init(mContext);
        SdkUserDefault.shared().init(mContext);

        if(SdkMetaData.isSupportTTAd(mContext)) {
            Log.d(TAG, "Support TTLog sdk.");
            ToutiaoLogSdk.shared().init(mContext);
        } else {
            Log.w(TAG, "Don't support TTLog sdk.");
        }
    }

    /**
     * 添加权限
     * @param perm：Manifest.permission
     * @param text：当用户取消权限时所的提示文本
     * @return PermissionDispatcher实例，可以根据其对权限进行操作
     */
    public PermissionDispatcher addPermission(String perm, String text) {
        PermissionDispatcher.addPermission(perm, text);
        return PermissionDispatcher.instance();
    }

    private void requestPermissions() {
        PermissionDispatcher.request(mContext);
    }

    /**************************************************
     * SDK内部流程
     ***************************************************/
    public void exit(final String title, final String msg) {
        // The dialog is built inside runOnUiThread so exit may be called from any thread; Cancel
        // only dismisses it, while Ok kills the current process outright without finishing the
        // Activity.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Process.killProcess(Process.myPid());
                    }
                });

                builder.create().show();
            }
        });
    }

    /**
     * *****************************************************
     * 所有的回调以及postMessage的消息都执行在主线程中
     * *****************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SdkActivityMgr.update(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkActivityMgr.update(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkActivityMgr.update(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        SdkActivityMgr.update();
    }

    @Override
    public void onRestart() {
        SdkActivityMgr.update();
    }

    @Override
    public void onResume() {
        SdkActivityMgr.update();
    }

    @Override
    public void onPause() {
        SdkActivityMgr.update();
    }

    @Override
    public void onStop() {
        SdkActivityMgr.update();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        SdkActivityMgr.update();
        // Managed SDKs receive onDestroy before LuaJavaBridge.destroy runs.
        LuaJavaBridge.destroy();
    }

    @Override
    public void onHandleMessage(Message msg) {
        int id = msg.what;
        Bundle bundle = msg.getData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other callbacks, this result is not relayed to managed SDKs;
        // PermissionDispatcher alone handles it, using the Activity stored by init.
        PermissionDispatcher.handleRequestPermissionsResult(mContext, requestCode, permissions, grantResults);
    }
}
