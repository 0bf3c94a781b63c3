package com.galtevel;

import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GaltevelActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helpers: the game's activity started as the splash starts it, the log read back, and static
 * calls made by name on either package's copy of a class, as the game's scripts make them.
 */
public class App {
    /**
     * The application id the tests run as; the splash action and the storage folder are both built
     * from it.
     */
    public static final String PACKAGE = "com.galtevel.toutiao.ad";

    public static ActivityController<GaltevelActivity> startGame() {
        // The same action and flags the splash sets, as StartApp checks.
        Intent intent = new Intent(PACKAGE + ".action.SPLASH").addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(GaltevelActivity.class, intent).setup();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The JSON that each call of the JavaScript function carried, as GaltevelActivity logged it. */
    public static List<JSONObject> jsCalls(String function) throws JSONException {
        // A logged message looks like "call Javascript Function: onAdEvent WithString:{...}".
        // Everything after the prefix must be one JSON object.
        String prefix = "call Javascript Function: " + function + " WithString:";
        List<JSONObject> calls = new ArrayList<>();
        for (String message : logs(GaltevelActivity.class.getName())) {
            if (message.startsWith(prefix)) {
                calls.add(new JSONObject(message.substring(prefix.length())));
            }
        }
        return calls;
    }

    /** Calls the public method of that name and arity on target (a Class for a static method). */
    public static Object call(Object target, String name, Object... args) throws Exception {
        // A Class target means a static call, so invoke gets null as its receiver.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        // getMethods lists only public methods, inherited ones included. The first match wins, so
        // same-arity overloads are told apart only by argument type.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                return method.invoke(target instanceof Class ? null : target, args);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /** A Lua engine's side of either package's LuaJavaBridge: the ids it was asked to retain and release. */
    public static class LuaCalls implements com.galtevel.toutiaoAd.LuaJavaBridge.JavaToLuaCallback,
            com.galtevel.toutiaoLog.LuaJavaBridge.JavaToLuaCallback {
        public final List<Integer> retained = new ArrayList<>();
        public final List<Integer> released = new ArrayList<>();

        /**
         * Returns 0 and records nothing, because no Lua engine runs in the tests.
         */
        public int callLuaFunctionWithString(int function, String argument) {
            return 0;
        }

        public void retainLuaFunction(int function) {
            retained.add(function);
        }

        public void releaseLuaFunction(int function) {
            released.add(function);
        }
    }

    /**
     * A null argument matches any parameter, even a primitive one, and invoke then fails.
     */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] != null && !type.isInstance(args[i])) return false;
        }
        return true;
    }

    /**
     * Anything other than int, float, long or double is taken as boolean, so byte, short or char
     * never match.
     */
    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == float.class) return Float.class;
        if (primitive == long.class) return Long.class;
        if (primitive == double.class) return Double.class;
        return Boolean.class;
    }
}
