package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "wm" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (cj.mobile.wm.appsdkdex.WMAdSdk) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class WangMSDK {
    public final String plat = "wm";

    public void init(Context context, String appId, String token) {
        LogUtils.logV("init-" + plat, "sdk not bundled: cj.mobile.wm.appsdkdex.WMAdSdk");
    }
}
