/*
 * Returns the device MAC address as a string, choosing the method by API level. Below 23 it asks
 * WifiManager for the current connection info and upper-cases the result. From 23 on it scans
 * network interfaces for wlan0 and formats that interface's hardware bytes as colon-separated hex.
 * The whole lookup is skipped when the context holder's "mac" check returns true.
 */
package cj.mobile.adky.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cj.mobile.adky.core.AppContextHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class MacAddressUtil {
    public static String getMacAddress(Context context) {
        // When this check returns true, no hardware access happens and the caller gets an empty
        // string.
        if (AppContextHolder.getInstance().check("mac")) {
            return "";
        }
        /**
         * android 6.0以下获取mac地址
         */
        if (Build.VERSION.SDK_INT < 23) {
            String address = "";
            // A null context below API 23 yields an empty string rather than an exception.
            if (context != null) {
                address = getMacAddressBelow6(context);
            }
            return address;
        } else {
            String mac = getMacAddressAbove6();
            return mac;
        }
    }

    /**
     * android 6.0以下通过WifiInfo获取mac地址
     */
    private static String getMacAddressBelow6(Context context) {
        WifiInfo wifi = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi = wifiMan.getConnectionInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure getting the service is swallowed here, so the below-6 path can hand back
        // null to getMacAddress.
        if (wifi == null) {
            return null;
        }
        String mac = wifi.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * android 6.0及以上读取wlan0网卡的硬件地址
     */
    private static String getMacAddressAbove6() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is used, and the
                // first match returns.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte gives two uppercase hex digits and a colon, e.g. bytes 0x0A and
                    // 0xFF build "0A:FF:", and the trailing colon is removed below to give
                    // "0A:FF".
                    res1.append(String.format("%02X:", b));
                }

                // Guards the deletion for an empty hardware address array, where nothing was
                // appended.
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or the enumeration throws.
        return "";
    }
}
