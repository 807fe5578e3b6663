package com.aliyun.svideo.base.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 运行时权限, as the short-video module and the modules that share it ask for them: a check of a
 * whole group, and a request of the group's missing permissions answered to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Whether every permission of the group is granted.
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        return com.draterio.app.util.PermissionUtils.checkPermissionsGroup(context, permissions);
    }

    /**
     * Asks for the permissions of the group not granted yet, under the request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        com.draterio.app.util.PermissionUtils.requestPermissions(activity, permissions, requestCode);
    }
}
