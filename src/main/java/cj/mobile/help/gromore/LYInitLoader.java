/*
 * Connects the CJ ad SDK to GroMore mediation's custom-network init step. initializeADN saves the
 * mediation app id under "gm-appId" through SPUtils, starts CJ SDK init with it and reports
 * success back to mediation. The loaders in this package read the same key to retry init when
 * Common.initState is still 0.
 */
package cj.mobile.help.gromore;

import android.content.Context;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class LYInitLoader extends MediationCustomInitLoader {

    @Override
    public String getNetworkSdkVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        // Mediation may call this more than once, so an adapter that is already initialized
        // returns without re-running SDK init.
        if (isInit()) {
            return;
        }
        String appId = mediationCustomInitConfig.getAppId();
        // The id is stored before init starts, so a later load can retry init with the same id
        // even if this attempt has not finished.
        SPUtils.putString(context, "gm-appId", appId);
        CJMobileAd.init(context, appId, new CJInitListener() {
            @Override
            public void initSuccess() {
                callInitSuccess();
            }

            @Override
            public void initFailed(String s) {

            }
        });
    }
}
