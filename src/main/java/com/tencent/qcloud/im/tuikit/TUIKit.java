/*
 * Keeps one Android Context in a static field, read back through a static getter.
 */
package com.tencent.qcloud.im.tuikit;

import android.content.Context;

public class TUIKit {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
}
