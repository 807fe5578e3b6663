package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "hw" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (com.huawei.hms.ads.HwAds) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class HWSDK {
    public final String plat = "hw";

    public void init(Context context) {
        LogUtils.logV("init-" + plat, "sdk not bundled: com.huawei.hms.ads.HwAds");
    }
}
