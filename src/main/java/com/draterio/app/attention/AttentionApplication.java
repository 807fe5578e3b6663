/*
 * Sets up the shared network configuration with the "sit" setting as soon as the attention
 * application process starts.
 */
package com.draterio.app.attention;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * 用户关注组件
 */
public class AttentionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // httpConfig
        NetworkConfig.setup(this, "sit");
    }
}
