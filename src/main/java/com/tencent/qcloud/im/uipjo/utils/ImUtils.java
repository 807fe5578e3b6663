/*
 * Opens an H5 report page in a web view. The URL is built from the configured H5 base, a fixed
 * "report" path, the caller's report code and a report type. The two entry points differ only in
 * that type: 3 for the first and 5 for the group variant. Test configuration adds one extra query
 * parameter.
 */
package com.tencent.qcloud.im.uipjo.utils;

import android.content.Context;
import android.net.Uri;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class ImUtils {

    public static void gotoReportActivity(Context context ,String reportCode){

        // The base URL must end with a slash because "report" is joined by plain string
        // concatenation. appendQueryParameter percent-encodes the report code, so callers pass it
        // raw.
        Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
                .appendQueryParameter("reportCode",reportCode)
                .appendQueryParameter("reportType", "3");
        // Only test configuration adds env=0. Production URLs carry just reportCode and
        // reportType.
        if (NetworkConfig.isTest()) {
            builder.appendQueryParameter("env", "0");
        }
        String url = builder.build().toString();

        LwJumpUtil.startWebView(context, url);

    }
    /**
     * Builds the same URL as the method above except that reportType is 5.
     */
    public static void gotoReportGroupActivity(Context context ,String reportCode){

        Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
                .appendQueryParameter("reportCode",reportCode)
                .appendQueryParameter("reportType", "5");
        if (NetworkConfig.isTest()) {
            builder.appendQueryParameter("env", "0");
        }
        String url = builder.build().toString();

        LwJumpUtil.startWebView(context, url);

    }



}
