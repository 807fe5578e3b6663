/*
 * Drives a step-by-step Bluetooth LE Wi-Fi provisioning screen, exposing every piece of UI state
 * as read-only LiveData over private mutable fields. initializeBle must run first: it creates the
 * BLE and Wi-Fi helpers and registers a callback whose events update the same state as the user
 * actions. The intended order is initializeBle, then startScan, then connectToDevice (the first
 * device found connects by itself), then sendWifiCredentials, and finally
 * confirmProvisioningSuccess or retryProvisioning. The scan list is held in deviceRepository and
 * republished to _devices after each change.
 */
package com.draterio.app.toy.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draterio.app.toy.ble.BleCallback
import com.draterio.app.toy.entity.DeviceRepository
import com.draterio.app.toy.utils.LogUtils
import com.draterio.app.toy.utils.WifiHelper
import com.brivizo.ble.ble.BleDevice
import com.brivizo.ble.ble.BleManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 配网页面ViewModel
 */
class ConfigViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * Created once in initializeBle and released through cleanup when the ViewModel is cleared.
     */
    private lateinit var bleManager: BleManager
    private lateinit var wifiHelper: WifiHelper
    private val deviceRepository = DeviceRepository()
    
    // 状态信息
    private val _status = MutableLiveData<String>()
    val status: LiveData<String> = _status
    
    // 设备列表
    private val _devices = MutableLiveData<List<BleDevice>>()
    val devices: LiveData<List<BleDevice>> = _devices
    
    // 扫描状态
    private val _isScanning = MutableLiveData<Boolean>()
    val isScanning: LiveData<Boolean> = _isScanning
    
    // 连接状态
    private val _isConnected = MutableLiveData<Boolean>()
    val isConnected: LiveData<Boolean> = _isConnected
    
    // 配网状态
    private val _isProvisioning = MutableLiveData<Boolean>()
    val isProvisioning: LiveData<Boolean> = _isProvisioning
    
    // 当前WiFi信息
    private val _currentWifi = MutableLiveData<String>()
    val currentWifi: LiveData<String> = _currentWifi
    
    // 错误信息
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    
    // 配网结果
    private val _provisioningResult = MutableLiveData<Boolean>()
    val provisioningResult: LiveData<Boolean> = _provisioningResult
    
    // 当前状态步骤
    private val _currentStep = MutableLiveData<Int>()
    /**
     * Step values used here: 1 scan, 2 connecting, 3 connected or Wi-Fi entry, 4 sending
     * credentials, 5 waiting for the user to confirm, 6 success.
     */
    val currentStep: LiveData<Int> = _currentStep
    
    // 确认对话框显示状态
    private val _showConfirmDialog = MutableLiveData<Boolean>()
    val showConfirmDialog: LiveData<Boolean> = _showConfirmDialog
    
    // 延时显示确认对话框的任务
    private var confirmDialogJob: Job? = null
    
    // 当前连接的设备信息
    var connectedDevice: BleDevice? = null
        /**
         * Written only by connectToDevice; disconnect and resetToScanStep leave it holding the
         * last chosen device.
         */
        private set
    
    // 自动连接设置
    private val _autoConnectEnabled = MutableLiveData<Boolean>()
    val autoConnectEnabled: LiveData<Boolean> = _autoConnectEnabled
    
    // 设备信息
    private val _deviceInfo = MutableLiveData<Map<String, String>>()
    /**
     * Holds the latest map delivered by onDeviceInfoReceived.
     */
    val deviceInfo: LiveData<Map<String, String>> = _deviceInfo
    
    /**
     * 初始化BLE组件
     */
    fun initializeBle() {
        LogUtils.i("Initializing BLE components")
        // A recreated screen (rotation) keeps this ViewModel and its connected bleManager.
        if (::bleManager.isInitialized) return
        
        // bleManager and wifiHelper are lateinit, so every other method but cleanup (the screen
        // may close before this has run) throws if this has not run first.
        bleManager = BleManager(getApplication())
        wifiHelper = WifiHelper(getApplication())
        
        // 获取当前WiFi信息
        getCurrentWifi()
        
        // 设置BLE回调
        bleManager.setBleCallback(object : BleCallback {
            // Each callback body is launched on viewModelScope, which runs on the main thread, so
            // LiveData.value can be set whatever thread the BLE layer calls from.
            override fun onDeviceFound(device: BleDevice) {
                viewModelScope.launch {
                    LogUtils.d("Device found: ${device.name} - ${device.deviceId}")
                    deviceRepository.addDevice(device)
                    _devices.value = deviceRepository.getDevices()
                    
                    // 扫描中发现的第一个设备自动连接
                    if (deviceRepository.getDeviceCount() == 1 && _isScanning.value == true) {
                        LogUtils.i("Auto-connecting to first BriviZo device: ${device.name}")
                        // Connects when the repository holds one device after the add and a scan
                        // is running. connectToDevice calls stopScan, which sets _isScanning to
                        // false, so later finds do not connect again.
                        connectToDevice(device.deviceId)
                    }
                }
            }
            
            override fun onDeviceConnected(deviceId: String) {
                viewModelScope.launch {
                    LogUtils.i("Device connected: $deviceId")
                    // Step 3 is the Wi-Fi entry step, which retryProvisioning and
                    // resetForReconfiguration also return to.
                    _isConnected.value = true
                    _currentStep.value = 3
                    _status.value = "设备连接成功，正在获取WiFi信息..."
                    
                    // 自动获取WiFi信息
                    getCurrentWifi()
                }
            }
            
            override fun onDeviceDisconnected(deviceId: String, isProvisioning: Boolean) {
                viewModelScope.launch {
                    LogUtils.i("Device disconnected: $deviceId, isProvisioning: $isProvisioning")
                    _isConnected.value = false
                    _isProvisioning.value = false
                    
                    // A drop during provisioning keeps the step and the device list so the flow
                    // can still reach the confirm dialog. Any other drop clears the list and
                    // returns to step 1.
                    if (isProvisioning) {
                        // 配网阶段断开，可能是正在重启连接WiFi
                        _status.value = "设备断开连接，可能正在重启连接WiFi..."
                    } else {
                        // 正常断开连接，重置到扫描步骤
                        _status.value = "设备连接已断开"
                        resetToScanStep()
                    }
                }
            }
            
            override fun onStatusChanged(status: String) {
                viewModelScope.launch {
                    LogUtils.d("Status changed: $status")
                    _status.value = status
                }
            }
            
            override fun onProvisioningResult(success: Boolean) {
                viewModelScope.launch {
                    LogUtils.i("Provisioning phase completed, showing sound confirmation dialog")
                    // Cancels the pending 10 s timer from sendWifiCredentials so it cannot raise
                    // the dialog a second time. The success flag is not read here.
                    confirmDialogJob?.cancel()
                    // 显示确认对话框，让用户确认是否听到提示音
                    _showConfirmDialog.value = true
                }
            }
            
            override fun onError(message: String, error: Throwable?) {
                viewModelScope.launch {
                    LogUtils.e("BLE Error: $message", error)
                    _error.value = message
                    // Ends scanning and provisioning but leaves the step, the connection flag and
                    // the device list as they were.
                    _isScanning.value = false
                    _isProvisioning.value = false
                }
            }
            
            override fun onDeviceInfoReceived(deviceId: String, deviceInfo: Map<String, String>) {
                viewModelScope.launch {
                    LogUtils.i("Device info received: $deviceInfo")
                    _deviceInfo.value = deviceInfo
                    
                    // 更新设备仓库中的设备信息
                    deviceRepository.getDevice(deviceId)?.let { device ->
                        val updatedDevice = device.copy(
                            serialNumber = deviceInfo["serial_number"],
                            firmwareVersion = deviceInfo["firmware_version"]
                        )
                        // Only serial_number and firmware_version are copied, and a missing key
                        // stores null. If the id is not in the repository, only _deviceInfo
                        // changes.
                        deviceRepository.updateDevice(updatedDevice)
                        _devices.value = deviceRepository.getDevices()
                    }
                }
            }
        })
        
        // 检查蓝牙可用性
        if (bleManager.isBluetoothAvailable()) {
            // When Bluetooth is unavailable, only _error is set and _currentStep stays unset.
            _status.value = "蓝牙已就绪，请点击开始扫描"
            _currentStep.value = 1
        } else {
            _error.value = "蓝牙不可用，请检查蓝牙设置"
        }
    }
    
    /**
     * 开始扫描设备
     */
    fun startScan() {
        LogUtils.i("Starting device scan")
        
        if (bleManager.isBluetoothAvailable()) {
            // Clearing first restarts the device count at zero, which the auto-connect check in
            // onDeviceFound relies on.
            deviceRepository.clearDevices()
            _devices.value = emptyList()
            _isScanning.value = true
            _currentStep.value = 1
            bleManager.startScan()
        } else {
            _error.value = "蓝牙不可用"
        }
    }
    
    /**
     * 停止扫描设备
     */
    fun stopScan() {
        LogUtils.i("Stopping device scan")
        bleManager.stopScan()
        _isScanning.value = false
    }
    
    /**
     * 连接到设备
     */
    fun connectToDevice(deviceId: String) {
        LogUtils.i("Connecting to device: $deviceId")
        
        // 获取设备信息
        connectedDevice = deviceRepository.getDevice(deviceId)
        
        // Stopping the scan before connecting frees the radio and ends auto-connect.
        // connectedDevice may be null if the id is unknown, but the connect still goes ahead.
        stopScan()
        _currentStep.value = 2
        bleManager.connectToDevice(deviceId)
    }
    
    /**
     * 发送WiFi凭证
     */
    fun sendWifiCredentials(ssid: String, password: String) {
        LogUtils.i("Sending WiFi credentials: ssid=$ssid")
        
        // Credentials are sent only over a live connection. Otherwise only _error is set.
        if (bleManager.isConnected()) {
            _isProvisioning.value = true
            _currentStep.value = 4
            _status.value = "正在发送WiFi凭据到设备..."
            
            bleManager.sendWifiCredentials(ssid, password)
            
            // 数据发送后，延时显示确认对话框
            confirmDialogJob?.cancel()
            // Restarts a 10 s timer on every send. Example: send at 0 s with no confirm, retry,
            // error or disconnect before 10 s, and the screen moves to step 5 with the dialog
            // shown. A disconnect at 4 s sets _isProvisioning to false, so nothing is shown at 10
            // s.
            confirmDialogJob = viewModelScope.launch {
                delay(10000) // 等待10秒
                if (_isProvisioning.value == true) {
                    // 仍在配网中，显示确认对话框
                    _currentStep.value = 5
                    _status.value = "WiFi凭据已发送，设备正在连接网络..."
                    _showConfirmDialog.value = true
                }
            }
        } else {
            _error.value = "设备未连接"
        }
    }
    
    /**
     * 确认配网成功（用户确认听到提示音）
     */
    fun confirmProvisioningSuccess() {
        LogUtils.i("User confirmed hearing sound - provisioning success")
        // Clearing _isProvisioning turns any pending dialog timer into a no-op.
        _isProvisioning.value = false
        _currentStep.value = 6
        _provisioningResult.value = true
        _showConfirmDialog.value = false
        _status.value = "配网成功！设备已连接到WiFi"
    }
    
    /**
     * 操作失败（用户未听到提示音）
     */
    fun retryProvisioning() {
        LogUtils.i("User did not hear sound - retry provisioning")
        // Keeps the BLE connection, so the user can send again without rescanning.
        _isProvisioning.value = false
        _showConfirmDialog.value = false
        _currentStep.value = 3 // 返回到WiFi信息输入步骤
        _status.value = "请检查WiFi信息并重新配网"
    }
    
    /**
     * 获取当前WiFi信息
     */
    @JvmName("getCurrentWifi_2")
    fun getCurrentWifi() {
        // The JvmName keeps this method from clashing with getCurrentWifi(), the JVM getter
        // generated for the currentWifi property. The SSID lookup runs inside a coroutine, and its
        // result is published on the main thread.
        viewModelScope.launch {
            LogUtils.i("Getting current WiFi")
            val ssid = wifiHelper.getCurrentWifiSSID()
            _currentWifi.value = ssid
            // A null SSID is still published to _currentWifi, and the status asks for manual
            // entry.
            if (ssid != null) {
                _status.value = "已获取当前WiFi: $ssid"
            } else {
                _status.value = "无法获取当前WiFi信息，请手动输入"
            }
        }
    }
    
    /**
     * 检查是否为5G网络
     */
    fun checkIs5GNetwork(ssid: String): Boolean {
        // Delegates to wifiHelper, so it needs initializeBle to have run.
        return wifiHelper.is5GNetwork(ssid)
    }
    
    /**
     * 重置到扫描步骤
     */
    fun resetToScanStep() {
        LogUtils.i("Resetting to scan step")
        // Resets only the screen state; it neither stops a scan nor disconnects.
        deviceRepository.clearDevices()
        _devices.value = emptyList()
        _isConnected.value = false
        _isProvisioning.value = false
        _currentStep.value = 1
        _status.value = "请重新扫描设备"
    }
    
    /**
     * 断开连接
     */
    fun disconnect() {
        LogUtils.i("Disconnecting device")
        // The state reset follows from the onDeviceDisconnected callback, not from this call.
        bleManager.disconnect()
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        LogUtils.i("Cleaning up ViewModel")
        // The guard lets onCleared run even if initializeBle never did.
        if (::bleManager.isInitialized) bleManager.cleanup()
    }
    
    /**
     * 获取当前连接的设备ID
     */
    fun getConnectedDeviceId(): String? {
        // Returns the id of the last device chosen in connectToDevice, or null if none was chosen
        // or that id was not in the repository.
        return connectedDevice?.deviceId
    }
    
    /**
     * 重置到配网步骤（保持连接）
     */
    fun resetForReconfiguration() {
        LogUtils.i("Resetting for reconfiguration")
        // Unlike resetToScanStep, this keeps the device list, the connection and connectedDevice.
        _currentStep.value = 3 // 重置到WiFi信息输入步骤
        _isProvisioning.value = false
        _showConfirmDialog.value = false
        _status.value = "设备仍保持连接，请重新配置WiFi信息"
        
        // 不断开连接，保持BLE连接
        // 重新获取当前WiFi信息，让用户重新选择
        getCurrentWifi()
    }
    
    override fun onCleared() {
        super.onCleared()
        // Releases the BLE manager when the owning screen is finished for good, not on a
        // configuration change.
        cleanup()
    }
}
