package com.draterio.app.gift.util;

import android.content.Context;

import com.draterio.app.image.util.ImUrlUtil;

/**
 * Small helpers of the gift screens.
 */
public class Util {

    /**
     * The image address as the image service serves it (ImUrlUtil).
     */
    public static String getCompressionUrl(String url) {
        return ImUrlUtil.onChangeUrl(url);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
