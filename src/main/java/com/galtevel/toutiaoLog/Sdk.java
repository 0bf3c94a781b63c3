/*
 * Base class for plug-in SDKs that follow the host Activity's lifecycle: constructing any subclass
 * registers it with SdkActivityMgr, which later calls the protected no-op hooks below. Each
 * instance owns a Handler that routes posted messages to onHandleMessage, and static fields hold
 * the one integrated SDK and a shared debug flag.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class Sdk
{
    public Sdk() { SdkActivityMgr.manage(this); }

    protected Activity mContext = null;
    protected Activity getContext() { return mContext; }

    protected static Sdk mIntegratedSdk;
    protected void asIntegratedSdk(Sdk isdk) { mIntegratedSdk = isdk; }
    public static Sdk getIntegratedSdk() { return mIntegratedSdk; }

    protected static boolean mDebugShow = false;
    protected void enableDebugShow(boolean enabled)  { mDebugShow = enabled; }
    public boolean isDebugShow() { return mDebugShow; }

    /**
     * Bound to the Looper of the constructing thread, so onHandleMessage runs on that thread.
     */
    protected Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) { onHandleMessage(msg); }
    };

    /**
     * Only handlerSdk's Handler is used: the message, with what set to id and carrying the bundle,
     * is delivered to handlerSdk.onHandleMessage, not to the caller's.
     */
    public void postMessage(Sdk handlerSdk, int id, Bundle bundle) {
        Message message = Message.obtain(handlerSdk.mHandler, id);
        message.setData(bundle);
        message.sendToTarget();
    }

    protected void onCreate() {    }
    protected void onNewIntent(Intent intent) {  }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   }
    protected void onStart() {  }
    protected void onRestart() {   }
    protected void onResume() {  }
    protected void onPause() {   }
    protected void onStop() {   }
    protected void onDestroy() { }
    protected void onBackPressed() {}
    protected void onHandleMessage(Message msg) { }
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    protected void onCreate(Bundle savedInstanceState) {
        // 该方法执行时，Activity中的setContentView可能未执行，所以这里这个方法不要有与UI操作相关内容
    }
}
