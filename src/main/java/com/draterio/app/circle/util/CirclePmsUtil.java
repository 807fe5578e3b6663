/*
 * Checks and requests runtime permissions for the camera and storage. When a second attempt still
 * finds some missing, it also opens the app's system settings page. hasPermission and
 * checkPermissionFirst require both the compat check and PermissionChecker to report a grant,
 * while checkPermissionSecond uses only ActivityCompat. The request methods cast the context to
 * Activity, and results arrive in that activity's onRequestPermissionsResult.
 */
package com.draterio.app.circle.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class CirclePmsUtil {

    public static final String[] KEY_GROUP_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] KEY_GROUP_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code used by checkPermissionFirst; match it in onRequestPermissionsResult.
     */
    public static final int KEY_STORAGE_CAMERA = 100;

    /**
     * Returns false at the first permission that either checker reports as not granted. An empty
     * array passes, because has and length are both 0.
     */
    public static boolean hasPermission(Context context, @NonNull String[] permissions) {
        int has = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;

            } else has++;
        }
        return has == permissions.length;
    }

    public static void requestPermissions(Context activity,
                                          @NonNull String[] permissions, int requestCode) {
        // Null or empty arrays are ignored; otherwise the context must be an Activity.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode);
    }

    /**
     * 第一次申请权限
     */
    public static boolean checkPermissionFirst(Context context, String[] permission) {
        // Collects each permission that either check reports as not granted, and requests only
        // those. Returns true only when none are missing, and false while a request is pending.
        List<String> mPermissionList = new ArrayList<>();
        for (String permissionCheck : permission) {
            int checkPermission = ActivityCompat.checkSelfPermission(context, permissionCheck);
            int checkSelfPermission = PermissionChecker.checkSelfPermission(context, permissionCheck);
            if (checkPermission != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission != PermissionChecker.PERMISSION_GRANTED) {
                mPermissionList.add(permissionCheck);
            }
        }

        //发起权限申请
        if (!mPermissionList.isEmpty()) {
            //回调在Activity的onRequestPermissionsResult中回调
            ActivityCompat.requestPermissions((Activity) context, mPermissionList.toArray(new String[0]), KEY_STORAGE_CAMERA);
            return false;
        }

        return true;
    }

    /**
     * 第二次申请权限，第一次申请时没赋予权限，就跳转系统设置页面
     */
    public static boolean checkPermissionSecond(Context activity,
                                                int requestCode, String[] permission) {
        // Only the ActivityCompat check is used here.
        List<String> mPermissionList = new ArrayList<>();
        for (String s : permission) {
            if (ActivityCompat.checkSelfPermission(activity, s)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(s);
            }
        }
        if (!mPermissionList.isEmpty()) {//未授予的权限list不为空（权限未赋予）
            // Requests the missing permissions again and then opens the settings page at once,
            // without waiting for the request result.
            ActivityCompat.requestPermissions((Activity) activity, mPermissionList.toArray(new String[0]), requestCode);
            //跳转到系统设置权限页面
            launchAppDetailsSettings(activity);
            return false;
        }
        return true;
    }


    /**
     * 打开应用详情设置页
     *
     * @param context   上下文
     */
    public static void launchAppDetailsSettings(Context context) {

            // The intent carries FLAG_ACTIVITY_NEW_TASK, so it can start from a non-Activity
            // context. If no activity resolves it, the method returns without doing anything.
            Intent intent = getLaunchAppDetailsSettingsIntent(context.getPackageName(), true);
            if(!isIntentAvailable(context,intent)){
                return;
            }
            context.startActivity(intent);

    }

    public static Intent getLaunchAppDetailsSettingsIntent(String packageName,
                                                           boolean isNewTask) {
        Intent localIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // For example, the package name com.example.app gives the data package:com.example.app,
        // which targets this app's own details page.
        localIntent.setData(Uri.parse("package:" + packageName));
        return getIntent(localIntent, isNewTask);
    }


    /**
     * Determine whether you can jump to other apps
     *
     * @param context 上下文
     * @param intent  新的Intent
     */
    static boolean isIntentAvailable(Context context, final Intent intent) {
        return isIntentAvailab(context, intent);
    }

    public static boolean isIntentAvailab(Context context, final Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents with the default
        // category.
        return context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    private static Intent getIntent(Intent intent, boolean isNewTask) {
        // addFlags changes and returns the same Intent, so the caller's instance is modified in
        // place.
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }
}
