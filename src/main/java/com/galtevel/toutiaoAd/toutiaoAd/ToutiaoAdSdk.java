/*
 * Wraps the bytedance open ad SDK's rewarded video as one shared instance. init must run first: it
 * stores the activity and creates the TTAdNative that loading needs. loadRewardedVideoAd stores
 * the returned ad and marks it ready once the video is cached. showRewardedVideoAd hands that ad
 * to the SDK on the UI thread and keeps it as the playing ad. Closing the ad reloads it with the
 * same arguments. Every event reaches the listener as a JSON string of the ad slot. onResume shows
 * the playing ad again when playback was interrupted.
 */
package com.galtevel.toutiaoAd.toutiaoAd;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galtevel.toutiaoAd.Sdk;
import com.galtevel.toutiaoAd.SdkListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条广告类
 */
public class ToutiaoAdSdk extends Sdk {

    private final String TAG = ToutiaoAdSdk.class.getName();
    private TTAdNative mTTAdNative;
    /**
     * Set by onRewardVideoCached and cleared when a new load starts or the ad is shown.
     */
    private boolean bRewardedVideoLoaded = false;
    /**
     * True from the moment an ad is shown until it is closed, skipped or fails. onResume reads it.
     */
    private boolean bIsPlayRewardedVideoAd = false;
    private SdkListener.TTRewardedVideoListener mRewardedVideoListener;
    /**
     * The loaded ad that is waiting to be shown. It is set to null as soon as it is shown.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * The ad currently playing, kept so that onResume can show it again.
     */
    private TTRewardVideoAd mttRewardVideoAdCached;

    public static ToutiaoAdSdk shared() {
        return ToutiaoAdSdk.SharedInstanceHolder.instance;
    }

    private ToutiaoAdSdk() {
    }

    /**
     * The JVM creates the instance once, on the first call to shared(), and class initialization
     * makes that creation thread-safe.
     */
    private static class SharedInstanceHolder {
        public static ToutiaoAdSdk instance = new ToutiaoAdSdk();
    }

    //! 初始化 这个函数被调用后才可以进行广告的其他调度。
    public void init(Activity context) {
        Log.w(TAG, "init");
        mContext = context;

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(mContext);
        // The ad native is built on the application context rather than the activity passed in.
        mTTAdNative = ttAdManager.createAdNative(mContext.getApplicationContext());

    }

    //! 载入激励视频
    public void loadRewardedVideoAd(final String codeId, final int orientation, final String extra) {
        Log.w(TAG, "loadRewardedVideoAd codeId:" + codeId + ", orientation:" + orientation + ",extra:" + extra);

        // Clearing the flag here makes isRewardedVideoAvailable report false until this request's
        // video is cached.
        bRewardedVideoLoaded = false;
        // The slot fixes a 1080x1920 accepted image size and an empty user ID. Its values reappear
        // in the JSON sent to listeners.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setMediaExtra(extra)
                .setOrientation(orientation)
                .build();
        // If init has not run, mTTAdNative is null and this call throws.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Each callback reports this captured slot, so every event from one load carries the
            // same JSON.
            private AdSlot slot = adSlot;

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError:" + slot.toString() + ",Code:" + code + ",message:" + message);
                // A failed load leaves the ready flag false and does not retry.
                if (mRewardedVideoListener != null)
                    mRewardedVideoListener.onAdFailed(toStringRewardedVideoAd(slot));
            }

            @Override
            public void onRewardVideoCached() {
                Log.w(TAG, "onRewardVideoCached:" + slot.toString());
                // The ad can be shown once onRewardVideoAdLoad has stored it, but this flag turns
                // true only when the video is cached.
                bRewardedVideoLoaded = true;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                // This replaces any earlier loaded ad that was never shown.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    /**
                     * 激励视频广告页面展示
                     */
                    @Override
                    public void onAdShow() {
                        Log.w(TAG, "onAdShow:" + slot.toString());
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdOpened(toStringRewardedVideoAd(slot));
                    }

                    /**
                     * 激励视频广告点击
                     */
                    @Override
                    public void onAdVideoBarClick() {
                        Log.w(TAG, "onAdVideoBarClick:" + slot.toString());
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdClicked(toStringRewardedVideoAd(slot));
                    }

                    /**
                     * 激励视频广告关闭
                     */
                    @Override
                    public void onAdClose() {
                        Log.w(TAG, "onAdClose:" + slot.toString());
                        // Playing state is cleared before the listener runs, so a listener that
                        // calls show again sees nothing in play.
                        bIsPlayRewardedVideoAd = false;
                        mttRewardVideoAdCached = null;
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdClosed(toStringRewardedVideoAd(slot));
                        //!广告关闭后，重新加载广告
                        loadRewardedVideoAd(codeId, orientation, extra);
                    }

                    /**
                     * 视频播放完成回调
                     */
                    @Override
                    public void onVideoComplete() {
                        Log.w(TAG, "onVideoComplete:" + slot.toString());
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdCompleted(toStringRewardedVideoAd(slot));
                    }

                    /**
                     * 视频播放出错回调
                     */
                    @Override
                    public void onVideoError() {
                        // An error or a skip clears playing state like a close does, but starts no
                        // reload.
                        bIsPlayRewardedVideoAd = false;
                        mttRewardVideoAdCached = null;
                        Log.w(TAG, "onVideoError:" + slot.toString());
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdFailed(toStringRewardedVideoAd(slot));
                    }

                    /**
                     * 视频播放完成后的奖励验证回调
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.w(TAG, "onRewardVerify:" + slot.toString());
                        // The verification result, amount and name are passed on exactly as the
                        // SDK gives them.
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdVerified(toStringRewardedVideoAd(slot), rewardVerify, rewardAmount, rewardName);
                    }

                    /**
                     * 跳过视频播放回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        bIsPlayRewardedVideoAd = false;
                        mttRewardVideoAdCached = null;
                        Log.w(TAG, "onSkippedVideo:" + slot.toString());
                        if (mRewardedVideoListener != null)
                            mRewardedVideoListener.onAdSkipped(toStringRewardedVideoAd(slot));

                    }
                });

                // Download progress for app-install ads is logged only and never reaches the
                // listener.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Log.w(TAG, "onIdle:" + slot.toString());
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                        Log.w(TAG, "onDownloadActive:" + slot.toString() + ",fileName:" + fileName + ",appName:" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                        Log.w(TAG, "onDownloadPaused:" + slot.toString() + ",fileName:" + fileName + ",appName:" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                        Log.w(TAG, "onDownloadFailed:" + slot.toString() + ",fileName:" + fileName + ",appName:" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.w(TAG, "onDownloadFinished:" + slot.toString() + ",fileName:" + fileName + ",appName:" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.w(TAG, "onInstalled:" + slot.toString() + ",fileName:" + fileName + ",appName:" + appName);
                    }
                });

            }
        });

    }

    //! 显示激励视频
    public void showRewardedVideoAd() {

        Log.w(TAG, "showRewardedVideoAd");
        // Showing needs both init and a loaded ad. Otherwise it only logs.
        if (mContext != null && mttRewardVideoAd != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A second show queued before this one ran finds the ad already taken.
                    if (mttRewardVideoAd == null) {
                        return;
                    }
                    //UI 线程 执行广告
                    bIsPlayRewardedVideoAd = true;
                    // The ad is saved as the playing ad before it is shown, so onResume can show
                    // it again.
                    mttRewardVideoAdCached = mttRewardVideoAd;
                    mttRewardVideoAd.showRewardVideoAd(mContext);
                    mttRewardVideoAd = null;
                    // After showing, isRewardedVideoAvailable returns false until the next load
                    // caches a video.
                    bRewardedVideoLoaded = false;
                }
            });

        } else {
            Log.w(TAG, "Please init sdk and preload Ad.");
        }

    }

    //! 查询激励视频是否有效  当返回true时，立刻调用showRewardedVideoAd可以播放。
    public boolean isRewardedVideoAvailable() {
        // This reads the cached flag, not whether a loaded ad is present.
        return bRewardedVideoLoaded;
    }

    //! 获取广告回调
    public void setAdEventListener(SdkListener.TTRewardedVideoListener listener) {
        this.mRewardedVideoListener = listener;
    }

    /**
     *将广告参数，封装成json , 用于事件回调
     */
    private String toStringRewardedVideoAd(AdSlot adSlotItem) {
        // Every value comes from the slot built in loadRewardedVideoAd. For example, codeId and
        // orientation become "adid" and "orientation".
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("extra", adSlotItem.getMediaExtra());
            jsonObj.put("userid", adSlotItem.getUserID());
            jsonObj.put("adid", adSlotItem.getCodeId());
            jsonObj.put("rewardedcount", adSlotItem.getAdCount());
            jsonObj.put("rewardedname", adSlotItem.getRewardName());
            jsonObj.put("orientation", adSlotItem.getOrientation());
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If JSON building fails, listeners receive an empty string.
        return "";
    }


    //////////////
    // 广告 生命周期 Adapter
    //////////////

    //! 当游戏进入前台时 游戏逻辑应该调用此函数
    @Override
    protected void onResume() {
        super.onResume();
        //! 继续 自动播放
        if (bIsPlayRewardedVideoAd && mttRewardVideoAdCached != null) {
            mttRewardVideoAd = mttRewardVideoAdCached;
            showRewardedVideoAd();
        }
    }

    //! 当游戏进入后台时 游戏逻辑应该调用此函数
    @Override
    protected void onPause() {
        super.onPause();
        if (bIsPlayRewardedVideoAd && mttRewardVideoAdCached != null) {

        }
    }

}
