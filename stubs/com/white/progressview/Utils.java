// Stand-in for com.white.progressview.Utils (ProgressView library, not served here): unit
// conversion as the app calls it.
package com.white.progressview;

import android.content.Context;

public class Utils {

    private Utils() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
