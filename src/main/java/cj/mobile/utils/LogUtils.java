package cj.mobile.utils;

import android.util.Log;

/**
 * The SDK's log lines, written only while the app has switched debug on (CJMobileAd.isDebug) and
 * the server has not silenced them (its "ls" switch, Common.isLogService).
 */
public class LogUtils {
    public static final String TAG = "CJMobileAd";

    public static void logI(String tag, String msg) {
        if (Common.isDebug && Common.isLogService) {
            Log.i(TAG, tag + ":" + msg);
        }
    }

    public static void logV(String tag, String msg) {
        if (Common.isDebug && Common.isLogService) {
            Log.v(TAG, tag + ":" + msg);
        }
    }
}
