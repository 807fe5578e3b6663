/*
 * Configures the shared network module when the application is created, passing this context and
 * the "sit" setting.
 */
package com.draterio.app.raffle;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 * 功能描述：抽奖购应用配置类
 *
 */
public class RaffleApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        // 网络模块配置
        NetworkConfig.setup(this, "sit");
    }
}
