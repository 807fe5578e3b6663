/*
 * Application entry point that, after the platform's own setup, configures the shared network
 * settings with the "sit" environment name.
 */
package com.draterio.app.home;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * @des 首页业务线
 */
public class HmApplication extends Application {

    //项目Application
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化网络变量
        NetworkConfig.setup(this, "sit");
    }
}
