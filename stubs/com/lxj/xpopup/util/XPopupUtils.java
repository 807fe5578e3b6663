// Stand-in for com.lxj.xpopup.util.XPopupUtils (XPopup, not served here): window measures used to
// size popups.
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {

    private XPopupUtils() {
    }

    /** Height of the display the context shows on, in px. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
