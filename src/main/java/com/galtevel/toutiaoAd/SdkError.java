/*
 * Error codes with a message table that a static block fills once at class load; only ERR_NONE
 * gets a message, so getError returns null for ERR_INIT_FAIL or any other code.
 */
package com.galtevel.toutiaoAd;

import java.util.HashMap;
import java.util.Map;

public class SdkError {
    public static final int ERR_NONE                = 0x00100000;
    public static final int ERR_INIT_FAIL           = 0x00100003;

    public static final Map<Integer, String> mMsgs = new HashMap<Integer, String>();

    static {
        init();
    }

    private static void init() {
        mMsgs.put(ERR_NONE, "GaltevelSdk -> everything is ok!");
    }

    public static String getError(int key) {
        return mMsgs.get(key);
    }
}
