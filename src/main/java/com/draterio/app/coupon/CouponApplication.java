/*
 * Sets up the shared network configuration with the "sit" value when the application process
 * starts.
 */
package com.draterio.app.coupon;

import android.app.Application;

import com.draterio.app.lib.network.NetworkConfig;

/**
 *优惠券Application
 */
public class CouponApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkConfig.setup(this, "sit");
    }
}
