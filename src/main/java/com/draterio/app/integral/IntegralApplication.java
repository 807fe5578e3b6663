/*
 * Sets up the shared network layer with the "sit" setting once, when the application process
 * starts.
 */
package com.draterio.app.integral;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * 积分模块 Application
 */
public class IntegralApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(this,"sit");
    }
}
