/*
 * Shows scanned BLE devices as rows in a RecyclerView and reports taps through the onDeviceClick
 * callback passed to the constructor. updateDevices copies the caller's list into the adapter's
 * own list and redraws every row. onBindViewHolder then hands each entry to DeviceViewHolder.bind,
 * which fills in the name, a short ID, the RSSI, a signal-colour swatch and the optional serial
 * and firmware lines. Because the elements are copied, later changes to the caller's list don't
 * appear until updateDevices is called again.
 */
package com.draterio.app.toy.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draterio.app.giftcard.R
import com.brivizo.ble.ble.BleDevice

/**
 * 设备列表适配器
 */
class DeviceAdapter(
    private val onDeviceClick: (BleDevice) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
    
    /**
     * This is the adapter's backing list. Only updateDevices changes it, and getItemCount and
     * onBindViewHolder read from it.
     */
    private val devices = mutableListOf<BleDevice>()
    
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each view is looked up once when the holder is created, then reused every time the
        // holder is rebound to another device.
        private val deviceIcon: ImageView = itemView.findViewById(R.id.deviceIcon)
        private val nameText: TextView = itemView.findViewById(R.id.deviceName)
        private val idText: TextView = itemView.findViewById(R.id.deviceId)
        private val rssiText: TextView = itemView.findViewById(R.id.deviceRssi)
        private val signalIcon: View = itemView.findViewById(R.id.signalIcon)
        private val serialNumberText: TextView = itemView.findViewById(R.id.deviceSerialNumber)
        private val firmwareVersionText: TextView = itemView.findViewById(R.id.deviceFirmwareVersion)
        
        fun bind(device: BleDevice) {
            // 设置设备名称
            nameText.text = device.name ?: "未命名设备"
            
            // 设置设备ID（显示后4位）
            val shortId = device.deviceId.takeLast(4)
            idText.text = "ID: ${shortId}"
            
            // 设置信号强度
            rssiText.text = "${device.rssi} dBm"
            
            // 设置信号强度图标颜色
            val signalColor = when (device.getSignalLevel()) {
                BleDevice.SignalLevel.STRONG -> itemView.context.getColor(R.color.success_color)
                BleDevice.SignalLevel.MEDIUM -> itemView.context.getColor(R.color.warning_color)
                BleDevice.SignalLevel.WEAK -> itemView.context.getColor(R.color.danger_color)
            }
            signalIcon.setBackgroundColor(signalColor)
            
            // 设置序列号（如果有）
            if (device.serialNumber != null) {
                serialNumberText.text = "S/N: ${device.serialNumber}"
                serialNumberText.visibility = View.VISIBLE
            } else {
                serialNumberText.visibility = View.GONE
            }
            
            // 设置固件版本（如果有）
            if (device.firmwareVersion != null) {
                firmwareVersionText.text = "FW: ${device.firmwareVersion}"
                firmwareVersionText.visibility = View.VISIBLE
            } else {
                firmwareVersionText.visibility = View.GONE
            }
            
            // 设置点击监听器
            itemView.setOnClickListener {
                onDeviceClick(device)
            }
        }
    }
    
    fun updateDevices(newDevices: List<BleDevice>) {
        devices.clear()
        devices.addAll(newDevices)
        // This redraws every row with no item animations, because the whole list is replaced at
        // once.
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // RecyclerView passes positions in the range 0 until getItemCount, so this index stays
        // within devices.
        holder.bind(devices[position])
    }
    
    override fun getItemCount(): Int = devices.size
}
