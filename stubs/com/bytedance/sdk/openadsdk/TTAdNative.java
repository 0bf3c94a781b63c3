package com.bytedance.sdk.openadsdk;

/**
 * Stand-in (see TTAdSdk): a load answers at once from its slot, with an error for an empty code
 * id and otherwise a new ad that is cached straight away.
 */
public class TTAdNative {
    public static final int ERROR_CODE_ID = 40006;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            listener.onError(ERROR_CODE_ID, "The code id is empty");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }
}
