// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.help.gromore: the mediation layer that drives these custom-network loaders is not present.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

public abstract class MediationCustomNativeAd {
    public void render() {
    }

    public boolean hasDislike() {
        return false;
    }

    public void setExpressAd(boolean express) {
    }

    public void setBiddingPrice(double price) {
    }

    public void callRenderSuccess(float width, float height) {
    }

    public void callAdShow() {
    }

    public void callAdClick() {
    }

    public void callDislikeSelected(int position, String value) {
    }
}
