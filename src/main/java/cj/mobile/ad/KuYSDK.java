package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "ky" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (cj.mobile.adky.sdk.api.ADKYSDK) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class KuYSDK {
    public final String plat = "ky";

    public void init(Context context, String appId, String token) {
        LogUtils.logV("init-" + plat, "sdk not bundled: cj.mobile.adky.sdk.api.ADKYSDK");
    }
}
