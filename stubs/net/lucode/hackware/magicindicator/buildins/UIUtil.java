// Stand-in for net.lucode.hackware.magicindicator.buildins.UIUtil (MagicIndicator, not served
// here): dp to px.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels, rounded (1.5 dp at density 3 gives 5 px). */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
