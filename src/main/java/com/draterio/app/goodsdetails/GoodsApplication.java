/*
 * Application start-up that configures the shared network layer once per process, passing this
 * application and the "prd" string to NetworkConfig.setup.
 */
package com.draterio.app.goodsdetails;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

public class GoodsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(
                GoodsApplication.this
                , "prd");
    }
}
