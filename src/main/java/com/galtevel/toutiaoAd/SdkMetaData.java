package com.galtevel.toutiaoAd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Reads the SDK settings from the application's meta-data in AndroidManifest.xml. A value that is
 * not there comes back as null.
 */
public class SdkMetaData {
    public static final String TTAD_APP_ID       = "TTAD_APP_ID";
    public static final String TTAD_APP_NAME     = "TTAD_APP_NAME";

    public static String getTTAdAppId(Context context) {
        return getMetaData(context, TTAD_APP_ID);
    }

    public static String getAppName(Context context) {
        return getMetaData(context, TTAD_APP_NAME);
    }

    public static boolean isSupportTTAd(Context context) {
        // True only when TTAD_APP_ID is present and not empty.
        return !TextUtils.isEmpty(getTTAdAppId(context));
    }

    /**
     * aapt stores a numeric value as a number, so every value is returned as its text.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data at all has a null metaData bundle.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a number or boolean into text, e.g. an id stored as the number
            // 5000001 comes back as "5000001".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing own package is treated like a missing key.
            return null;
        }
    }
}
