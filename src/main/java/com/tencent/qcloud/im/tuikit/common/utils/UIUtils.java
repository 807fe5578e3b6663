/*
 * Converts dp to pixels with the system density, rounded; e.g. 10 dp at 2.75 gives 27.5, which
 * rounds to 28 px.
 */
package com.tencent.qcloud.im.tuikit.common.utils;

import android.content.res.Resources;

/**
 * Sizes of the chat kit.
 */
public class UIUtils {

    public static int getPxByDp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
