package com.tencent.qcloud.live.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the live room: the host needs the camera and the microphone before pushing.
 * checkPermission asks for the missing ones; once they are granted, onPermissionGranted runs.
 */
public abstract class MLVBBaseActivity extends AppCompatActivity {

    private static final int REQUEST_PUSH_PERMISSION = 100;
    private static final String[] PUSH_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * True when pushing may start now; else the missing permissions are asked for.
     */
    protected boolean checkPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PUSH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PUSH_PERMISSION);
        return false;
    }

    /**
     * The camera and the microphone were granted.
     */
    protected void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PUSH_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionGranted();
    }
}
