package com.draterio.app.util;

import android.graphics.Color;

/**
 * 颜色判断
 */
public class ColorUtils {

    /**
     * Whether a colour text ("#FFFFFF", "#FFFFFFFF", "white") is white or so near it that white
     * text on it would not show. Text that is no colour counts as white.
     */
    public static boolean isColorWhite(String color) {
        try {
            int c = Color.parseColor(color.trim());
            return Color.red(c) >= 0xF0 && Color.green(c) >= 0xF0 && Color.blue(c) >= 0xF0;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
