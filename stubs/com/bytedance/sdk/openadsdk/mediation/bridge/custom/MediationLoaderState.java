// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.help.gromore: the mediation layer that drives these custom-network loaders is not present,
// so what a loader reports to it goes nowhere.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

/** The reporting calls shared by the custom-network loaders. */
public abstract class MediationLoaderState {

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {
    }

    public void callLoadSuccess(double ecpm) {
    }

    public void callLoadFail(int code, String msg) {
    }

    public void onDestroy() {
    }
}
