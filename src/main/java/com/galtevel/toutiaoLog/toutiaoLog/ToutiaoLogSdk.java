package com.galtevel.toutiaoLog.toutiaoLog;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.galtevel.toutiaoAd.SdkMetaData;
import com.galtevel.toutiaoLog.Sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条打点类
 */
public class ToutiaoLogSdk extends Sdk {

    /**
     * Event reports, used as one shared instance. init must run first, because the log SDK drops
     * what it is sent before that.
     */
    private final String TAG = ToutiaoLogSdk.class.getName();

    /**
     * The instance is built on the first call, and class loading makes that thread-safe.
     */
    public static ToutiaoLogSdk shared() {
        return ToutiaoLogSdk.SharedInstanceHolder.instance;
    }

    /**
     * Private, so shared() is the only way to get an instance.
     */
    private ToutiaoLogSdk() {
    }

    private static class SharedInstanceHolder {
        public static ToutiaoLogSdk instance = new ToutiaoLogSdk();
    }

    //! 初始化
    public void init(Activity context) {
        Log.w(TAG, "init");
        // Kept in mContext, which comes from Sdk.
        mContext = context;

        // The application context goes in, so the log SDK does not hold the activity. The app id
        // is null when TTAD_APP_ID is missing.
        AppLog.init(mContext.getApplicationContext(), SdkMetaData.getTTAdAppId(mContext));
    }

    public void logRegister(String method, boolean isSuccess) {
        GameReportHelper.onEventRegister(method, isSuccess);
    }

    public void logLogin(String method, boolean isSuccess) {
        GameReportHelper.onEventLogin(method, isSuccess);
    }

    public void logAccessAcount(String accountType, boolean isSuccess) {
        GameReportHelper.onEventAccessAccount(accountType, isSuccess);
    }

    public void logPurchase(String contentType, String contentName, String contentId, int contentNumber,
                            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        // The order follows onEventPurchase: isSuccess comes before currencyAmount.
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber,
                paymentChannel, currency, isSuccess, currencyAmount);
    }

    public void logLevelUp(int level) {
        GameReportHelper.onEventUpdateLevel(level);
    }

    /**
     * parameters is the text of a JSON object; text that is not one is printed and nothing is sent.
     */
    public void logEvent(String eventName, String parameters) {
        try {
            // An empty object "{}" sends the event with no parameters.
            AppLog.onEventV3(eventName, new JSONObject(parameters));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
