/*
 * Hosts the Cocos2d-x game, keeps the screen on, and registers itself as the Java-to-JavaScript
 * callback for three bridge classes. It forwards lifecycle, intent and activity-result events to
 * the appsflyer, toutiaoAd and toutiaoLog SDK singletons. On start, restart, resume, pause,
 * new-intent and activity-result events the superclass runs first and the SDKs follow. On stop and
 * destroy the SDKs run first and the superclass last. Back-key events are consumed here and routed
 * only to the toutiaoAd SDK.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.galtevel.appsflyer.JsJavaBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GaltevelActivity extends Cocos2dxActivity
        implements com.galtevel.appsflyer.JsJavaBridge.JavaToJavascriptCallback, com.galtevel.toutiaoAd.JsJavaBridge.JavaToJavascriptCallback,com.galtevel.toutiaoLog.JsJavaBridge.JavaToJavascriptCallback {
    /**
     * Fully qualified class name, used as the tag by every Log call except the task log in
     * onCreate, which passes a literal tag.
     */
    private final String TAG = GaltevelActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.d(TAG, "onCreate");

        //打印任务id及是否为任务根Activity
        Log.d("GaltevelActivity", "Task id:" + getTaskId() + ", is root task:" + isTaskRoot());

        super.onCreate(savedInstanceState);

        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // All three callbacks are set before any SDK init call below, and they all point at this
        // same activity.
        JsJavaBridge.setJavaToJavascriptCallback(this);
        com.galtevel.toutiaoAd.JsJavaBridge.setJavaToJavascriptCallback(this);
        com.galtevel.toutiaoLog.JsJavaBridge.setJavaToJavascriptCallback(this);

        //管理外置存储
        com.galtevel.toutiaoAd.GaltevelSdk.shared().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Write external storage");
        com.galtevel.toutiaoAd.GaltevelSdk.shared().addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "Read external storage");
        //管理电话
        com.galtevel.toutiaoAd.GaltevelSdk.shared().addPermission(Manifest.permission.READ_PHONE_STATE, "Read phone state");

        // The three permissions above are added to the toutiaoAd SDK before its init call. Each
        // SDK then gets init with this activity, followed by onCreate with the same saved state.
        com.galtevel.toutiaoAd.GaltevelSdk.shared().init(this);
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onCreate(savedInstanceState);

        com.galtevel.toutiaoLog.GaltevelSdk.shared().init(this);
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onCreate(savedInstanceState);

        com.galtevel.appsflyer.GaltevelSdk.shared().init(this);		//初始化AppsFlyer
        com.galtevel.appsflyer.GaltevelSdk.shared().onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        com.galtevel.appsflyer.GaltevelSdk.shared().onStart();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onStart();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onStart();

    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        // Calls the superclass focus handler directly, so any override of onWindowFocusChanged in
        // this class is bypassed; onResume does the same.
        super.onWindowFocusChanged(true);
        com.galtevel.appsflyer.GaltevelSdk.shared().onRestart();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onRestart();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onRestart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        super.onWindowFocusChanged(true);
        com.galtevel.appsflyer.GaltevelSdk.shared().onResume();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onResume();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        // Focus is reported as lost before super.onPause runs, the mirror of onResume, which
        // reports focus after super.onResume.
        super.onWindowFocusChanged(false);
        super.onPause();
        com.galtevel.appsflyer.GaltevelSdk.shared().onPause();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onPause();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        // SDKs are stopped before super.onStop, the reverse of onStart, where the superclass
        // starts first.
        com.galtevel.appsflyer.GaltevelSdk.shared().onStop();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onStop();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        com.galtevel.appsflyer.GaltevelSdk.shared().onDestroy();
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onDestroy();
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        com.galtevel.appsflyer.GaltevelSdk.shared().onNewIntent(intent);
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onNewIntent(intent);
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        com.galtevel.appsflyer.GaltevelSdk.shared().onActivityResult(requestCode, resultCode, data);
        com.galtevel.toutiaoAd.GaltevelSdk.shared().onActivityResult(requestCode, resultCode, data);
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the toutiaoLog SDK receives permission results; the other two SDKs are not told.
        com.galtevel.toutiaoLog.GaltevelSdk.shared().onRequestPermissionsResult(requestCode, permissions, grantResults);
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key return true, so the superclass never sees
        // them. Only ACTION_UP calls onBackPressed, so one press triggers it once rather than
        // twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                com.galtevel.toutiaoAd.GaltevelSdk.shared().onBackPressed();
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public int callJavascriptFunctionWithString(String name, String paramString){
        // Serves all three bridges through one method, but it only logs the name and parameter at
        // warning level and always returns 0. No JavaScript is run in this method.
        Log.w(TAG, "call Javascript Function: " + name + " WithString:" + paramString);
        return 0;
    }
}
