/*
 * Holds shared constants: GATT UUID strings for one service and three characteristics, the
 * expected device-name prefix, millisecond timeouts and the request code used for BLE permission
 * prompts.
 */
package com.draterio.app.toy.utils

/**
 * 常量定义
 */
object Constants {
    // GATT Service and Characteristic UUIDs
    const val ESP32_SERVICE_UUID = "4fafc201-1fb5-459e-8fcc-c5c9c331914b"
    const val WIFI_CREDENTIALS_CHAR_UUID = "beb5483e-36e1-4688-b7f5-ea07361b26a8"
    const val STATUS_CHAR_UUID = "beb5483e-36e1-4688-b7f5-ea07361b26a9"
    const val DEVICE_INFO_CHAR_UUID = "beb5483e-36e1-4688-b7f5-ea07361b26aa"
    
    // 设备名称前缀
    const val DEVICE_NAME_PREFIX = "BriviZo-"
    
    // 超时时间设置 (毫秒)
    const val CONNECT_TIMEOUT = 10000L
    /**
     * Both timeouts here and the check delay are 10000 ms, that is 10 seconds, written as Long
     * literals.
     */
    const val SCAN_TIMEOUT = 10000L
    const val PROVISIONING_CHECK_DELAY = 10000L
    
    // 权限请求码
    const val BLE_PERMISSION_REQUEST_CODE = 1001
}
