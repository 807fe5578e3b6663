/*
 * Application subclass that starts push setup through UPushInit in onCreate, passing itself as the
 * Application.
 */
package com.draterio.app.push;

import android.app.Application;

public class UmengPushApplication extends Application {
    private static final String TAG = UmengPushApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();

        initPush();
    }

    /**
     * 初始化
     **/
    private void initPush() {
        UPushInit.initPush(UmengPushApplication.this);
    }
}
