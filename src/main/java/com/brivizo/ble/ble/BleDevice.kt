/*
 * Holds one scanned Bluetooth device and sorts its RSSI into three signal levels. Two devices are
 * equal whenever their deviceId matches, whatever their name, rssi or other fields.
 */
package com.brivizo.ble.ble

/**
 * 蓝牙设备数据类
 */
data class BleDevice(
    val deviceId: String,
    val name: String?,
    val rssi: Int,
    val isConnectable: Boolean = true,
    val serialNumber: String? = null,
    val firmwareVersion: String? = null
) {
    /**
     * 获取信号强度等级
     */
    fun getSignalLevel(): SignalLevel {
        // Checked strongest first: -50 or above is STRONG, -70 to -51 is MEDIUM, and -71 or lower
        // is WEAK.
        return when {
            rssi >= -50 -> SignalLevel.STRONG
            rssi >= -70 -> SignalLevel.MEDIUM
            else -> SignalLevel.WEAK
        }
    }

    enum class SignalLevel {
        STRONG, MEDIUM, WEAK
    }

    /**
     * Two scans of one device with different rssi compare equal, and hashCode matches this by
     * using deviceId alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleDevice) return false
        return deviceId == other.deviceId
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
