/*
 * Handles the load results for one CachedAd and slot id. A loaded ad is stored with a fresh
 * presenter, and timing and outcome are reported through ProviderCache and AdReporter. The slot's
 * provider entry is then dropped, the loader is marked ready, and the listener is told to show. A
 * prepared ad stamps the ready time and schedules install-record tasks. It tells the listener to
 * load, then refreshes the cached MRAID script and tracking script. An error reports failure,
 * drops the provider entry, schedules removal of the config URL's offer and passes the error to
 * the listener.
 */
package cj.mobile.adky.cachedad;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.ad.AdUtils;
import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adload2.AdLoadListener;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.adx.ProviderCache;
import cj.mobile.adky.cache.CleanRecordTask;
import cj.mobile.adky.cache.InstallRecordTask;
import cj.mobile.adky.cache.OfferCache;
import cj.mobile.adky.cache.OfferRecordManager;
import cj.mobile.adky.cache.RemoveOfferTask;
import cj.mobile.adky.cache.StoreRecordTask;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.data.AdData;
import cj.mobile.adky.event.AdController;
import cj.mobile.adky.model.AdErrorInfo;
import cj.mobile.adky.model.OfferData;
import cj.mobile.adky.mraid.MraidCache;
import cj.mobile.adky.mraid.MraidCallback;
import cj.mobile.adky.presenter.AdPresenterImpl;
import cj.mobile.adky.request.RequestTask;
import cj.mobile.adky.task.TaskExecutor;
import cj.mobile.adky.tools.DeviceUtils;
import cj.mobile.adky.tools.PrefsUtil;
import cj.mobile.adky.tracker.TrackerCache;
import cj.mobile.adky.tracker.TrackerRegistry;

public final class LoadCallback implements AdLoadListener {
    public final CachedAd loader;
    public final String slotId;
    public final AdController listener;

    public LoadCallback(CachedAd loader, String slotId, LoadListenerWrapper listener) {
        this.loader = loader;
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * Sets the loader's data and presenter here, so CachedAd.getLoadState sees them without
     * calling AdLoader.
     */
    @Override
    public void onAdLoaded(AdData adData) {
        loader.adData = adData;

        loader.adPresenter = TextUtils.isEmpty(adData.htmlContent) ? new AdPresenterImpl(adData, loader.adSlot) : null;

        AdUtils.scheduleAction(33, adData, new OfferData(loader.adSlot, ""));
        // The provider for slotId is dereferenced directly, so an entry must exist. It is read for
        // the stamp and the report before the removal below discards it.
        ProviderCache.getInstance().getProvider(slotId).finishTime = System.currentTimeMillis();

        // The ready flag is "1" or "0" from adSlot.isReady only when adSourceType reads as "0";
        // any other source type sends an empty string.
        AdReporter.report(adData, loader.adSlot, TextUtils.equals(String.valueOf(loader.adSlot.adSourceType), "0") ? (loader.adSlot.isReady ? "1" : "0") : "", ProviderCache.getInstance().getProvider(slotId), true, AdUtils2.getMaterialType(adData, loader.adSlot));
        ProviderCache.getInstance().providers.remove(slotId);
        // Marking the loader ready makes getLoadState return -1 from now on, unless it has been
        // reported.
        loader.hasReady = true;

        if (listener != null)
            listener.show();
    }

    @Override
    public void onAdPrepared(AdData adData) {
        ProviderCache.getInstance().getProvider(slotId).readyTime = System.currentTimeMillis();

        CachedAd loader = this.loader;
        // With cacheFlag 1, old records are cleaned first. Then an installed package gets an
        // InstallRecordTask only when installReportFlag is 1 and interactionType is 1 or 4. A
        // package that is not installed gets a StoreRecordTask. Any other cacheFlag schedules
        // nothing.
        if (adData.cacheFlag == 1) {
            OfferRecordManager cleanManager = OfferRecordManager.getInstance();
            TaskExecutor.getInstance().execute(new CleanRecordTask(cleanManager));
            if (DeviceUtils.isPackageInstalled(loader.context, adData.packageName)) {
                OfferRecordManager manager = OfferRecordManager.getInstance();
                if (adData.installReportFlag == 1) {
                    int interactionType = adData.interactionType;
                    if (interactionType == 1 || interactionType == 4) {
                        TaskExecutor.getInstance().execute(new InstallRecordTask(manager, adData));
                    }
                }
            } else {
                OfferRecordManager manager = OfferRecordManager.getInstance();
                TaskExecutor.getInstance().execute(new StoreRecordTask(manager, adData));
            }
        }

        if (listener != null)
            listener.load();

        if (!TextUtils.isEmpty(adData.mraidScript)) {
            MraidCache mraidCache = MraidCache.getInstance();
            Context context = AppContextHolder.getInstance().getContext();
            String script = adData.mraidScript;
            // Holding the cache's monitor makes the check of loading and its setting one step for
            // other code that syncs on the same cache. So two prepared ads cannot both start a
            // fetch.
            synchronized (mraidCache) {
                if (!mraidCache.loading && (context != null && !TextUtils.isEmpty(script))) {
                    // The script is compared with the value saved in the "adky_adx_rp_sdk"
                    // preferences under "mraid_js".
                    String saved = PrefsUtil.getString(context, "adky_adx_rp_sdk", "mraid_js");
                    // Fetch only when the stored value differs from the new one.
                    if (TextUtils.isEmpty(saved) || !saved.equals(script)) {
                        mraidCache.loading = true;
                        try {
                            new RequestTask(script).start(1, new MraidCallback(mraidCache, context, script));
                        } catch (Throwable e) {
                            // If starting the request throws, loading is cleared, so a later
                            // prepared ad can try again.
                            mraidCache.loading = false;
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(adData.trackingUrl)) {
            String registryName = TrackerRegistry.NAME;
            // A non-empty tracking URL is handed to TrackerCache together with the app context.
            TrackerCache.INSTANCE.saveJS(AppContextHolder.getInstance().getContext(), adData.trackingUrl);
        }
    }

    @Override
    public void onAdError(AdData adData, AdErrorInfo error) {
        // Stamps the finish time and reports failure before the provider entry for slotId is
        // removed, mirroring onAdLoaded.
        ProviderCache.getInstance().getProvider(slotId).finishTime = System.currentTimeMillis();

        AdReporter.report(adData, loader.adSlot, TextUtils.equals(String.valueOf(loader.adSlot.adSourceType), "0") ? (loader.adSlot.isReady ? "1" : "0") : "", ProviderCache.getInstance().getProvider(slotId), false, AdUtils2.getMaterialType(adData, loader.adSlot));
        ProviderCache.getInstance().providers.remove(slotId);

        CachedAd loader = this.loader;
        AdController listener = this.listener;
        // The error action 34 is scheduled only when adData is present.
        if (adData != null)
            AdUtils.scheduleAction(34, adData, new OfferData(loader.adSlot, ""));
        // Any Throwable from scheduling the offer removal is swallowed, so loadFailed below is
        // still delivered.
        try {
            OfferCache offerCache = OfferCache.getInstance();
            Context context = AppContextHolder.getInstance().getContext();
            String url = loader.config.url;
            TaskExecutor.getInstance().execute(new RemoveOfferTask(offerCache, context, url));
        } catch (Throwable ignored) {
        }
        if (listener != null) listener.loadFailed(error);
    }
}
