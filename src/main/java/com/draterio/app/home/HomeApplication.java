/*
 * Configures the network library once per process start, passing this application and the string
 * "sit".
 */
package com.draterio.app.home;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

public class HomeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate ();
        NetworkConfig.setup (this,"sit");
    }
}
