/*
 * Wraps Log.d behind the static debugable flag. The flag starts false, so nothing is printed until
 * some caller sets it true, and the one-argument form always uses the fixed TAG.
 */
package com.draterio.app.util;

import android.util.Log;

/***
 * 日志打印工具类
 */
public class LogUtil {
    public static final String TAG = "wendjia";
    //是否输出日志
    public static boolean debugable;

    /**
     * 打印d调试信息
     */
    public static void d(String msg) {
        if(debugable) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 打印d调试信息
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if(debugable) {
            Log.d(tag, msg);
        }
    }
}
