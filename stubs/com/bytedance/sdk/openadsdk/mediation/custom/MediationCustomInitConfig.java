// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.help.gromore: the mediation layer that drives these custom-network loaders is not present.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    private final String appId;

    public MediationCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
