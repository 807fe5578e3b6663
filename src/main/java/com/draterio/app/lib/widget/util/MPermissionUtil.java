/*
 * Checks storage permission on API 23 and above. When write access is denied, it requests both
 * read and write external storage with request code 1001.
 */
package com.draterio.app.lib.widget.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MPermissionUtil {

    //动态获取内存存储权限
    private static final String[] permission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean isPermissionGranted(Activity activity) {
        // Below API 23, permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(activity, permission,1001);
                // false means a request dialog was started. The answer arrives in the activity's
                // onRequestPermissionsResult with code 1001.
                return false;
            }
        }
        return true;
    }

}
