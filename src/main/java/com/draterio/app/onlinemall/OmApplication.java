/*
 * Configures the network library at app start with this application and the "sit" environment.
 */
package com.draterio.app.onlinemall;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

public class OmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(this, "sit");
    }
}
