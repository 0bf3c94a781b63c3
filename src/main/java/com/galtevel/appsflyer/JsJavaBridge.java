/*
 * Keeps the single callback that native code uses to call JavaScript functions by name with a
 * string argument; each setter call replaces the stored one.
 */
package com.galtevel.appsflyer;

// 原生代码向js传递数据的桥梁
public class JsJavaBridge {

    //handle string command
    public interface JavaToJavascriptCallback {
        public int callJavascriptFunctionWithString(String name, String argument);
    }

    private static JavaToJavascriptCallback java2javascriptCallback;

    public static void setJavaToJavascriptCallback(JavaToJavascriptCallback cb) {
        JsJavaBridge.java2javascriptCallback = cb;
    }
}
