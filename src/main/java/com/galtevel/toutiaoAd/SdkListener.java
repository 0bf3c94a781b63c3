/*
 * Declares the callback interfaces nested under one holder class. The empty protected base
 * interface lets a single map hold init and exit listeners alike, while the rewarded-video
 * interface reports ad events, each tagged with a scene string.
 */
package com.galtevel.toutiaoAd;

public class SdkListener {
    protected interface BaseListener {

    }

    public interface  InitListener extends  BaseListener {
        void onInitSuccess();
        void onInitFail(int error);
    }

    public interface  ExitListener extends BaseListener {
        void onExitSuccess();
        void onExitFail(int error);
    }

    public interface  TTRewardedVideoListener extends BaseListener {
        void onAdClicked(String scene);
        void onAdOpened(String scene);
        void onAdClosed(String scene);
        void onAdCompleted(String scene);
        void onAdSkipped(String scene);
        void onAdFailed(String error);
        void onAdVerified(String scene, boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
