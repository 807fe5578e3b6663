// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.help.gromore: the mediation layer that drives these custom-network loaders is not present.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationLoaderState;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationLoaderState {
    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        callLoadSuccess();
    }
}
