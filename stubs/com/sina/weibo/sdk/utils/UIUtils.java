// Stand-in for the Sina Weibo SDK utilities (com.sina.weibo.sdk.utils), an outside sharing SDK
// that is not available here. Written from the app's callers only.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class UIUtils {
    /** dp to whole pixels at the screen density of the context, rounded to nearest. */
    public static int dip2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
