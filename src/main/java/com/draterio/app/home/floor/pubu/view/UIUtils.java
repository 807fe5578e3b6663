package com.draterio.app.home.floor.pubu.view;

import android.content.res.Resources;

/**
 * Size conversions for the waterfall views.
 */
public class UIUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
