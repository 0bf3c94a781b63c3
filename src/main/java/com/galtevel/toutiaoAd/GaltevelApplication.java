/*
 * Initialises the ad SDK once per process and relays one activity's lifecycle to GaltevelSdk.
 * MultiDex is installed in attachBaseContext, and then onCreate reads the ad app id and app name
 * through SdkMetaData and passes them to TTAdSdk.init. A lifecycle-callbacks object is registered
 * for every activity, but only start, resume, pause, stop and destroy of the class given to
 * setMainActivity are forwarded to the GaltevelSdk singleton. Creation and saved state are not
 * forwarded.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class GaltevelApplication extends Application {

    private static final String TAG = GaltevelApplication.class.getName();
    /**
     * Stays null until setMainActivity is called, and while null no activity's class equals it, so
     * nothing is forwarded; setMainActivity must therefore run before the main activity starts.
     */
    private Class mainActivity;
    public void setMainActivity(Class MainActivity) {
        this.mainActivity = MainActivity;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate, before any activity of the process is created, so the first
        // start of the main activity is already seen.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Both values come through the application context, and whatever SdkMetaData returns is
        // passed unchanged to the ad config, including a null.
        String appId = SdkMetaData.getTTAdAppId(getApplicationContext());
        String appNam = SdkMetaData.getAppName(getApplicationContext());
        Log.w(TAG, "Find app id:" + appId);
        Log.w(TAG, "Find app name:" + appNam);
        // The Application itself is passed as the SDK's context, so the SDK does not hold an
        // activity that may later be destroyed.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(appNam)
                        .useTextureView(false) //不使用TextureView控件播放视频
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false)
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .build());
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so whatever MultiDex.install sets up is
        // ready before the ad SDK is initialised.
        MultiDex.install(this);
    }

    /**
     * The lifecycle calls below reach GaltevelSdk only for the activity whose class equals
     * mainActivity, as set by setMainActivity.
     */
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted.");
            // The test is class identity, so a subclass of the chosen activity does not match and
            // its events are not forwarded.
            if (activity.getClass() == mainActivity) {
                GaltevelSdk.shared().onStart();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed.");
            if (activity.getClass() == mainActivity) {
                GaltevelSdk.shared().onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused.");
            if (activity.getClass() == mainActivity) {
                GaltevelSdk.shared().onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped.");
            if (activity.getClass() == mainActivity) {
                GaltevelSdk.shared().onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed.");
            if (activity.getClass() == mainActivity) {
                // GaltevelSdk.onDestroy also releases the stored Lua function ids through
                // LuaJavaBridge.destroy.
                GaltevelSdk.shared().onDestroy();
            }
        }
    };
}
