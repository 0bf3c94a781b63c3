package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in (see TTAdSdk). The app asks for its permissions itself, so there are none to ask here.
 */
public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
