/*
 * Holds integer constants for SDK callback arguments; only SDK_UNDEFINED, valued zero, exists.
 */
package com.galtevel.toutiaoLog;

public class SdkConstant
{
    /**************************************************
     * 事件回调函数中参数对应的常量;
     ***************************************************/
    public static final int SDK_UNDEFINED               = 0;


}
