/*
 * Application entry that configures the shared network layer with the "prd" setting when the
 * process starts.
 */
package com.draterio.app.storeinfo;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

///
//Description：门店信息模块的 Application
//
public class StoreInfoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(this, "prd");
    }
}
