/*
 * Reads the connected Wi-Fi SSID and an app's last-update time as strings, returning empty values
 * or null instead of throwing. getSafeWifiName gates getWifiName on API 28 and above behind GPS
 * being enabled and a location permission being granted. getWifiName falls back from WifiManager
 * to the active network's extra info when the SSID comes back as unknown.
 */
package cj.mobile.adky.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public abstract class WifiUtils {
    /**
     * 获取Wifi名称（获取失败返回空判性保护）
     */
    public static String getSafeWifiName(Context context) {
        try {
            // From API 28 both GPS enabled and either fine or coarse location permission are
            // required; otherwise control falls through to the empty-string return.
            if (Build.VERSION.SDK_INT >= 28) {
                LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                // 是否开启GPS
                boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                PackageManager pm = context.getApplicationContext().getPackageManager();
                // 是否授予定位服务权限
                boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName())
                        || PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()));
                if (gpsStatus && permission) {
                    return getWifiName(context);
                }
            } else {
                return getWifiName(context);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getWifiName(Context context) {
        String wifiName = "";
        try {
            WifiManager systemService = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = systemService != null ? systemService.getConnectionInfo() : null;
            // The SSID is kept exactly as the system reports it, which can include surrounding
            // quotes.
            wifiName = wifiInfo == null ? "" : wifiInfo.getSSID();
            if ("<unknown ssid>".equalsIgnoreCase(wifiName)) {
                // Fallback path; with no active network the call throws, the catch below runs and
                // the name becomes empty.
                wifiName = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getExtraInfo();
            }
            // The fallback can itself report unknown, which is normalised to an empty string.
            if ("<unknown ssid>".equalsIgnoreCase(wifiName)) {
                wifiName = "";
            }
        } catch (Throwable ignored) {
            wifiName = "";
        }
        return wifiName;
    }

    public static String[] getAppUpdateInfo(PackageInfo pkgInfo) {
        String updateTime = null;
        try {
            // The first element is always empty and the second is lastUpdateTime in milliseconds
            // as decimal text, e.g. 12345 becomes {"", "12345"}.
            String fisTime = "";
            updateTime = "" + pkgInfo.lastUpdateTime;
            return new String[]{fisTime, updateTime};
        } catch (Throwable ignored) {
        }
        // Reached only when pkgInfo is null, because the dereference above throws and the
        // throwable is swallowed.
        return null;
    }
}
