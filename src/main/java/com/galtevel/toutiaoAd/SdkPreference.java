/*
 * Wraps Android SharedPreferences behind one process-wide instance. It must be given an Activity
 * through init before any read or write, since every method calls getSharedPreferences on that
 * stored context. The login type lives in its own preferences file under key "type", and all other
 * typed values share one named file. Setters queue their writes with apply, so they return before
 * the data reaches disk. Getters catch lookup failures, such as a value stored under another type,
 * and fall back to the caller's default.
 */
package com.galtevel.toutiaoAd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import static android.content.Context.MODE_PRIVATE;

public class SdkPreference {
    private static final String TAG = SdkPreference.class.getName();

    private static final String PREFERENCE_NAME = "UserPreference";

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static SdkPreference instance = new SdkPreference();

    /**
     * Null until init runs, so any read or write before that throws NullPointerException.
     */
    private Activity mContext = null;

    public static SdkPreference shared() {
        return instance;
    }

    private SdkPreference() {

    }

    /**
     * A later call replaces the stored Activity for all following calls.
     */
    public void init(Activity context) {
        mContext = context;
    }

    public void saveLoginType(int type)
    {
        Log.d(TAG, "Save login type " + type);

        // This is a separate file from PREFERENCE_NAME, so getPreference("type", ...) cannot see
        // the login type.
        SharedPreferences preferences = mContext.getSharedPreferences("loginType", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("type",type);
        editor.apply();
    }

    public int getLoginType()
    {
        SharedPreferences preferences = mContext.getSharedPreferences("loginType", MODE_PRIVATE);
        // Returns 0 when no login type has been saved.
        int type = preferences.getInt("type",0);

        Log.d(TAG, "Save login type " + type);

        return type;
    }

    /**
     * Each overload uses its own put call. A key must be read back through the getter of the same
     * type, or the lookup fails and the default is returned.
     */
    public void setPreference(String name, String value) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * SdkUserDefault narrows doubles to this float overload when no SD card is present.
     */
    public void setPreference(String name, float value) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(name, value);
        editor.apply();
    }

    public void setPreference(String name, int value) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public void setPreference(String name, boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public void setPreference(String name, long value) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * Returns deft_str when the key is absent. The catch covers a failing lookup, for example a
     * key written as an int and read as a String, which prints the trace and also yields the
     * default.
     */
    public String getPreference(String name, String deft_str) {

        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);

        try {
            return preferences.getString(name, deft_str);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return deft_str;
    }

    public float getPreference(String name, float deft_int) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        try {
            return preferences.getFloat(name, deft_int);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deft_int;
    }

    public int getPreference(String name, int deft_int) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        try {
            return preferences.getInt(name, deft_int);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return deft_int;
    }

    public boolean getPreference(String name, boolean deft_bool) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        try {
            return preferences.getBoolean(name, deft_bool);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deft_bool;
    }

    public long getPreference(String name, long deft) {

        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        try {
            return preferences.getLong(name, deft);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deft;
    }
}
