/*
 * An Application subclass that, at process start, sets up the network library with this context
 * and "prd".
 */
package com.draterio.app.recommend;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

public class ShowApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        NetworkConfig.setup(this, "prd");
    }
}
