package com.draterio.app.toy.ble

import com.brivizo.ble.ble.BleDevice

/**
 * 蓝牙回调接口
 */
interface BleCallback {
    /**
     * 设备发现
     */
    fun onDeviceFound(device: BleDevice)
    
    /**
     * 设备连接成功
     */
    fun onDeviceConnected(deviceId: String)
    
    /**
     * 设备断开连接
     */
    fun onDeviceDisconnected(deviceId: String, isProvisioning: Boolean = false)
    
    /**
     * 错误处理
     */
    fun onError(message: String, error: Throwable?)
    
    /**
     * 配网结果
     */
    fun onProvisioningResult(success: Boolean)
    
    /**
     * 设备信息回调
     */
    fun onDeviceInfoReceived(deviceId: String, deviceInfo: Map<String, String>)
    
    /**
     * 状态变化回调
     */
    fun onStatusChanged(status: String)
}
