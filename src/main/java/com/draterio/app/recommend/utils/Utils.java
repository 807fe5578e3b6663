/*
 * Stateless static helpers for sizes and connectivity; the network check goes straight to
 * NetUtil.checkNet.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;

import com.draterio.app.util.NetUtil;

/**
 * Size and network helpers of the content pages.
 */
public class Utils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.checkNet(context);
    }
}
