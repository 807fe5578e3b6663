/*
 * Returns the package name of the given context's application.
 */
package com.draterio.app.util;

import android.content.Context;

/**
 * 安装包信息
 */
public class ApkUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
