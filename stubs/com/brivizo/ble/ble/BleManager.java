// Stand-in for com.brivizo.ble.ble.BleManager (the AI toy maker's Bluetooth LE provisioning
// library, not served here): a plain device stand-in. Bluetooth counts as available when the
// system adapter is on; a scan reports that it runs and finds no toy (there is no device), so no
// connection is ever made and WiFi credentials are never sent.
package com.brivizo.ble.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.draterio.app.toy.ble.BleCallback;

public class BleManager {

    private final Context context;
    private BleCallback callback;
    private boolean scanning;

    public BleManager(Context context) {
        this.context = context;
    }

    public void setBleCallback(BleCallback callback) {
        this.callback = callback;
    }

    public boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void startScan() {
        scanning = true;
        if (callback != null) {
            callback.onStatusChanged("正在扫描设备...");
        }
    }

    public void stopScan() {
        scanning = false;
    }

    public void connectToDevice(String deviceId) {
        if (callback != null) {
            callback.onError("设备未找到", null);
        }
    }

    public boolean isConnected() {
        return false;
    }

    public void sendWifiCredentials(String ssid, String password) {
        if (callback != null) {
            callback.onError("设备未连接", null);
        }
    }

    public void disconnect() {
    }

    public void cleanup() {
        scanning = false;
        callback = null;
    }
}
