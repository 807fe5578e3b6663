package com.draterio.app.ordercenter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 自提核销工具
 */
public class ZitiUtil {

    public static final int REQUEST_CAMERA = 100;

    /**
     * Whether the camera may be used for scanning; when not yet granted it asks for it and
     * answers false.
     */
    public static boolean requestPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
