/*
 * Maps error codes to messages; the static block fills the map when the class loads.
 */
package com.galtevel.toutiaoLog;

import java.util.HashMap;
import java.util.Map;

public class SdkError
{
    public static final int ERR_NONE =                         0x00100000;

    public static final int ERR_INIT_FAIL =                     ERR_NONE + 3;

    public static final Map<Integer, String> mMsgs = new HashMap<Integer, String>();

    static {
        init();
    }

    private static void init() {
        mMsgs.put(ERR_NONE,     "GaltevelSdk -> everything is ok!");
    }

    /**
     * Only ERR_NONE has text, so getError(ERR_INIT_FAIL), code 0x00100003, returns null.
     */
    public static String getError(int errno) { return mMsgs.get(errno); }
}
