/*
 * Keeps an in-memory, insertion-ordered list of BLE devices where deviceId identifies an entry.
 * addDevice inserts or replaces, updateDevice only replaces, and removeDevice drops matches.
 * getDevices hands out a copy, so callers cannot change the stored list.
 */
package com.draterio.app.toy.entity

import com.brivizo.ble.ble.BleDevice

/**
 * 已发现的蓝牙设备列表
 */
class DeviceRepository {
    private val discoveredDevices = mutableListOf<BleDevice>()
    
    /**
     * 添加设备
     */
    fun addDevice(device: BleDevice) {
        // indexOfFirst gives -1 when no entry has this id; a match is replaced in place, so the
        // device keeps its position in the list.
        val existingIndex = discoveredDevices.indexOfFirst { it.deviceId == device.deviceId }
        if (existingIndex >= 0) {
            // 更新现有设备信息
            discoveredDevices[existingIndex] = device
        } else {
            // 添加新设备
            discoveredDevices.add(device)
        }
    }
    
    /**
     * 移除设备
     */
    fun removeDevice(deviceId: String) {
        // Removes every entry with this id; does nothing when none match.
        discoveredDevices.removeAll { it.deviceId == deviceId }
    }
    
    /**
     * 清空设备列表
     */
    fun clearDevices() {
        discoveredDevices.clear()
    }
    
    /**
     * 获取设备列表
     */
    fun getDevices(): List<BleDevice> = discoveredDevices.toList()
    
    /**
     * 根据设备ID获取设备
     */
    fun getDevice(deviceId: String): BleDevice? {
        // Returns the first entry with this id, or null when there is none.
        return discoveredDevices.find { it.deviceId == deviceId }
    }
    
    /**
     * 获取设备数量
     */
    fun getDeviceCount(): Int = discoveredDevices.size
    
    /**
     * 更新设备信息
     */
    fun updateDevice(device: BleDevice) {
        // Unlike addDevice, a device whose id is not already stored is ignored rather than added.
        val existingIndex = discoveredDevices.indexOfFirst { it.deviceId == device.deviceId }
        if (existingIndex >= 0) {
            discoveredDevices[existingIndex] = device
        }
    }
}
