/*
 * Lua counterpart of the JavaScript bridge. It keeps integer handles of Lua functions registered
 * from script, asks the installed JavaToLuaCallback to retain each one on registration, and to
 * release them all on destroy. Calls into that callback are queued on the Cocos GL thread when
 * possible and otherwise run on the calling thread. Set the callback before registering handles:
 * without it a handle is stored but never retained, and destroy then does nothing.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge {
    private static final String TAG = LuaJavaBridge.class.getCanonicalName();

    /**
     * Lua functions are named by integer handles, and each retain is meant to be matched by a
     * release.
     */
    public interface JavaToLuaCallback {
        int callLuaFunctionWithString(int func, String value);
        void retainLuaFunction(int func);
        void releaseLuaFunction(int func);
    }

    private static JavaToLuaCallback jtlcallback = null;
    /**
     * A HashSet, so a handle registered twice is stored once even though retain runs on each
     * registration.
     */
    private static Set<Integer> luaCallbacks = new HashSet<Integer>() ;

    public static void setAdMobRewardedVideoListener(int nHandler) {
	// The handle is recorded before retaining, so destroy will release it even when the callback
	// was missing at registration.
	luaCallbacks.add(nHandler);
	retainLuaFunction(nHandler);
    }

    //  设置回调
    public static void setJavaToLuaCallback(JavaToLuaCallback j2lcallback) {
        jtlcallback = j2lcallback;
    }

    public static Set<Integer> getLuaCallbacks() {
        return luaCallbacks;
    }

    public static void setUserDefault(String key, String value) {
	SdkUserDefault.shared().setString(key, value);
    }
    
    public static String getUserDefault(String key, String defaultValue) {
	return SdkUserDefault.shared().getString(key, defaultValue);
    }

    public static void setUserDefault(String key, float value) {
	SdkUserDefault.shared().setDouble(key, value);
    }
    
    public static float getUserDefault(String key, float defaultValue) {
	return (float)SdkUserDefault.shared().getDouble(key, defaultValue);
    }

    public static void setUserDefault(String key, int value) {
	SdkUserDefault.shared().setInt(key, value);
    }
    
    public static int getUserDefault(String key, int defaultValue) {
	return SdkUserDefault.shared().getInt(key, defaultValue);
    }

    public static void enableDebugTip(boolean flag) {
	GaltevelSdk.shared().enableDebugShow(flag);
    }

    private static void callbackToLua(final int nFunc, final String value) {
        if (jtlcallback != null && !runOnGLThread(new Runnable() {
            @Override
            public void run() {
            Log.d(TAG, "Run on openGL thread!");
            jtlcallback.callLuaFunctionWithString(nFunc, value);
            }
        })) {
        Log.w(TAG, "Dangerous,don't run on openGL thread!");
        jtlcallback.callLuaFunctionWithString(nFunc, value);
        }
    }

    public static void destroy() {
	// release lua function handlers
        if (jtlcallback != null && !runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Run on openGL thread!");
                for (Integer it: luaCallbacks) {
                    jtlcallback.releaseLuaFunction(it);
                }
                luaCallbacks.clear();
            }
        })) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                for (Integer it: luaCallbacks) {
                    jtlcallback.releaseLuaFunction(it);
                }
                luaCallbacks.clear();
            }
    }

    private static void retainLuaFunction(final int nHandler) {
        // With no callback set, the retain is skipped.
        if (jtlcallback != null && !runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Run on openGL thread!");
                jtlcallback.retainLuaFunction(nHandler);
            }
        })) {
                Log.w(TAG, "Dangerous,don't run on openGL thread!");
                jtlcallback.retainLuaFunction(nHandler);
        }
    }

    // 只对 Activity 适用
    private static boolean runOnGLThread(Runnable rb) {
        boolean bRet = false;
	// Queueing is tried only when the callback object is itself an Activity; otherwise false is
	// returned and callers run the work on the current thread.
	if (jtlcallback instanceof Activity) {
	    try {
		Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");
		try {
        Method m = cls.getMethod("getInstance");
		    try {
			Object obj = m.invoke(null);
			Class<?> subCls = obj.getClass().getSuperclass();
			Method n = subCls.getDeclaredMethod("queueEvent", Runnable.class);
			n.invoke(obj, rb);

			// Set only after queueEvent returned normally, so any reflection failure leaves false.
			bRet = true;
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

        return bRet;
    }

    private static String makeEventJson(String event) {
    	JSONObject json = new JSONObject();
    	try {
    	    json.put("event", event);
    	    return json.toString();
    	} catch (JSONException e) {
    	    e.printStackTrace();
    	    return null;
    	}
    }

    private static String appendEventJson(String eventJson, String event) {
    	try {
            JSONObject json = null;
            if (eventJson != null) {
                json = new JSONObject(eventJson);
            } else {
                json = new JSONObject();
            }
            json.put("event", event);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
