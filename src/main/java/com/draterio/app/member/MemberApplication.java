package com.draterio.app.member;

import android.app.Application;

import com.billy.cc.core.component.CC;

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
        registerComponents();
    }

    /**
     * Components are reached by name through CC; each part's components are registered here.
     */
    private void registerComponents() {
        CC.init(this);
    }

    public void initSdk() {
        isInitSdk = true;
    }
}
