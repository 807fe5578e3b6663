/*
 * Checks and requests runtime permissions through the EasyPermissions library.
 * getRequiredBlePermissions picks the Bluetooth set by API level. hasBlePermissions and both
 * requestBlePermissions overloads call it, so the check and the request use the same list. Both
 * request overloads pass Constants.BLE_PERMISSION_REQUEST_CODE, so one result handler can match
 * either. Wi-Fi permissions come from a separate fixed list that has a check but no request
 * method.
 */
package com.draterio.app.toy.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

/**
 * 权限管理工具类
 * 负责蓝牙、Wi-Fi、位置权限的检查和请求
 */
object PermissionHelper {
    
    /**
     * 检查是否拥有蓝牙相关权限
     */
    fun hasBlePermissions(context: Context): Boolean {
        val requiredPermissions = getRequiredBlePermissions()
        // The spread operator passes the array as varargs. EasyPermissions returns true only when
        // every listed permission is granted, so one denial makes the whole check false.
        return EasyPermissions.hasPermissions(context, *requiredPermissions)
    }
    
    /**
     * 获取所需的蓝牙权限列表
     */
    fun getRequiredBlePermissions(): Array<String> {
        // Android 12+ needs the runtime scan/connect permissions; older versions use the legacy
        // Bluetooth permissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 (Android 12) and above uses the split scan/connect permissions.
            // ACCESS_FINE_LOCATION is in both lists, so location is requested on every version.
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            // Android 11 及以下版本
            arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }
    
    /**
     * 请求蓝牙权限（Fragment）
     */
    fun requestBlePermissions(fragment: Fragment) {
        val permissions = getRequiredBlePermissions()
        // EasyPermissions shows the rationale text when it has to explain the request again. The
        // request code matches the Activity overload, so results from either path are handled the
        // same way.
        EasyPermissions.requestPermissions(
            fragment,
            "需要蓝牙和位置权限来搜索和连接设备",
            Constants.BLE_PERMISSION_REQUEST_CODE,
            *permissions
        )
    }
    
    /**
     * 请求蓝牙权限（Activity）
     */
    fun requestBlePermissions(activity: AppCompatActivity) {
        val permissions = getRequiredBlePermissions()
        EasyPermissions.requestPermissions(
            activity,
            "需要蓝牙和位置权限来搜索和连接设备",
            Constants.BLE_PERMISSION_REQUEST_CODE,
            *permissions
        )
    }
    
    /**
     * 检查Wi-Fi相关权限
     */
    fun hasWifiPermissions(context: Context): Boolean {
        val permissions = getWifiPermissions()
        return EasyPermissions.hasPermissions(context, *permissions)
    }
    
    /**
     * 获取Wi-Fi权限列表
     */
    fun getWifiPermissions(): Array<String> {
        // This list does not depend on the API level. It shares ACCESS_FINE_LOCATION with the BLE
        // list, so granting BLE permissions already covers one of these three.
        return arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
