/*
 * Static bridge for the Lua side: it keeps Lua function ids, retains each one through the
 * JavaToLuaCallback when it is added, and releases them all in destroy. It also reads and writes
 * user defaults. Each call into the callback is queued on the Cocos2d-x GL thread when possible,
 * and otherwise runs on the current thread. Queueing is tried only when the callback object is an
 * Activity. With no callback set, retain, callbacks and destroy do nothing.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge
{
    //handle string command
    public interface JavaToLuaCallback
    {
        /**
         * listener is a Lua function id handed over from Lua.
         */
        public int  callLuaFunctionWithString(int listener, String command);
        public void retainLuaFunction(int listener);
        public void releaseLuaFunction(int listener);
    }

    private static final String TAG   = LuaJavaBridge.class.getName();
    /**
     * Being a set, an id added twice is stored once, so destroy releases it once.
     */
    private static Set<Integer> luaCallbacks = new HashSet<Integer>();

    /**
     * If no callback is set yet, the id is stored but not retained, and it is still released by a
     * later destroy once a callback exists.
     */
    public static void setAdMobRewardedVideoListener(int callback){
        luaCallbacks.add(callback);
        retainLuaFunction(callback);
    }

    //++++++++++++++++++++++++++++++ Common Function ++++++++++++++++++++++++++++++
    private static JavaToLuaCallback jtlcallback;

    /**
     * This also decides the threading: only an Activity implementation lets runOnGLThread try the
     * GL queue.
     */
    public static void setJavaToLuaCallback(JavaToLuaCallback cb) {
        LuaJavaBridge.jtlcallback = cb;
    }

    /**
     * The live set is returned, not a copy.
     */
    public static Set<Integer> getLuaCallbacks(){
        return luaCallbacks;
    }

    public static void setUserDefault(String key, String value){
        SdkUserDefault.shared().setString(key, value);
    }

    public static String getUserDefault (String key, String def){
        return SdkUserDefault.shared().getString(key, def);
    }

    public static void setUserDefault(String key, float value){
        SdkUserDefault.shared().setDouble(key, value);
    }

    /**
     * Stored as a double and narrowed back on read, which returns the same float.
     */
    public static float getUserDefault (String key, float def){
        return (float)SdkUserDefault.shared().getDouble(key, def);
    }

    public static void setUserDefault(String key, int value){
        SdkUserDefault.shared().setInt(key, value);
    }

    public static int getUserDefault (String key, int def){
        return SdkUserDefault.shared().getInt(key, def);
    }

    public static void enableDebugTip(boolean flag) {
        GaltevelSdk.shared().enableDebugShow(flag);
    }

    /**
     * The argument is handed over as a plain string on the GL thread, or directly when queueing
     * fails.
     */
    private static void callbackToLua(final int luaFunctionId, final String argument) {
        if (jtlcallback != null) {
            final Runnable callCCLua = new Runnable() {
                public void run() {
                    Log.d(TAG, "Run on openGL thread!");
                    jtlcallback.callLuaFunctionWithString(luaFunctionId, argument);
                }
            };

            if (!runOnGLThread(callCCLua)) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                //if fails on openGL thread, just invoke it directly on current thread.
                jtlcallback.callLuaFunctionWithString(luaFunctionId, argument);
            }
        }
    }

    /**
     * Releases every stored Lua function id and forgets them, so a second call releases none again.
     */
    public static void destroy (){
        if (jtlcallback != null) {
            final Runnable destroyRunnable = new Runnable() {
                public void run() {
                    Log.d(TAG, "Run on openGL thread!");
                    // The set is read when the task runs, so ids added between destroy and that
                    // moment are released too.
                    for (Integer function : luaCallbacks) {
                        jtlcallback.releaseLuaFunction(function);
                    }
                    luaCallbacks.clear();
                }
            };

            if (!runOnGLThread(destroyRunnable)) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                for (Integer function : luaCallbacks) {
                    jtlcallback.releaseLuaFunction(function);
                }
                luaCallbacks.clear();
            }
        }
    }

    /**
     * Retained on the GL thread when possible, so the retain happens later than this call returns.
     */
    private static void retainLuaFunction(final int luaFunctionId) {
        if (jtlcallback != null) {
            final Runnable retainRunnable = new Runnable() {
                public void run() {
                    Log.d(TAG, "Run on openGL thread!");
                    jtlcallback.retainLuaFunction(luaFunctionId);
                }
            };

            if (!runOnGLThread(retainRunnable)) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                //if fails on openGL thread, just invoke it directly on current thread.
                jtlcallback.retainLuaFunction(luaFunctionId);
            }
        }
    }

    private static boolean runOnGLThread(Runnable r) {

        // For any other callback this returns false at once, and every caller then runs its work
        // on the current thread.
        if (jtlcallback instanceof Activity) {
            try {
                Class<?> glViewClass = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");

                try {
                    Method getInstanceMethod = glViewClass.getMethod("getInstance");

                    try {
                        Object cocos2dxGLSurfaceView = getInstanceMethod.invoke(null);

                        // getDeclaredMethod below only finds queueEvent if it is declared on this
                        // direct superclass of the view.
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
        }

        return false;
    }


    /**
     * Returns text such as {"event":"x"}, or null if put throws.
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
     * Merges the event key into existing JSON object text; null starts from an empty object, and
     * invalid JSON gives null.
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
