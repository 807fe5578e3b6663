package com.aliyun.svideo.base.utils;

/**
 * 防止重复点击: the short-video screens and the modules that share them ask it before acting on a
 * tap; one rule for the whole app, kept in the base widget utility.
 */
public class FastClickUtil {

    /**
     * True when this click follows the last counted one too closely (the caller ignores it).
     */
    public static boolean isFastClick() {
        return com.draterio.app.lib.widget.util.FastClickUtil.isFastClick();
    }
}
