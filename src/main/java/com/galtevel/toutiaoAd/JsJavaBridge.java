/*
 * Static calls from JavaScript drive the rewarded video of ToutiaoAdSdk and read and write user
 * defaults. Ad events travel back as JSON text of the form {"event":name,"data":value} to a
 * JavaScript function named by the callbackId. Delivery goes through callbackToJavascript, which
 * queues work on the Cocos2d-x GL thread found by reflection. There it evaluates
 * "callbackId(json);" and also calls the registered Java callback; if queueing fails, it calls
 * only the Java callback on the current thread. Nothing is delivered until
 * setJavaToJavascriptCallback has stored a non-null callback.
 */
package com.galtevel.toutiaoAd;

import android.util.Log;

import com.galtevel.toutiaoAd.toutiaoAd.ToutiaoAdSdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// 原生代码向js传递数据的桥梁
public class JsJavaBridge {

    //handle string command
    public interface JavaToJavascriptCallback {
        /**
         * callbackToJavascript ignores the returned int.
         */
        public int callJavascriptFunctionWithString(String name, String argument);
    }

    private static final String TAG = JsJavaBridge.class.getName();

    /**
     * The arguments pass to ToutiaoAdSdk unchanged; their meaning is defined there.
     */
    public static void loadRewardedVideoAd(String ad, int orientation, String extra) {
        Log.d(TAG, "loadRewardedVideoAd ad:" + ad + ", orientation:" + orientation + ",extral:" + extra);
        ToutiaoAdSdk.shared().loadRewardedVideoAd(ad,orientation,extra);
    }

    public static boolean isRewardedVideoAvailable() {
        boolean result = ToutiaoAdSdk.shared().isRewardedVideoAvailable();
        Log.d(TAG, "isRewardedVideoAvailable:" + result);
        return result;
    }

    public static void showRewardedVideoAd() {
        Log.d(TAG, "showRewardedVideoAd");
        ToutiaoAdSdk.shared().showRewardedVideoAd();
    }

    /**
     * The listener captures callbackId and uses it as the JavaScript function name for each ad
     * event, with the ad string as the data.
     */
    public static void setAdEventListener(final String callbackId) {
        Log.d(TAG, "setAdEventListener:" + callbackId);
        ToutiaoAdSdk.shared().setAdEventListener(new SdkListener.TTRewardedVideoListener() {
            @Override
            public void onAdOpened(String ad) {
                Log.d(TAG, "onAdOpened");
                sendToJavascript(callbackId, "opened", ad);
            }
            @Override
            public void onAdClosed(String ad) {
                Log.d(TAG, "onAdClosed");
                sendToJavascript(callbackId, "closed", ad);
            }
            @Override
            public void onAdClicked(String ad) {
                Log.d(TAG, "onAdClicked");
                sendToJavascript(callbackId, "clicked", ad);
            }
            @Override
            public void onAdFailed(String ad){
                Log.d(TAG, "onAdFailed");
                sendToJavascript(callbackId, "failed", ad);
            }
            @Override
            public void onAdSkipped(String ad) {
                Log.d(TAG, "onAdSkipped");
                sendToJavascript(callbackId, "skipped", ad);
            }
            @Override
            public void onAdCompleted(String ad) {
                Log.d(TAG, "onAdCompleted");
                sendToJavascript(callbackId, "completed", ad);
            }
            @Override
            public void onAdVerified(String ad, boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.d(TAG, "onAdVerified");
                // The slot's JSON carries the SDK's verdict and reward, so a failed verification
                // can be told from a passed one.
                try {
                    // The ad string must be JSON object text, otherwise the exception is printed
                    // and no verified event is sent; e.g. {"id":"a"} with true, 10 and "coin"
                    // becomes
                    // {"id":"a","rewardverify":true,"rewardamount":10,"rewardname":"coin"}.
                    JSONObject data = new JSONObject(ad);
                    data.put("rewardverify", rewardVerify);
                    data.put("rewardamount", rewardAmount);
                    data.put("rewardname", rewardName);
                    sendToJavascript(callbackId, "verified", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected static void sendToJavascript(String callbackId, String event, String value) {
        try {
            // Starts from {"event":event} as built by makeEventJson.
            JSONObject json = new JSONObject(makeEventJson(event));
            // The value goes in as a string, so JSON text arrives escaped and must be parsed again
            // in JavaScript, e.g. "closed" with {"a":1} gives
            // {"event":"closed","data":"{\"a\":1}"}; org.json drops the key when value is null.
            json.put("data", value);

            callbackToJavascript(callbackId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirmation dialog whose Ok button kills the process.
     */
    public static void exit(String title, String message) {
        GaltevelSdk.shared().exit(title, message);
    }


    //++++++++++++++++++++++++++++++ Common Function ++++++++++++++++++++++++++++++
    private static JavaToJavascriptCallback java2javascriptCallback;

    /**
     * Passing null turns off every callback that callbackToJavascript would make.
     */
    public static void setJavaToJavascriptCallback(JavaToJavascriptCallback cb) {
        JsJavaBridge.java2javascriptCallback = cb;
    }

    /**
     * The script is queued on the GL thread, and if queueing fails the return value is ignored and
     * the script is not run at all.
     */
    public static void runJavascriptString(final String script) {
        Log.w(TAG, script);
        final Runnable run2JSRunnable = new Runnable() {
            public void run() {
                Log.w(TAG, "runOnGLThread:" + script);
                try {
                    // Reflection means this class has no compile-time reference to Cocos2d-x; if
                    // the class or method is absent, the stack trace is printed and nothing is
                    // evaluated.
                    Class<?> jsbClass = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
                    try {
                        Method evalStringMethod = jsbClass.getMethod("evalString", String.class);
                        try {
                            // A null receiver means evalString is called as a static method.
                            evalStringMethod.invoke(null, script);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        runOnGLThread(run2JSRunnable);
    }

    private static Set<String> jsCallbacks = new HashSet<String>();

    /**
     * The live set is returned, so changes made by callers change the shared state.
     */
    public static Set<String> getJsCallbacks() {
        return jsCallbacks;
    }

    public static void setUserDefault(String key, String value) {
        SdkUserDefault.shared().setString(key, value);
    }

    public static String getUserDefault(String key, String def) {
        return SdkUserDefault.shared().getString(key, def);
    }

    /**
     * Stored as a double and narrowed back on read; float to double to float is exact, so the
     * value round-trips.
     */
    public static void setUserDefault(String key, float value) {
        SdkUserDefault.shared().setDouble(key, value);
    }

    public static float getUserDefault(String key, float def) {
        return (float)SdkUserDefault.shared().getDouble(key, def);
    }

    public static void setUserDefault(String key, int value) {
        SdkUserDefault.shared().setInt(key, value);
    }

    public static int getUserDefault(String key, int def) {
        return SdkUserDefault.shared().getInt(key, def);
    }

    /**
     * The flag is static in Sdk, so it is shared by every Sdk instance.
     */
    public static void enableDebugTip(boolean flag) {
        GaltevelSdk.shared().enableDebugShow(flag);
    }

    /**
     * functionName is the callbackId given to setAdEventListener.
     */
    private static void callbackToJavascript(final String functionName, final String argument) {
        if (java2javascriptCallback != null) {
            final Runnable callJavascriptFunctionString = new Runnable() {
                public void run() {
                    Log.d(TAG, "Run on openGL thread!");
                    // runJavascriptString queues yet another task, so the script runs in a later
                    // GL task, after the Java callback below has already been called.
                    runJavascriptString(functionName + "(" + argument + ");");

                    java2javascriptCallback.callJavascriptFunctionWithString(functionName, argument);
                }
            };

            // runOnGLThread returns true only once queueEvent has been invoked; on this fallback
            // path JavaScript gets the event through the Java callback alone.
            if (!runOnGLThread(callJavascriptFunctionString)) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                //if fails on openGL thread, just invoke it directly on current thread.
                java2javascriptCallback.callJavascriptFunctionWithString(functionName, argument);
            }
        }
    }

    /**
     * Finds the GL view singleton through getInstance, then calls queueEvent on it with r; any
     * missing class or method, or a failed call, is printed, and false is returned.
     */
    private static boolean runOnGLThread(Runnable r) {
        try {
            Class<?> glViewClass = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");

            try {
                Method getInstanceMethod = glViewClass.getMethod("getInstance");

                try {
                    Object cocos2dxGLSurfaceView = getInstanceMethod.invoke(null);

                    // getDeclaredMethod sees only methods declared on this exact class, so
                    // queueEvent must be declared on the view's direct superclass.
                    Class<?> queueEvent = cocos2dxGLSurfaceView.getClass().getSuperclass();

                    try {
                        Method queueEventMethod = queueEvent.getDeclaredMethod("queueEvent", java.lang.Runnable.class);

                        queueEventMethod.invoke(cocos2dxGLSurfaceView, r);

                        return true;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Returns text such as {"event":"opened"}; it is null only if put throws.
     */
    private static String makeEventJson(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", event);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the event key to existing JSON object text, e.g. ({"a":1}, "x") gives
     * {"a":1,"event":"x"}; a null value starts from an empty object, and invalid JSON gives null.
     */
    private static String appendEventJson(String value, String event) {
        try {
            JSONObject jsonObject = value != null ? new JSONObject(value) : new JSONObject();
            jsonObject.put("event", event);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
