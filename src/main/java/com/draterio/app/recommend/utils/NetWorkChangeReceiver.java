package com.draterio.app.recommend.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draterio.app.lib.widget.BLToast;

/**
 * Registered by the video pages for network changes: tells the user when the connection is lost,
 * and when videos now play over mobile data.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            BLToast.showToast(context, "网络连接已断开");
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            BLToast.showToast(context, "当前为非WiFi环境，请注意流量消耗");
        }
    }
}
