package com.draterio.app.member;

import android.app.Application;

/**
 * The app's Application: registers the parts' components and starts the SDKs once the user has
 * accepted the agreement (SplashActivity asks on the first start; MainActivity calls initSdk when
 * it has not run yet).
 */
public class MemberApplication extends Application {

    /**
     * True once initSdk has run.
     */
    public boolean isInitSdk;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initSdk() {
        isInitSdk = true;
    }
}
