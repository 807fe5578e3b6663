package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "qx" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (com.qlick.adx.sdk.api.QlickSdk) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class QXSDK {
    public final String plat = "qx";

    public void init(Context context, String appId, String key, String secret) {
        LogUtils.logV("init-" + plat, "sdk not bundled: com.qlick.adx.sdk.api.QlickSdk");
    }
}
