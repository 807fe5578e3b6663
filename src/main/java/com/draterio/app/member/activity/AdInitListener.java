/*
 * Receives the ad SDK's initialization result and only logs success, or the failure message, under
 * the "ly_ad" tag.
 */
package com.draterio.app.member.activity;

import android.util.Log;

import cj.mobile.listener.CJInitListener;

class AdInitListener implements CJInitListener{

    final MainActivity activity;

    AdInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initFailed(String s) {
        Log.e("ly_ad","MainActivity ad init failed: "+s);
    }

    @Override
    public void initSuccess() {
        Log.v("ly_ad","MainActivity ad initSuccess");
    }
}
