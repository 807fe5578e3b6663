// Stand-in for the Aliyun short-video SDK storage utilities (com.aliyun.common.utils), an outside
// SDK that is not available here. Written from the app's callers only.
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's files directory on shared storage, or its internal one when that is missing. */
    public static File getFilesDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
