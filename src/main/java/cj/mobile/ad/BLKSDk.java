package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "blk" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (cj.mobile.blk.CJADSdk) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class BLKSDk {
    public final String plat = "blk";

    public void init(Context context, String appId, String token) {
        LogUtils.logV("init-" + plat, "sdk not bundled: cj.mobile.blk.CJADSdk");
    }
}
