/*
 * Provides location helpers: a check that both GPS and network providers are enabled, a
 * location-permission check, and a great-circle distance in kilometres. The methods are
 * independent static calls with no shared state, apart from the constant earth radius used by
 * getDistance.
 */
package com.draterio.app.util;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    /**
     * 地球半径
     */
    private static final double EARTH_RADIUS = 6378.137;

    /*
     * GPS定位和网络定位是否都已开启
     * */
    public static boolean isLocServiceEnable(Context context) {
        // getSystemService may return null, and the Boolean results are unboxed. Any exception
        // from either step is caught here and the method falls through to return false.
        try {
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Boolean gps = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Boolean network = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // GPS定位与网络定位需同时开启
            if (gps && network) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断用户环境是否有权限  false:无权限，true : 有权限
     */
    public static boolean checkPositionPermission(Context mContext) {
        // Both coarse and fine location are passed as one group. The answer is whatever
        // PermissionUtils.checkPermissionsGroup reports for that group.
        boolean permissionGroup = PermissionUtils.checkPermissionsGroup(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (permissionGroup) {
            return true;
        }
        return false;
    }

    /**
     * 距离计算
     *
     * @param lng1 经度
     * @param lat1 纬度
     * @param lng2 经度
     * @param lat2 纬度
     * @return 距离（千米，保留一位小数）
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle between the two points.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Converts the angle to kilometres using the 6378.137 km radius.
        s = s * EARTH_RADIUS;
        // Rounds in two stages. For example, 1.23456 km becomes 1.2346 km, then 1234.6 m, then
        // Math.round(12.346) = 12, which gives 1.2 km, or one decimal place.
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        s = Math.round(s / 100) / 10.0;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


}
