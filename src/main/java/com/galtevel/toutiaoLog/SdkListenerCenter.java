/*
 * Keeps at most one listener per event name in a static map, keyed by the listener's interface.
 */
package com.galtevel.toutiaoLog;

import java.util.HashMap;
import java.util.Map;

public class SdkListenerCenter {
    public static final String SDK_INIT = "SDK init";
    public static final String USER_EXIT = "User exit";

    private static Map<String, SdkListener.BaseListener> mlisteners = new HashMap<String, SdkListener.BaseListener>();

    /**
     * A later registration replaces the earlier one; an object implementing both interfaces is
     * stored only under SDK_INIT, and one implementing neither is ignored.
     */
    public static void register(SdkListener.BaseListener listener) {
        if (listener instanceof SdkListener.InitListener)
            mlisteners.put(SDK_INIT, listener);
        else if (listener instanceof SdkListener.ExitListener)
            mlisteners.put(USER_EXIT, listener);
    }

    public static SdkListener.BaseListener fetchListener(String name) {
        if (name.equals(SDK_INIT))
            return mlisteners.get(name);
        else if (name.equals(USER_EXIT))
            return mlisteners.get(name);

        return null;
    }
}
