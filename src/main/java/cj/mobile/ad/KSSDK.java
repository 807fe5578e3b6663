package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "ks" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (com.kwad.sdk.api.KsAdSDK) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class KSSDK {
    public final String plat = "ks";

    public void init(Context context, String appId) {
        LogUtils.logV("init-" + plat, "sdk not bundled: com.kwad.sdk.api.KsAdSDK");
    }
}
