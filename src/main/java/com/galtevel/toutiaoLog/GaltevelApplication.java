/*
 * Application subclass that installs MultiDex, reads SDK metadata at startup, and forwards
 * lifecycle events of one chosen activity class to GaltevelSdk. The chosen class comes from
 * setMainActivity; until that is called it is null, and since an activity's class is never null,
 * no event is forwarded. Only the start, resume, pause, stop and destroy callbacks are forwarded.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.galtevel.toutiaoAd.SdkMetaData;

public class GaltevelApplication extends Application {

    private static final String TAG = GaltevelApplication.class.getCanonicalName();

    /**
     * Compared with ==, so only that exact class matches, not its subclasses.
     */
    private Class mainActivity;
    public void setMainActivity(Class mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
        public void onCreate() {
            super.onCreate();
            // Registered here so every activity started from now on reports through these
            // callbacks.
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // Return values are not kept; these calls only run at startup.
            SdkMetaData.getTTAdAppId(getApplicationContext());
            SdkMetaData.getAppName(getApplicationContext());
        }

    @Override
        public void onTerminate() {
            super.onTerminate();
        }

    /**
     * The field initializer runs when the application object is built, before onCreate, so the
     * callbacks exist when they are registered.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted.");

                if (activity.getClass() == mainActivity)
                    GaltevelSdk.shared().onStart();
            }

        @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed.");

                if (activity.getClass() == mainActivity)
                    GaltevelSdk.shared().onResume();
            }

        @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused.");

                if (activity.getClass() == mainActivity)
                    GaltevelSdk.shared().onPause();
            }

        @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped.");

                if (activity.getClass() == mainActivity)
                    GaltevelSdk.shared().onStop();
            }

        @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed.");

                if (activity.getClass() == mainActivity)
                    GaltevelSdk.shared().onDestroy();

            }

        @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

        @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }
    };

    @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // MultiDex has to be installed in attachBaseContext, before code from secondary dex
            // files is loaded, so doing it only in onCreate would be too late.
            MultiDex.install(this);
        }
}
