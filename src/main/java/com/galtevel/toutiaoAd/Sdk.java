/*
 * Base class for the integrated sdks: each instance registers itself with SdkActivityMgr on
 * construction, so its empty lifecycle hooks receive forwarded activity events. Subclasses
 * override only the hooks they need. A per-instance Handler routes posted messages to
 * onHandleMessage. The integrated-sdk reference and the debug flag are static and shared by all
 * instances.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 可以管理整合的各种SDK的父类
 */
public abstract class Sdk {

    protected static Sdk mIntegratedSdk;
    protected Activity mContext = null;

    // 用于不同线程之间消息传递
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    public Sdk() {
        // Runs before the subclass constructor body, which lets a subclass such as GaltevelSdk
        // unregister itself right after.
        SdkActivityMgr.manage(this);
    }

    protected Activity getContext() { return mContext; }


    // 将本SDK作为整合SDK
    protected void asIntegratedSdk(Sdk sdk) { mIntegratedSdk = sdk; }
    public static Sdk getIntegratedSdk() { return mIntegratedSdk; }

    // SDK的一些公共的代码
    protected static boolean mDebugShow = false;

    protected void enableDebugShow(boolean b) { mDebugShow = b; }
    public boolean isDebugShow() { return mDebugShow; }
    /**
     * The message goes to the target sdk's handler and arrives in its onHandleMessage with cmd as
     * what and bundle as data, on that handler's thread.
     */
    public void postMessage(Sdk sdk, int cmd, Bundle bundle) {
        Message msg = Message.obtain(sdk.mHandler, cmd);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    // * 可以直接覆盖 *
    protected void onCreate() {};
    protected void onCreate(Bundle bundle) {};
    protected void onNewIntent(Intent intent) {}
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {}
    protected void onStart() {}
    protected void onRestart() {}
    protected void onResume() {}
    protected void onPause() {}
    protected void onStop() {}
    protected void onDestroy() {}
    protected void onBackPressed() {}
    protected void onHandleMessage(Message msg) {}
    protected void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {}

}
