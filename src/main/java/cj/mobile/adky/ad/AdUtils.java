/*
 * Static helpers for the ad flow: deciding whether an ad can be opened, queueing an ActionTask,
 * checking targeting flags, and handing offer clicks and market registration to the app's
 * RequestDataFiller. Each handoff first needs the filler to be present with isAvailable() true.
 * Each one swallows any Throwable, so a failure shows only as false or as nothing done.
 */
package cj.mobile.adky.ad;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfig2;
import cj.mobile.adky.config.AdConfigExt;
import cj.mobile.adky.config.AdInfo;
import cj.mobile.adky.config.AdInfoExt;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.filler.RequestDataFiller;
import cj.mobile.adky.offer.ClickResponse;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.provider.AdUrlProvider;
import cj.mobile.adky.util.ClickChecker;

public abstract class AdUtils {
    /**
     * First tries openUrl with fallbackUrl through ClickChecker, where code 0 means it can open.
     * For adType 2 or 3 it also passes packageName, or backupPackage if that is empty. Failing
     * that, it checks packageName alone, and gives false when there is none.
     */
    public static boolean canOpen(Context context, AdConfig adConfig) {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.openUrl)) {
            String str = adConfig.openUrl;
            String str2 = adConfig.fallbackUrl;
            int i = adConfig.adType;
            String str4 = (i == 2 || i == 3) ? !TextUtils.isEmpty(adConfig.packageName) ? adConfig.packageName : adConfig.backupPackage : "";
            if (ClickChecker.check(context, str, str2, str4, adConfig.getExtraParams()).code == 0) {
                return true;
            }
        }
        if (adConfig == null || TextUtils.isEmpty(adConfig.packageName)) {
            return false;
        }
        return ClickChecker.check(context, adConfig.packageName);
    }

    public static void scheduleAction(int i, AdConfig adConfig, OfferData offerData) {
        // Hands the task to TaskExecutor with zero delay instead of running it on the caller.
        TaskExecutor.getInstance().schedule(new ActionTask(i, adConfig, offerData), 0L, 2);
    }

    public static boolean isTargetedAt(AdConfig adConfig, AdConfig2 adConfig2) {
        // For an AdConfigExt, the second argument must be an AdInfoExt with marketEnabled 1.
        // Otherwise the first must be an AdUrlProvider with enabled 1, and the second argument is
        // not read.
        return adConfig instanceof AdConfigExt ? (adConfig2 instanceof AdInfoExt) && ((AdInfoExt) adConfig2).marketEnabled == 1 : (adConfig instanceof AdUrlProvider) && ((AdUrlProvider) adConfig).enabled == 1;
    }

    public static boolean handleOffer(Context context, AdRecord adRecord, AdConfig adConfig, ClickResponse clickResponse, String str, AdDelayController adDelayController) {
        String str2;
        try {
            RequestDataFiller requestFiller = AppContextHolder.getInstance().getRequestFiller();
            // A missing response or an empty url becomes "" so the filler always gets a non-null
            // string.
            if (clickResponse == null || TextUtils.isEmpty(clickResponse.url)) {
                str2 = "";
            } else {
                str2 = clickResponse.url;
            }
            if (requestFiller != null && requestFiller.isAvailable()) {
                Context applicationContext = context.getApplicationContext();
                // Returns true once handed off, whatever the filler later does with the click.
                requestFiller.handleOfferClick(applicationContext, adRecord, adConfig, str, str2, new CacheSaveTask(applicationContext, adConfig), adDelayController);
                return true;
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    public static void registerMarket(Context context, AdConfig adConfig) {
        if (context == null || adConfig == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(adConfig.packageName)) {
                return;
            }
            RequestDataFiller requestFiller = AppContextHolder.getInstance().getRequestFiller();
            if (requestFiller == null || !requestFiller.isAvailable()) {
                return;
            }
            Context applicationContext = context.getApplicationContext();
            if (adConfig instanceof AdInfo) {
                // The store is trimmed before the new config is put in under its adId.
                AdStore.getInstance(applicationContext).trim();
                AdStore adStore = AdStore.getInstance(applicationContext);
                adStore.configs.put(adConfig.adId, adConfig);
            }
            requestFiller.registerMarketReceiver(adConfig);
        } catch (Throwable unused) {
        }
    }

    /**
     * adConfig2 must be non-null; actions 9 and 14 read specialEnabled and all others read
     * normalEnabled.
     */
    public static boolean isEnabledFor(AdConfig2 adConfig2, int i) {
        return (i == 9 || i == 14) ? adConfig2.specialEnabled == 1 : adConfig2.normalEnabled == 1;
    }
}
