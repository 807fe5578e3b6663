/*
 * Stores the app id and key, attaches the holder, starts ForegroundMonitor with the holder's
 * monitorConfig and records a WebView database directory on the holder. Both strings go into the
 * "adky_adx_rp_sdk" store through ExceptionLogger.putString using the holder's own context. The
 * monitor and the directory use the context passed to the constructor instead.
 */
package cj.mobile.adky.core;

import android.content.Context;

import cj.mobile.adky.lifecycle.ForegroundMonitor;
import cj.mobile.adky.util.ExceptionLogger;

import java.io.File;

public final class SdkInitTask implements Runnable {

    public final AppContextHolder sdk;
    public final String appId;
    public final String appKey;
    public final Context context;

    public SdkInitTask(AppContextHolder sdk, String appId, String appKey, Context context) {
        this.sdk = sdk;
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
    }

    public void run() {
        AppContextHolder appContextHolder = this.sdk;
        String str = this.appId;
        String str2 = this.appKey;
        ExceptionLogger.putString(appContextHolder.context, "adky_adx_rp_sdk", "adky_adx_rp_appid", str);
        ExceptionLogger.putString(appContextHolder.context, "adky_adx_rp_sdk", "adky_adx_rp_appkey", str2);

        AppContextHolder.attach(sdk);
        ForegroundMonitor.getInstance().init(context, sdk.monitorConfig);
        if (this.context != null) {
            // webViewDbPath is set only for a non-null context; otherwise it keeps whatever value
            // it already had.
            this.sdk.webViewDbPath = getWebViewDbPath(this.context);
        }
        this.sdk.getClass();
    }

    // Returns the WebView database directory inside the app's "database" dir, creating it if missing
    private static String getWebViewDbPath(Context context) {
        if (context == null) {
            return "";
        }
        File dir = context.getDir("database", 0);
        File file = new File(dir, "adky_adx_rp_webview_db");
        // The returned path does not depend on whether mkdirs succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
