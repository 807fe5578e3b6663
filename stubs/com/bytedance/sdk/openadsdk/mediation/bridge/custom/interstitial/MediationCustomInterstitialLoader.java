// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.help.gromore: the mediation layer that drives these custom-network loaders is not present.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationLoaderState;

public abstract class MediationCustomInterstitialLoader extends MediationLoaderState {
    public void callInterstitialShow() {
    }

    public void callInterstitialAdClick() {
    }

    public void callInterstitialClosed() {
    }
}
