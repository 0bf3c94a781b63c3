/*
 * Keeps at most one init listener and one exit listener in a static map, keyed by two event-name
 * constants. register chooses the key from the listener's runtime type, and fetchListener looks it
 * up by name.
 */
package com.galtevel.toutiaoAd;

import java.util.HashMap;
import java.util.Map;

public class SdkListenerCenter {
    public static final String SDK_INIT = "SDK init";
    public static final String USER_EXIT = "User exit";

    private static Map<String, SdkListener.BaseListener> mlisteners = new HashMap<String, SdkListener.BaseListener>();

    /**
     * Other listener types, including the rewarded-video one, are not stored. A second listener of
     * the same type replaces the first, and one implementing both interfaces is stored only as the
     * init listener.
     */
    public static void register(SdkListener.BaseListener listener) {

        if (listener instanceof SdkListener.InitListener) {
            mlisteners.put(SDK_INIT, listener);
        }
        else if (listener instanceof SdkListener.ExitListener) {
            mlisteners.put(USER_EXIT, listener);
        }
    }

    /**
     * Returns null for unknown names or when nothing was registered under the name; a null
     * eventName throws NullPointerException.
     */
    public static SdkListener.BaseListener fetchListener(String eventName) {
        if (eventName.equals(SDK_INIT)) {
            return mlisteners.get(eventName);
        }
        else if (eventName.equals(USER_EXIT)) {
            return mlisteners.get(eventName);
        }

        return null;
    }
}
