/*
 * Initializes LYSDKAd on the calling thread with a controller that gates which device identifiers
 * and data the SDK may use, then logs the elapsed time.
 */
package cj.mobile.ad;

import android.content.Context;

import cj.mobile.lysdk.LYSDKAd;
import cj.mobile.lysdk.LYSDKConfig;
import cj.mobile.lysdk.LYSDKController;
import cj.mobile.utils.Common;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.PhoneUtils;

public class LMGSDK {
    public final String plat = "lmg";

    /**
     * Unlike the jd wrapper, this blocks until LYSDKAd.init returns. Location is allowed only
     * while Common.privacyCompliance is false, and app-list access follows Common.isCanUseAppList.
     */
    public void init(final Context context, String appId) {
        long runtime = System.currentTimeMillis();
        LYSDKAd.init(context, new LYSDKConfig.Builder()
                .appId(appId)
                .debug(Common.isDebug)
                .controller(new LYSDKController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    // OAID use is refused whenever cj.mobile.wm.appsdkdex.WMAdSdk can be loaded;
                    // only when Class.forName throws does Common.isCanGetOaid decide.
                    @Override
                    public boolean isCanUseOaid() {
                        try {
                            Class.forName("cj.mobile.wm.appsdkdex.WMAdSdk");
                            //存在WMAdSdk时，放弃获取oaid
                            return false;
                        } catch (Exception e) {
                            if (Common.isCanGetOaid) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }

                    @Override
                    public String getDevOaid() {
                        return PhoneUtils.getOaid(context);
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return Common.isCanUseAppList;
                    }
                    // The SDK is told not to use the Android ID itself, while getDevAndroidId
                    // still supplies one from PhoneUtils.
                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public String getDevAndroidId() {
                        return PhoneUtils.getAndroidId(context);
                    }

                    // CAID is left to the LYSDKController base implementation.
                    @Override
                    public String getDevCaid() {
                        return super.getDevCaid();
                    }
                }).build());
        // Logs a fixed version string with the elapsed milliseconds of the init call.
        long endtime = System.currentTimeMillis();
        long costTime = endtime - runtime;
        LogUtils.logV("init-" + "fw", "success-version-1.0.3" + ":" + costTime);
    }
}
