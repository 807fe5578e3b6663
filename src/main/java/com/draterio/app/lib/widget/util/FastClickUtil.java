package com.draterio.app.lib.widget.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when this click comes less than 500 ms after the last counted one (the caller then
     * ignores it); otherwise the click is counted and false returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
