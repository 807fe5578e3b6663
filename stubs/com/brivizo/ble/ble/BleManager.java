// Stand-in for com.brivizo.ble.ble.BleManager (the AI toy maker's Bluetooth LE provisioning
// library, not served here): a plain device stand-in. Bluetooth counts as available when the
// system adapter is on; a scan reports that it runs, finds no toy (there is no device) and ends
// after a short time with the scan-timeout status, so no connection is ever made and WiFi
// credentials are never sent.
package com.brivizo.ble.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draterio.app.toy.ble.BleCallback;

public class BleManager {

    private final Context context;
    private BleCallback callback;
    private boolean scanning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTimeout = () -> {
        scanning = false;
        if (callback != null) {
            callback.onStatusChanged("扫描超时，未发现设备");
        }
    };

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
        handler.postDelayed(scanTimeout, 3000);
    }

    public void stopScan() {
        scanning = false;
        handler.removeCallbacks(scanTimeout);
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
        handler.removeCallbacks(scanTimeout);
        callback = null;
    }
}
