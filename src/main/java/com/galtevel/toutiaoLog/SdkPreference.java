/*
 * Wraps SharedPreferences for the Activity passed to init: a login type kept in its own
 * "loginType" file, plus typed key/value setters and getters on the "UserPreference" file. init
 * must run before any other call, since every method reads the stored Activity. SdkUserDefault
 * falls back to these setters and getters when no SD card is present.
 */
package com.galtevel.toutiaoLog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SdkPreference
{
    private static final String TAG = SdkPreference.class.getName();
    private static SdkPreference instance = new SdkPreference();
    private Activity mContext;

    private static final String PREFERENCE_NAME = "UserPreference";
    private SdkPreference() {}
    public static SdkPreference shared() { return instance; }

    public void init(Activity context) { mContext = context; }

    /** 存储登录类型 */
    public void saveLoginType(int loginType) {
        Log.d(TAG, "Save login type "+loginType);
        // The login type lives in a separate file from the general preferences, under the key
        // "type".
        SharedPreferences preferences = mContext.getSharedPreferences("loginType", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("type", loginType);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    public int getLoginType() {
        SharedPreferences preferences = mContext.getSharedPreferences("loginType", Context.MODE_PRIVATE);
        // Returns 0 when no login type was ever saved.
        int type = preferences.getInt("type", 0);

        Log.d(TAG, "Save login type "+type);
        return type;
    }

    // 以下只是简单的封装，可直接调用 SharedPreferences 的库方法
    public void setPreference(String key, String val) {
        // Every typed setter and getter below shares this one file, so using the same key with two
        // types overwrites the earlier value.
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public void setPreference(String key, float val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, val);
        editor.apply();
    }

    public void setPreference(String key, int val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public void setPreference(String key, boolean val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public void setPreference(String key, long val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public String getPreference(String key, String defVal) {
        String val;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A key stored with another type makes the typed getter throw ClassCastException; it is
        // caught and the default returned, e.g. after setPreference("k", 5), getPreference("k",
        // "x") gives "x".
        try {
            val = preferences.getString(key, defVal);
        } catch(Exception e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public float getPreference(String key, float defVal) {
        float val;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        try {
            // SdkUserDefault narrows doubles to float before reaching these float overloads, so
            // only float precision is kept.
            val = preferences.getFloat(key, defVal);
        } catch(Exception e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public int getPreference(String key, int defVal) {
        int val;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        try {
            // The same type-mismatch fallback applies: a key written as a long is not read back as
            // an int here, and defVal is returned.
            val = preferences.getInt(key, defVal);
        } catch(Exception e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public boolean getPreference(String key, boolean defVal) {
        boolean val;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        try {
            val = preferences.getBoolean(key, defVal);
        } catch(Exception e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }

    public long getPreference(String key, long defVal) {
        long val;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        try {
            val = preferences.getLong(key, defVal);
        } catch(Exception e) {
            e.printStackTrace();
            val = defVal;
        }

        return val;
    }
}
