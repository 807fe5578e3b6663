package com.tencent.qcloud.im.tuikit.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Pop-ups of the chat (the long-press menu of a message).
 */
public class PopWindowUtil {

    /**
     * Shows the view in a pop-up at (x, y) of the screen, over the anchor's window; a tap outside
     * closes it.
     */
    public static PopupWindow popupWindow(View contentView, View anchor, int x, int y) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        return popupWindow;
    }
}
