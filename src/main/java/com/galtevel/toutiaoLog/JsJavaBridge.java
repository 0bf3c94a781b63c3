/*
 * Static bridge between Cocos JavaScript and Java. Script-side calls are logged and forwarded to
 * ToutiaoLogSdk for event logging, to SdkUserDefault for key-value settings, and to GaltevelSdk
 * for exit and debug display. Java-to-script traffic goes through runJavascriptString, which
 * evaluates text on the Cocos GL thread, and through a registered JavaToJavascriptCallback. Cocos
 * classes are found by name at run time, so when they are absent the failure is logged as a stack
 * trace and the work is skipped.
 */
package com.galtevel.toutiaoLog;

import android.util.Log;

import com.galtevel.toutiaoLog.toutiaoLog.ToutiaoLogSdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsJavaBridge {
    private static final String TAG = JsJavaBridge.class.getCanonicalName();

    // jsb: comminucated with cocosjs
    public static void logRegister(String method, boolean isSuccess) {
	Log.w(TAG, "logRegister method:" + method + " with result:" + isSuccess);

	ToutiaoLogSdk.shared().logRegister(method, isSuccess);
    }

    public static void logLogin(String method, boolean isSuccess) {
	Log.w(TAG, "logLogin method:" + method + " with result:" + isSuccess);

	ToutiaoLogSdk.shared().logLogin(method, isSuccess);
    }

    public static void logAccessAccount(String accountType, boolean isSuccess) {
	Log.w(TAG, "logAccessAcount type:" + accountType + " with result:" + isSuccess);

	// Forwards to the SDK method spelled logAccessAcount.
	ToutiaoLogSdk.shared().logAccessAcount(accountType, isSuccess);
    }

    public static void logPurchase(String contentId, String contentType, String contentName, int consumeQuantity,
	    String paymentChannel, String currencyType, boolean isSuccess, int orderAmount) {
	Log.w(TAG, "logPurchase type:" + contentId + " with name:" + contentType + " ,id:" + contentName + " "
		+ ",number:" + consumeQuantity + " "
		+ ",pay channel:" + paymentChannel + " ,currency:" + currencyType + " "
		+ ",success:" + isSuccess + " "
		+ ",currency amount:" + orderAmount);

	ToutiaoLogSdk.shared().logPurchase(contentId, contentType, contentName,
		consumeQuantity, paymentChannel, currencyType, isSuccess, orderAmount);
    }

    public static void logLevelUp(int level) {
	Log.w(TAG, "logLevelUp:" + level);

	ToutiaoLogSdk.shared().logLevelUp(level);
    }

    public static void logEvent(String eventName, String parameters) {
	Log.w(TAG, "logEvent :" + eventName + " with :" + parameters);

	ToutiaoLogSdk.shared().logEvent(eventName, parameters);
    }

    protected static void sendToJavascript(final String functionName, final String event, final String data) {
	try {
	    // Produces {"event":event,"data":data}; for example, event "closed" with data "1" sends
	    // {"event":"closed","data":"1"}.
	    JSONObject json = new JSONObject(makeEventJson(event));
	    json.put("data", data);
	    callbackToJavascript(functionName, json.toString());
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    public static void exit(final String title, final String msg) {
	GaltevelSdk.shared().exit(title, msg);
    }

    //设置回调
    public static void setJavaToJavascriptCallback(JavaToJavascriptCallback javaToJavascriptCallback) {
	JsJavaBridge.java2javascriptCallback = javaToJavascriptCallback;
    }

    public static void runJavascriptString(final String script)
    {
	Log.w(TAG, script);
	// The boolean result is ignored, so if the Cocos view is not available the script is never
	// run.
	runOnGLThread(new Runnable() {
	    @Override
	    public void run() {
		Log.w(TAG, "runOnGLThread:" + script);
      	    	try {
		    Class<?> aClass = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
		    try {
			Method m = aClass.getMethod("evalString",String.class);
			try {
			    // evalString is static, so it is invoked with a null receiver.
			    m.invoke(null, script);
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
	    }// run
	});// runOnGLThread
    }

    /**
     * 获取js与java之间回调的函数名称列表
     * @return 返回注册到java的js回调函数名称集合
     */
    public static Set<String> getJsCallbacks() {
	// Returns the live set itself, so changes made by a caller affect this class.
	return jsCallbacks;
    }

    public static void setUserDefault(String key, String value) {
	SdkUserDefault.shared().setString(key, value);
    }
    
    public static String getUserDefault(String key, String defaultValue) {
	return SdkUserDefault.shared().getString(key, defaultValue);
    }

    public static void setUserDefault(String key, float value) {
	// The float is widened to double for storage and narrowed back by the cast in the matching
	// getter.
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

    private static void callbackToJavascript(final String functionName, final String json)
    {
	// With no callback set, nothing happens and no queueing is tried. Otherwise the work is queued
	// on the GL thread, where it evaluates a call such as onAd({"event":"x"}); (queued again by
	// runJavascriptString) and then invokes the callback. If queueing fails, only the callback
	// runs, directly on the current thread.
	if (java2javascriptCallback != null && !runOnGLThread(new Runnable() {
            @Override
            public void run() {
		Log.d(TAG, "Run on openGL thread!");
		runJavascriptString(functionName + "(" + json + ");");
        java2javascriptCallback.callJavascriptFunctionWithString(functionName, json);
            }
        })) {
	    Log.w(TAG, "Dangerous,don't run on openGL thread!");
	    java2javascriptCallback.callJavascriptFunctionWithString(functionName, json);
	}
    }

    /**
     * Gets the Cocos view through its static getInstance and calls queueEvent, looked up on the
     * direct superclass of the instance's runtime class. Returns true only when that call
     * succeeded.
     */
    private static boolean runOnGLThread(Runnable rb) {
	boolean ret = false;
	try {
	    Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");
	    try {
		Method m = cls.getMethod("getInstance");
		try {
		    Object obj = m.invoke(null);
		    Class<?> subCls = obj.getClass().getSuperclass();
		    Method n = subCls.getDeclaredMethod("queueEvent", Runnable.class);
		    n.invoke(obj, rb);
		    ret = true;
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

        return ret;
    }

    /**
     * Returns {"event":event} as text, or null if the JSON cannot be built.
     */
    private static String makeEventJson(String event)
    {
	JSONObject json = new JSONObject();
	try {
	    json.put("event", event);
	    return json.toString();
	} catch (JSONException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    private static String appendEventJson(String eventJson, String event)
    {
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

    /**
     * Receives the JavaScript function name and the JSON argument text built by
     * callbackToJavascript.
     */
    public interface JavaToJavascriptCallback {
	int callJavascriptFunctionWithString(String libFunctionName, String jsonString);
    }
    private static JavaToJavascriptCallback java2javascriptCallback = null;

    private static Set<String> jsCallbacks = new HashSet<String>() ;
}
