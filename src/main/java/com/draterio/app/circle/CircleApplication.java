/*
 * Sets up the network layer once at app start, passing NetworkConfig this context and "sit".
 */
package com.draterio.app.circle;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * 初始化圈子模块
 */
public class CircleApplication extends Application {

    @Override
    public void onCreate(){
        super.onCreate();
        NetworkConfig.setup(this, "sit");
    }
}
