/*
 * Reports the full display size in pixels. It reads the real size of the default display from the
 * window service and falls back to the resource display metrics only when that service is missing.
 */
package com.draterio.app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸 in pixels, the whole display (system bars included).
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return getSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getSize(context).y;
    }

    private static Point getSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealSize fills the point in place with the whole display, including the area
            // system bars take.
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            size.x = context.getResources().getDisplayMetrics().widthPixels;
            size.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return size;
    }
}
