package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "tk" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (com.anythink.core.api.ATSDK) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class TaKuSDK {
    public final String plat = "tk";

    public void init(Context context, String appId, String appKey) {
        LogUtils.logV("init-" + plat, "sdk not bundled: com.anythink.core.api.ATSDK");
    }
}
