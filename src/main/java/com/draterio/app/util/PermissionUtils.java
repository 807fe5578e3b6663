/*
 * Checks and requests Android runtime permissions for a group of permission names. Each check asks
 * ContextCompat one permission at a time. Both request methods first filter the group through
 * notGranted, so only permissions still missing are asked for. When none are missing they make no
 * request, so no onRequestPermissionsResult call follows.
 */
package com.draterio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * Whether every permission of the group is granted.
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // A null context or array counts as not granted; an empty array skips the loop and gives
        // true.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions of the group not yet granted; the answer reaches the activity's
     * onRequestPermissionsResult with the request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null) {
            return;
        }
        String[] missing = notGranted(activity, permissions);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    /**
     * As above, answered to the fragment's onRequestPermissionsResult.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // A fragment that is not attached has no context, so the request is skipped.
        if (fragment == null || fragment.getContext() == null || permissions == null) {
            return;
        }
        String[] missing = notGranted(fragment.getContext(), permissions);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    /**
     * Keeps the input order and returns an empty array, never null, when all are granted, which
     * the callers test with length.
     */
    private static String[] notGranted(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
