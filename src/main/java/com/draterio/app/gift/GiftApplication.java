package com.draterio.app.gift;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * Application entry for running the gift module on its own.
 */
public class GiftApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //配置网关地址
        NetworkConfig.setup(this, "sit");
        // MultiDex is installed here only after network setup has run.
        MultiDex.install(this);
    }
}
