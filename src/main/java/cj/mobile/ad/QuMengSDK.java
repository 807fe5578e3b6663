package cj.mobile.ad;

import android.content.Context;

import cj.mobile.utils.LogUtils;

/**
 * Adapter of the "qm" network. CJMobileAd.initItem reaches it only when the network's SDK
 * (com.qumeng.advlib.core.QMConfig) is bundled; it is not in this build, so the adapter only starts nothing and
 * says so in the SDK log, and no ad format hands a load to it.
 */
public class QuMengSDK {
    public final String plat = "qm";

    public void init(Context context) {
        LogUtils.logV("init-" + plat, "sdk not bundled: com.qumeng.advlib.core.QMConfig");
    }
}
