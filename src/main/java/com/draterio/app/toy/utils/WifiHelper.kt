/*
 * Reads the current Wi-Fi state from the system WifiManager: the connected SSID with its
 * surrounding quotes removed, whether Wi-Fi is on, and a 0–4 signal level. It also guesses from
 * the name whether a network is 5 GHz. The missing-permission lint warning is suppressed for the
 * whole class. The SSID and signal reads catch any exception and return null or 0 instead.
 */
package com.draterio.app.toy.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager

/**
 * Wi-Fi工具类
 * 用于获取当前连接的Wi-Fi网络信息，检测5G网络等
 */
@SuppressLint("MissingPermission")
class WifiHelper(private val context: Context) {
    
    /**
     * Created lazily on first use from the application context, so the helper never keeps a
     * reference to an Activity's context.
     */
    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    
    /**
     * 获取当前连接的Wi-Fi SSID
     * @return 当前Wi-Fi的SSID，如果未连接或获取失败则返回null
     */
    fun getCurrentWifiSSID(): String? {
        return try {
            val wifiInfo = wifiManager.connectionInfo
            val ssid = wifiInfo?.ssid
            
            LogUtils.d("Current WiFi info: ssid=$ssid")
            
            // 移除可能的引号
            val cleanSsid = if (ssid?.startsWith("\"") == true && ssid.endsWith("\"")) {
                // Example: "\"Home\"" becomes Home. A lone quote character passes both checks, and
                // substring(1, 0) then throws; the catch below turns that into null.
                ssid.substring(1, ssid.length - 1)
            } else {
                ssid
            }
            
            // The system reports this placeholder when the SSID can't be read. Mapping it to null
            // gives callers the same result as having no connection. The comparison runs after the
            // quotes are stripped.
            if (cleanSsid == WifiManager.UNKNOWN_SSID) {
                LogUtils.w("Unknown SSID detected")
                null
            } else {
                LogUtils.i("Current WiFi SSID: $cleanSsid")
                cleanSsid
            }
        } catch (e: Exception) {
            LogUtils.e("Failed to get current WiFi SSID", e)
            null
        }
    }
    
    /**
     * 检测当前网络是否为5G网络
     * @param ssid Wi-Fi的SSID
     * @return 是否为5G网络
     */
    fun is5GNetwork(ssid: String?): Boolean {
        // 简单判断：SSID包含"5G"关键字
        // 注意：这只是一个启发式方法，不是100%准确
        val is5G = ssid?.contains("5G", ignoreCase = true) == true
        
        // This is a name match only: "Office-5g" gives true, while "Home" and null give false.
        LogUtils.d("Checking if 5G network: ssid=$ssid, is5G=$is5G")
        
        return is5G
    }
    
    /**
     * 检查Wi-Fi是否已开启
     */
    fun isWifiEnabled(): Boolean {
        val enabled = wifiManager.isWifiEnabled
        LogUtils.d("WiFi enabled: $enabled")
        return enabled
    }
    
    /**
     * 获取Wi-Fi信号强度等级 (0-4)
     */
    fun getWifiSignalLevel(): Int {
        return try {
            val wifiInfo = wifiManager.connectionInfo
            // With no connection info, -100 dBm is used, which maps to level 0.
            // calculateSignalLevel with 5 levels returns a value from 0 to 4.
            val rssi = wifiInfo?.rssi ?: -100
            WifiManager.calculateSignalLevel(rssi, 5)
        } catch (e: Exception) {
            LogUtils.e("Failed to get WiFi signal level", e)
            0
        }
    }
}
