/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. A null
 * context or no active network reads as not connected. The Wi-Fi name is looked up only once a
 * Wi-Fi link is confirmed.
 */
package com.draterio.app.cnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态: connected at all, over Wi-Fi, and the Wi-Fi's name.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWIFIConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Being connected is not enough here: a link of any other type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The connected Wi-Fi's name without quotes, or "" when there is none (or it may not be read).
     */
    public static String getWIFIConnectionName(Context context) {
        if (!isWIFIConnection(context)) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // WifiManager.UNKNOWN_SSID comes back when the name cannot be read, so it is treated like
        // no name.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // getSSID wraps a readable name in double quotes, so a reply of Shop in quotes becomes
        // Shop.
        return ssid.replace("\"", "");
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
