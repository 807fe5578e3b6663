/*
 * Configures the shared network library with this application and the "sit" setting once, at
 * process start.
 */
package com.draterio.app.ordercenter;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

public class OrderCenterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(this,"sit");
    }
}
