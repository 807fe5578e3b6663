/*
 * Hides the soft keyboard of an activity's window.
 */
package com.draterio.app.message.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftwareUtil {

    /**
     * 关闭软键盘, whichever view holds the focus.
     */
    public static void hideSoftWare(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token belongs to the whole window, so no focused view has to be
            // found.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
