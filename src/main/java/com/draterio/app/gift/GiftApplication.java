/*
 * Application entry point for the gift module: it installs MultiDex as the base context is
 * attached, then in onCreate calls NetworkConfig.setup with the "sit" setting.
 */
package com.draterio.app.gift;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.draterio.app.lib.network.NetworkConfig;

public class GiftApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here before any other code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //配置网关地址
        NetworkConfig.setup(this, "sit");
    }
}
