/*
 * Holds a shared integer constant whose value is zero.
 */
package com.galtevel.toutiaoAd;

public class SdkConstant {
    public static final int SDK_UNDEFINED           = 0;
}
