/*
 * Android runtime permission helpers: one checker for request results and seven request methods,
 * each tied to its own request code from 81 to 87. Each request method returns true at once below
 * Android 6.0. Otherwise it checks every permission in its group, and if any is missing it asks
 * for the whole group and returns false. The system later delivers the answer to the activity's
 * onRequestPermissionsResult with the matching code, where checkPermission can judge the results
 * array.
 */
package com.draterio.app.member.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 动态权限申请
 */
public class AppPermissionUtils {

    /**
     * 存储权限
     * sdCard
     */
    public static final int STORAGE = 81;
    /**
     * 手机状态权限
     */
    public static final int PHONE_STATE = 82;
    /**
     * 账户权限 通讯录
     */
    public static final int CONTACT  = 83;
    /**
     * 相机权限
     */
    public static final int CAMERA = 84;
    /**
     * 录音
     */
    public static final int RECORDER = 85;
    /**
     * 位置信息
     */
    public static final int LOCATION = 86;
    /**
     * wifi
     */
    public static final int WIFI = 87;


    /**
     * 验证权限
     */
    public static boolean checkPermission(int[] grandResults) {
        // An empty results array counts as not granted.
        boolean b = grandResults.length > 0;
        // For {GRANTED, DENIED} the loop returns false at the second entry; for {GRANTED, GRANTED}
        // it finishes and returns b, which is true.
        for (int grandResult : grandResults) {
            // A cancelled request can give an empty array, which is reported as not granted.
            if (grandResult != PackageManager.PERMISSION_GRANTED) {
                // 只要有一项没许可 就返回false
                return false;
            }
        }
        // Reaching this line means no entry was denied, so the result depends only on whether the
        // array was non-empty.
        return b;
    }


    /**
     * 是否申请过读写权限
     */
    public static boolean requestStoragePermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // Both storage permissions must be granted; if either one is missing, the method requests
        // the pair together.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            // requestPermissions only starts an asynchronous prompt, so the outcome is not known
            // when this method returns.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, STORAGE);
        }
        // False means a request was just sent, not that the user refused; the answer arrives in
        // the callback with code STORAGE (81).
        return isPermission;
    }

    /**
     * 是否申请过手机状态权限
     *
     * @param activity
     * @return
     */
    public static boolean requestPhonePermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // Same pattern as storage, with a single permission and code PHONE_STATE (82).
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_PHONE_STATE
            }, PHONE_STATE);
        }
        return isPermission;
    }

    /**
     * 是否申请过通讯录权限
     *
     * @param activity
     * @return boolean
     */
    public static boolean requestContactPermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // Only reading contacts is checked and requested, under code CONTACT (83).
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_CONTACTS
            }, CONTACT);
        }
        return isPermission;
    }

    /*
     * 判断是否申请过相机权限
     * @param activity
     * @return boolean
     */
    public static boolean requestCameraPermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // The camera permission is checked and requested alone, under code CAMERA (84).
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA
            }, CAMERA);
        }
        return isPermission;
    }

    /**
     * 是否申请过录音权限
     *
     * @param activity
     * @return boolean
     */
    public static boolean requestRecorderPermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // Audio recording is checked and requested alone, under code RECORDER (85).
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.RECORD_AUDIO
            }, RECORDER);
        }
        return isPermission;
    }

    /**
     * 是否申请过位置权限
     *
     * @param activity
     * @return boolean
     */
    public static boolean requestLocationPermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // Fine and coarse location are checked and requested together under code LOCATION (86);
        // either one missing triggers the request.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, LOCATION);
        }
        return isPermission;

    }

    /**
     * 是否申请过Wifi权限
     * 获取WIFI状态权限 改变WIFI状态权限 wifi多播权限
     *
     * @param activity
     * @return boolean
     */
    public static boolean requestWifiPermission(Activity activity) {
        //兼容针对6.0系统上权限的动态申请
        //6.0系统以下，可直接进入下一步操作，不需要返回boolean值。
        //如果不兼容不针对6.0的系统，可直接进入下一步操作，不需要返回boolean值。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        //判断权限
        boolean isPermission = true;
        // These three Wi-Fi permissions are normal install-time permissions on Android, so the
        // check passes whenever the manifest declares them and no prompt appears.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_WIFI_STATE) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CHANGE_WIFI_STATE) !=
                        PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
            isPermission = false;
        }
        if (!isPermission) {
            // All three are requested together under code WIFI (87).
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
            }, WIFI);
        }
        return isPermission;
    }
}
