/*
 * Runs a Bluetooth LE Wi-Fi provisioning wizard: the user scans for devices, taps one to connect,
 * enters an SSID and password, sends them, and finally confirms whether the device played its
 * sound. The activity holds no BLE logic itself; clicks are forwarded to ConfigViewModel, and
 * views are redrawn from that ViewModel's LiveData streams (status, devices, scanning, connection,
 * provisioning, step, result, device info and the confirm-dialog event). initializeBle is only
 * called once permissions are held, either directly from onCreate or from the EasyPermissions
 * grant callback. The backProvisioning flag is raised when credentials are sent and lowered on the
 * confirm event or a "may have failed" error. While it is raised, device taps are ignored and back
 * navigation asks first. When the confirm event arrives, the device_id and serial_number captured
 * from device info are posted to a binding API and later passed to the toy home screen.
 */
package com.draterio.app.toy.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.giftcard.R
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.toy.entity.ToyDataResult
import com.draterio.app.toy.pop.ActivityBackPopup
import com.draterio.app.toy.utils.LogUtils
import com.draterio.app.toy.utils.PermissionHelper
import com.draterio.app.toy.viewmodel.ConfigViewModel
import com.draterio.app.toy.viewmodel.DeviceAdapter
import com.lxj.xpopup.XPopup

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * BLE配网主Activity，整合扫描、连接、WiFi配网和声音确认功能
 * 实现完整的配网向导界面
 */
class BleConfigActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Obtained in setupViewModel through ViewModelProvider, so the same instance survives
     * rotation. Click listeners read it only when a click arrives, which is after onCreate has
     * assigned it.
     */
    private lateinit var viewModel: ConfigViewModel
    /**
     * Its click lambda, built in setupRecyclerView, turns a row tap into
     * viewModel.connectToDevice.
     */
    private lateinit var deviceAdapter: DeviceAdapter
    
    // UI组件
    private lateinit var statusText: TextView
    private lateinit var currentStepTitle: TextView
    private lateinit var scanButton: Button
    private lateinit var deviceRecyclerView: RecyclerView
    private lateinit var ssidEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var configButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var stepIndicator: LinearLayout
    private lateinit var wifiConfigLayout: LinearLayout
    private lateinit var getWifiButton: Button
    private lateinit var provisioningAnimationLayout: LinearLayout
    private lateinit var deviceInfoLayout: LinearLayout
    private lateinit var deviceInfoName: TextView
    private lateinit var deviceInfoId: TextView
    private lateinit var deviceInfoSerial: TextView
    private lateinit var deviceInfoFirmware: TextView
    private lateinit var deviceInfoWifi: TextView
    private lateinit var reconfigureButton: Button
    private lateinit var finishButton: Button

    /**
     * Set as a side effect of updateDeviceInfoDisplay, then reused for the binding upload and the
     * toy home jump. Until device info has been shown at least once, both fields keep their
     * initial values.
     */
    private var device_id = ""
    private var serial_number = ""

    /**
     * Order matters here: views must be bound before the RecyclerView and observers touch them,
     * and the ViewModel must exist before checkPermissions may call initializeBle on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_config)
        
        LogUtils.i("BleConfigActivity created")
        
        initViews()
        setupRecyclerView()
        setupViewModel()
        checkPermissions()
    }

    private fun initViews() {
        statusText = findViewById(R.id.statusText)
        currentStepTitle = findViewById(R.id.currentStepTitle)
        scanButton = findViewById(R.id.scanButton)
        deviceRecyclerView = findViewById(R.id.deviceRecyclerView)
        ssidEditText = findViewById(R.id.ssidEditText)
        passwordEditText = findViewById(R.id.passwordEditText)
        configButton = findViewById(R.id.configButton)
        progressBar = findViewById(R.id.progressBar)
        stepIndicator = findViewById(R.id.stepIndicator)
        wifiConfigLayout = findViewById(R.id.wifiConfigLayout)
        getWifiButton = findViewById(R.id.getWifiButton)
        provisioningAnimationLayout = findViewById(R.id.provisioningAnimationLayout)
        deviceInfoLayout = findViewById(R.id.deviceInfoLayout)
        deviceInfoName = findViewById(R.id.deviceInfoName)
        deviceInfoId = findViewById(R.id.deviceInfoId)
        deviceInfoSerial = findViewById(R.id.deviceInfoSerial)
        deviceInfoFirmware = findViewById(R.id.deviceInfoFirmware)
        deviceInfoWifi = findViewById(R.id.deviceInfoWifi)
        reconfigureButton = findViewById(R.id.reconfigureButton)
        finishButton = findViewById(R.id.finishButton)

        // 设置按钮点击事件
        scanButton.setOnClickListener {
            LogUtils.d("Scan button clicked")
            // A null scanning value counts as not scanning, so the first press always starts a
            // scan; later presses toggle.
            if (viewModel.isScanning.value == true) {
                viewModel.stopScan()
            } else {
                viewModel.startScan()
            }
        }

        configButton.setOnClickListener {
            LogUtils.d("Config button clicked")
            sendWifiCredentials()
        }

        getWifiButton.setOnClickListener {
            LogUtils.d("Get WiFi button clicked")
            viewModel.getCurrentWifi()
        }

        reconfigureButton.setOnClickListener {
            LogUtils.d("Reconfigure button clicked")
            showReconfigureConfirmDialog()
        }

        finishButton.setOnClickListener {
            LogUtils.d("Finish button clicked")
            finish()
        }
        // The toolbar back icon and the system back key both go through goBack, so both respect
        // the provisioning prompt.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            goBack()
        }

        // WiFi SSID变化监听
        ssidEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every SSID change, including the programmatic setText from the currentWifi
            // observer, so the config button stays in sync either way.
            override fun afterTextChanged(s: android.text.Editable?) {
                updateConfigButtonState()
            }
        })
    }

    private fun setupRecyclerView() {
        deviceAdapter = DeviceAdapter { device ->
            LogUtils.d("Device selected: ${device.name} - ${device.deviceId}")
            // After credentials have been sent, taps on list rows are swallowed so a second
            // connection cannot start mid-provisioning.
            if (backProvisioning){
                return@DeviceAdapter
            }
            viewModel.connectToDevice(device.deviceId)
        }
        
        deviceRecyclerView.layoutManager = LinearLayoutManager(this)
        deviceRecyclerView.adapter = deviceAdapter
    }

    private fun setupViewModel() {
        // Every observer below uses this activity as lifecycle owner, so callbacks only arrive
        // while it is started and are dropped on destroy.
        viewModel = ViewModelProvider(this).get(ConfigViewModel::class.java)
        
        // 观察状态变化
        viewModel.status.observe(this) { status ->
            statusText.text = status
            // The status text also works as an event: any status containing the scan-timeout text
            // shows a toast and stops the scan.
            if (status.contains("扫描超时")){
                Toast.makeText(this,"扫描超时,未发现设备",Toast.LENGTH_SHORT).show()
                viewModel.stopScan()
            }
        }
        
        // 观察设备列表变化
        viewModel.devices.observe(this) { devices ->
            LogUtils.d("Devices updated: ${devices.size} devices")
            deviceAdapter.updateDevices(devices)
            // An empty list leaves the scan button as it is; once hidden here, it only becomes
            // visible again through reconfigureDevice.
            if (devices.size > 0) {
                scanButton.visibility = View.GONE
            }
            
        }
        
        // 观察扫描状态
        viewModel.isScanning.observe(this) { isScanning ->
            scanButton.text = if (isScanning) "停止扫描" else "开始扫描"
            // The progress bar follows scanning only; provisioning progress is shown by the
            // separate animation layout.
            progressBar.visibility = if (isScanning) View.VISIBLE else View.GONE
        }
        
        // 观察连接状态
        viewModel.isConnected.observe(this) { isConnected ->
            updateUIForConnectionState(isConnected)
        }
        
        // 观察配网状态
        viewModel.isProvisioning.observe(this) { isProvisioning ->
            configButton.text = if (isProvisioning) "配网中..." else "开始配网"
            // While provisioning the button is always disabled; when it ends, the button is
            // re-enabled only if the connection value is true.
            configButton.isEnabled = !isProvisioning && viewModel.isConnected.value == true
            provisioningAnimationLayout.visibility = if (isProvisioning) View.VISIBLE else View.GONE
            
            // Each emission restarts or clears the circle animations, so repeated true values
            // simply reload them.
            if (isProvisioning) {
                startProvisioningAnimation()
            } else {
                stopProvisioningAnimation()
            }
        }
        
        // 观察当前WiFi
        viewModel.currentWifi.observe(this) { wifi ->
            wifi?.let {
                // Null values are skipped, so a failed Wi-Fi lookup keeps whatever the user typed.
                ssidEditText.setText(it)
                LogUtils.d("Current WiFi set: $it")
            }
        }
        
        // 观察错误信息
        viewModel.error.observe(this) { error ->
            error?.let {
                LogUtils.w("Error displayed: $it")
                // Blank messages are not toasted, but they still go through the marker check
                // below.
                if (it.trim().isNotEmpty()){
                    Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                }
                // An error containing the "may have failed" text lowers the flag, so back exits
                // without a prompt and device taps work again.
                if (it.contains("配网可能失败")){
                    backProvisioning = false
                }
            }
        }
        
        // 观察配网结果
        viewModel.provisioningResult.observe(this) { success ->
            if (success) {
                // True leads to the non-cancelable success dialog; false leads to the failure
                // dialog with retry or exit.
                showProvisioningSuccess()
            } else {
                showProvisioningFailed()
            }
        }
        
        // 观察设备信息
        viewModel.deviceInfo.observe(this) { deviceInfo ->
            updateDeviceInfoDisplay(deviceInfo)
        }
        
        // 观察确认对话框显示事件
        viewModel.showConfirmDialog.observe(this) { show ->
            if (show) {
                // The flag is lowered first, then the binding upload uses the device_id and
                // serial_number last captured from device info, then the sound confirmation dialog
                // opens.
                backProvisioning = false
                loadbingDeviceData(device_id,serial_number)
                showProvisioningConfirmDialog()
            }
        }
        
        // 观察当前步骤
        viewModel.currentStep.observe(this) { step ->
            updateStepIndicator(step)
            // The same step value drives both the circles and the title text with its styling.
            updateStepTitle(step)
        }
    }

    private fun updateUIForConnectionState(connected: Boolean) {
        LogUtils.d("UI update for connection state: $connected")
        // The Wi-Fi form is shown only while connected; the button state is then re-evaluated
        // because it depends on the connection.
        wifiConfigLayout.visibility = if (connected) View.VISIBLE else View.GONE
        updateConfigButtonState()
    }

    private fun updateConfigButtonState() {
        // All three inputs must hold for the button to be enabled, and null LiveData values count
        // as false. Example: connected, not provisioning, SSID "  " trims to empty, so the button
        // stays disabled.
        val isConnected = viewModel.isConnected.value == true
        val hasSsid = ssidEditText.text.toString().trim().isNotEmpty()
        val isProvisioning = viewModel.isProvisioning.value == true
        
        configButton.isEnabled = isConnected && hasSsid && !isProvisioning
    }

    private fun updateStepIndicator(step: Int) {
        LogUtils.d("Updating step indicator: step $step")
        // Step n selects the first n children. With five circles, step 3 selects indices 0–2, step
        // 0 selects none, and step 6 selects all of them.
        for (i in 0 until stepIndicator.childCount) {
            val stepCircle = stepIndicator.getChildAt(i)
            stepCircle?.isSelected = i < step
        }
    }

    private fun updateStepTitle(step: Int) {
        LogUtils.d("Updating step title: step $step")
        // Steps 1–5 are the wizard stages and 6 is completion; 0, negative or unknown values fall
        // back to the ready-to-start title.
        val title = when (step) {
            1 -> "步骤 1/5：扫描设备"
            2 -> "步骤 2/5：连接设备"
            3 -> "步骤 3/5：配置WiFi信息"
            4 -> "步骤 4/5：发送配网信息"
            5 -> "步骤 5/5：确认声音提示"
            6 -> "✅ 配网完成"
            else -> "准备开始配网"
        }
        currentStepTitle.text = title
        
        // 根据不同步骤调整UI样式
        when (step) {
            // Step 5 (sound confirmation) and step 6 (done) enlarge the status text to 18sp with
            // their own colors; every other step resets it to 16sp and the default text color.
            5 -> {
                statusText.textSize = 18f
                statusText.setTextColor(resources.getColor(R.color.primary_color, null))
            }
            6 -> {
                statusText.textSize = 18f
                statusText.setTextColor(resources.getColor(android.R.color.holo_green_dark, null))
            }
            else -> {
                statusText.textSize = 16f
                statusText.setTextColor(resources.getColor(R.color.text_color, null))
            }
        }
    }

    /**
     * The SSID is trimmed but the password is not, so leading or trailing spaces in the password
     * are sent as typed.
     */
    private fun sendWifiCredentials() {
        val ssid = ssidEditText.text.toString().trim()
        val password = passwordEditText.text.toString()
        
        if (ssid.isEmpty()) {
            Toast.makeText(this, "请输入WiFi名称", Toast.LENGTH_SHORT).show()
            return
        }
        
        // An empty password is rejected here, so nothing is sent unless both fields have content.
        if (password.isEmpty()) {
            Toast.makeText(this, "请输入WiFi密码", Toast.LENGTH_SHORT).show()
            return
        }

        LogUtils.i("Preparing to send WiFi credentials: ssid=$ssid")

        // 检查5G网络
        if (viewModel.checkIs5GNetwork(ssid)) {
            AlertDialog.Builder(this)
                .setTitle("网络提醒")
                .setMessage("检测到5G WiFi网络，TalkingQ设备仅支持2.4G网络。请确认是否继续？")
                .setPositiveButton("继续") { _, _ ->
                    backProvisioning = true
                    viewModel.sendWifiCredentials(ssid, password)
                }
                .setNegativeButton("取消", null)
                .show()
        } else {
            // The flag is raised just before sending, as in the dialog branch above, so back
            // presses and device taps are guarded for the whole exchange.
            backProvisioning = true
            viewModel.sendWifiCredentials(ssid, password)
        }
    }

    private fun showProvisioningSuccess() {
        // Not cancelable: the single button is the only way forward, and it switches the screen to
        // the device info view.
        LogUtils.i("Showing provisioning success dialog")
        AlertDialog.Builder(this)
            .setTitle("🎉 配网成功")
            .setMessage("恭喜！您的TalkingQ设备已成功连接到WiFi网络，现在可以正常使用了！")
            .setPositiveButton("去智能玩伴首页") { _, _ ->
                showDeviceInfo()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Directly sets the title and status, bypassing the currentStep observer; a later step
     * emission would overwrite these texts.
     */
    private fun showDeviceInfo() {
        LogUtils.i("Showing device information")
        
        // 隐藏所有配网相关界面，只显示设备信息
        scanButton.visibility = View.GONE
        deviceRecyclerView.visibility = View.GONE
        wifiConfigLayout.visibility = View.GONE
        provisioningAnimationLayout.visibility = View.GONE
        
        // 显示设备信息界面
        deviceInfoLayout.visibility = View.VISIBLE
        
        // 更新步骤标题
        currentStepTitle.text = "✅ 配网完成 - 设备信息"
        statusText.text = "设备已成功连接到WiFi网络"
        
        // 从ViewModel获取设备信息并显示
        updateDeviceInfoFromViewModel()
    }

    private fun updateDeviceInfoDisplay(deviceInfo: Map<String, String>) {
        LogUtils.d("Updating device info display: $deviceInfo")
        
        deviceInfoName.text = deviceInfo["device_name"] ?: "未知设备"
        // device_id falls back from the map to the ViewModel's connected device id, then to "--".
        // Example: a map holding only device_name yields the connected device's id. These fields
        // are stored for later binding, not just displayed.
        device_id = deviceInfo["device_id"] ?:  (viewModel.getConnectedDeviceId() ?: "--")
        serial_number = deviceInfo["serial_number"] ?: "--"
        deviceInfoId.text = device_id
        deviceInfoSerial.text = serial_number
        deviceInfoFirmware.text = deviceInfo["firmware_version"] ?: "--"

        // 获取当前配网的WiFi信息
        val ssid = ssidEditText.text.toString().trim()
        // The Wi-Fi line shows what is in the SSID field at display time, not a value reported by
        // the device.
        deviceInfoWifi.text = if (ssid.isNotEmpty()) ssid else "--"
    }

    /**
     * 绑定设备数据上传 接口：xdl.third.app.aiToy.execute
     * device_id 设备ID
     * device_serial 设备序列号
     * network_identification 网络标识
     * usr_num_id 用户ID（登录时上传）
     * method_type 类型：addToy
     */
    fun loadbingDeviceData(device_id:String,device_serial:String){
        // usr_num_id is added only for a logged-in member. A JSONException is caught, so the
        // request still goes out with whatever fields were put before it.
        val params = JSONObject()
        try {
            params.put("device_id", device_id)
            params.put("device_serial", device_serial)
            params.put("network_identification", ssidEditText.text.toString())
            if (MemberInfoUtil.isLogin()) {
                params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            params.put("method_type","addToy")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("toybind","loadbingDeviceData pararm="+params)
        // Runs asynchronously, and its result only ever surfaces as a toast: nothing is retried,
        // and the flow continues whether binding worked or not.
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute",params.toString()
            ,"post",
            object : NetworkCallback<String?>() {
                /**
                 * 逻辑请求成功
                 *
                 * @param result      原始CCResult
                 * @param tResult     业务响应成功结果
                 */
                override fun onSuccess(result: CCResult, tResult: String?) {
                    Log.e("toybind","loadbingDeviceData="+tResult)
                    val turnsType = object : TypeToken<ToyDataResult>() {}.type
                    // The raw response is parsed into ToyDataResult; code 0 means success, and any
                    // other code shows the same failure toast as a transport failure in onFailed.
                    val data: ToyDataResult = JsonConvertUtils.jsonToObject(tResult, turnsType)
                    if (data.code != 0) {
                        Toast.makeText(this@BleConfigActivity, "设备绑定失败", Toast.LENGTH_LONG).show()
                    }
                }

                /**
                 * 逻辑请求失败
                 *
                 * @param result 原始CCResult
                 */
                override fun onFailed(result: CCResult) {
                    Toast.makeText(this@BleConfigActivity, "设备绑定失败", Toast.LENGTH_LONG).show()
                }

                /**
                 * 请求结束(成功/失败)
                 *
                 * @param result 原始CCResult
                 */
                override fun onFinally(result: CCResult) {}
            })
    }

    private fun updateDeviceInfoFromViewModel() {
        // 从ViewModel的deviceInfo映射中获取设备信息
        val deviceInfo = viewModel.deviceInfo.value
        
        if (deviceInfo != null) {
            updateDeviceInfoDisplay(deviceInfo)
        } else {
            // 如果没有获取到详细信息，使用连接的设备基本信息
            val connectedDevice = viewModel.connectedDevice
            val basicInfo = mapOf(
                "device_name" to (connectedDevice?.name ?: "TalkingQ设备"),
                "device_id" to (connectedDevice?.deviceId ?: "--")
            )
            updateDeviceInfoDisplay(basicInfo)
        }
    }

    /**
     * Guards reconfigureDevice behind a confirmation; cancel leaves the device info view as it is.
     */
    private fun showReconfigureConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("重新配网确认")
            .setMessage("是否要重新配置此设备的WiFi连接？设备将断开当前WiFi连接。")
            .setPositiveButton("确认重新配网") { _, _ ->
                reconfigureDevice()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Reverses the visibility changes made by showDeviceInfo. The SSID is kept while the password
     * is cleared, and the title and status are written directly after the ViewModel reset call.
     */
    private fun reconfigureDevice() {
        LogUtils.i("Starting device reconfiguration")
        
        // 隐藏设备信息界面，显示配网界面
        deviceInfoLayout.visibility = View.GONE
        scanButton.visibility = View.VISIBLE
        deviceRecyclerView.visibility = View.VISIBLE
        wifiConfigLayout.visibility = View.VISIBLE
        
        // 清空之前输入的WiFi密码
        passwordEditText.setText("")
        
        // 通知ViewModel开始重新配网流程
        viewModel.resetForReconfiguration()
        
        currentStepTitle.text = "重新配网"
        statusText.text = "已准备重新配网，请修改WiFi信息后重新开始"
    }

    private fun checkPermissions() {
        // When permissions are missing, initializeBle is deferred to onPermissionsGranted; a
        // denial finishes the activity instead.
        if (!PermissionHelper.hasBlePermissions(this)) {
            LogUtils.i("Requesting BLE permissions")
            PermissionHelper.requestBlePermissions(this)
        } else {
            LogUtils.i("BLE permissions already granted")
            viewModel.initializeBle()
        }
    }

    private fun startProvisioningAnimation() {
        LogUtils.d("Starting provisioning animation")
        // The circles are looked up inside the animation layout with null-safe calls, so a layout
        // missing either view just skips that animation.
        val outerCircle = provisioningAnimationLayout.findViewById<View>(R.id.outerCircle)
        val middleCircle = provisioningAnimationLayout.findViewById<View>(R.id.middleCircle)
        
        // Animations are loaded fresh on every start; stopProvisioningAnimation clears them on the
        // same two views.
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation)
        val pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_animation)
        
        outerCircle?.startAnimation(rotateAnimation)
        middleCircle?.startAnimation(pulseAnimation)
    }

    private fun stopProvisioningAnimation() {
        LogUtils.d("Stopping provisioning animation")
        val outerCircle = provisioningAnimationLayout.findViewById<View>(R.id.outerCircle)
        val middleCircle = provisioningAnimationLayout.findViewById<View>(R.id.middleCircle)
        
        outerCircle?.clearAnimation()
        middleCircle?.clearAnimation()
    }

    private fun showProvisioningFailed() {
        LogUtils.w("Showing provisioning failed dialog")
        // Unlike the success and confirm dialogs this one stays cancelable, and dismissing it
        // takes neither action.
        AlertDialog.Builder(this)
            .setTitle("配网失败")
            .setMessage("由于没有听到设备的声音提示，配网可能失败了。\n\n可能的原因：\n• WiFi密码错误\n• 设备离WiFi信号太远\n• 设备音量太小\n\n是否重新尝试配网？")
            .setPositiveButton("重新配网") { _, _ ->
                viewModel.retryProvisioning()
            }
            .setNegativeButton("退出") { _, _ ->
                finish()
            }
            .show()
    }

    private fun showProvisioningConfirmDialog() {
        LogUtils.d("Showing sound confirmation dialog")
        // The custom dialog layout must contain both button ids; the click listeners below are
        // attached to them without null checks.
        val dialogView = layoutInflater.inflate(R.layout.dialog_provisioning_confirm, null)
        
        // Blocking outside taps forces an explicit choice between the success and retry buttons.
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false) // 禁止点击外部取消
            .create()
        
        val successButton = dialogView.findViewById<Button>(R.id.successButton)
        val retryButton = dialogView.findViewById<Button>(R.id.retryButton)
        
        successButton.setOnClickListener {
            LogUtils.d("User confirmed hearing sound - provisioning success")
            dialog.dismiss()
            // Passes the stored device_id and serial_number to the toy home screen, then closes
            // the wizard; the binding request started earlier may still complete afterwards.
            LwJumpUtil.startToyHome(this,device_id,serial_number)
            finish()

        }
        
        retryButton.setOnClickListener {
            LogUtils.d("User did not hear sound - retry provisioning")
            // A retry is requested on the viewModel, and the wizard stays open for it.
            viewModel.retryProvisioning()
            dialog.dismiss()
        }
        
        dialog.show()
    }

    // EasyPermissions.PermissionCallbacks implementation
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogUtils.i("Permissions granted: $perms")
        viewModel.initializeBle()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogUtils.w("Permissions denied: $perms")
        Toast.makeText(this, "需要蓝牙和位置权限才能使用配网功能", Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what makes EasyPermissions call the two callbacks above;
        // without it, neither would ever run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i("BleConfigActivity destroyed")
        // Releases BLE resources held by the viewModel when this activity is destroyed, except on
        // rotation or other configuration changes.
        if (!isChangingConfigurations) {
            viewModel.cleanup()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the activity only closes through the paths in goBack.
        goBack()
    }
    /**
     * True from the moment credentials are sent until the confirm-dialog event or a "may have
     * failed" error. It is checked by goBack and by the device list click handler.
     */
    private var backProvisioning = false
    /**
     * While provisioning, a non-draggable popup is shown and the activity finishes only through
     * its confirm callback; otherwise it finishes immediately.
     */
    fun goBack(){
        if (backProvisioning){
            XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(
                    ActivityBackPopup(
                        this
                    ) { finish() }
                )
                .show()
        }else{
            finish()
        }
    }
}
