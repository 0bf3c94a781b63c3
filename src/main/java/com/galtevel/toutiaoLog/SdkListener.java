/*
 * Groups the callback interfaces for SDK init and exit results; each extends the empty
 * BaseListener so SdkListenerCenter can store either under one type.
 */
package com.galtevel.toutiaoLog;

public class SdkListener
{
    /**
     * *****************************************************
     * 所有的回调方法都执行在SDK的主线程中
     * *****************************************************
     */
    public static interface ExitListener extends BaseListener {
        public void onExitSuccess();
        public void onExitFail(int errno);
    }

    public static interface InitListener extends BaseListener {
        public void onInitSuccess();
        public void onInitFail(int errno);
    }

    protected static interface BaseListener {}
}
