/*
 * Holds one slot's cached ad: the item config from the provider response, the ad data, its
 * presenter and a one-shot report flag. getLoadState loads the ad data lazily through AdLoader and
 * turns the object's state into a status code. reportOnce runs at most once and removes the config
 * URL's offer on the task executor. Subclasses extend destroy to clear the ad request.
 */
package cj.mobile.adky.cachedad;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adload2.AdLoader;
import cj.mobile.adky.cache.OfferCache;
import cj.mobile.adky.cache.RemoveOfferTask;
import cj.mobile.adky.config.AdConfigData;
import cj.mobile.adky.config.AdItemData;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.data.AdData;
import cj.mobile.adky.data.AdInfo;
import cj.mobile.adky.download.LoadStats;
import cj.mobile.adky.event.AdRequest;
import cj.mobile.adky.presenter.AdPresenter;
import cj.mobile.adky.presenter.AdPresenterImpl;
import cj.mobile.adky.response.AdResponse;
import cj.mobile.adky.spec.AdSpec;
import cj.mobile.adky.task.TaskExecutor;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CachedAd {
    /**
     * Stored as the application context, so this object keeps no reference to the caller's
     * Activity.
     */
    public final Context context;
    public final AdItemData config;

    public final AdResponse provider;
    /**
     * Flipped once by reportOnce; from then on, getLoadState answers 2 for unloaded data.
     */
    public final AtomicBoolean reported;
    /**
     * Always 1; this is the key getLoadState passes to LoadStats.getState.
     */
    public final int type;
    public AdRequest adRequest;

    public AdSpec adSpec;
    public AdData adData;
    public AdPresenter adPresenter;
    public final AdRecord adSlot;
    public RenderOptions callback;
    /**
     * Set by getLoadState on the first ready check or by LoadCallback.onAdLoaded; afterwards
     * getLoadState answers -1 without asking the presenter.
     */
    public boolean hasReady;
    /**
     * When non-null, LoadListenerWrapper.show fills it, and MaterialRenderTask passes it on to
     * render.
     */
    public Map extras;

    public final AdSpec getAdSpec() {
        return adSpec;
    }

    public final AdInfo getAdData() {
        return adData;
    }

    public final AdRecord getAdSlot() {
        return adSlot;
    }

    public final AdItemData getConfig() {
        return config;
    }

    public CachedAd(Context context, AdRecord adSlot, AdResponse provider) {
        this.hasReady = false;
        this.reported = new AtomicBoolean(false);
        this.context = context.getApplicationContext();
        this.type = 1;
        this.adSlot = adSlot;
        this.provider = provider;
        this.config = provider.getItemData();
    }

    /**
     * Matches only -1, the code getLoadState returns in its ready branches.
     */
    public static boolean isFailure(int ret) {
        return ret == -1;
    }

    /**
     * Steps: a non-zero LoadStats state gives 3. If there is no data and the executor is busy, it
     * gives 0. Otherwise it loads the data, and null still gives 0. Loaded data gives 1. After
     * that, reported gives 2, hasReady gives -1, and a missing or unready presenter gives 3. The
     * first ready presenter sets hasReady and gives -1, so later calls skip isAdReady.
     */
    public final int getLoadState() {
        if (LoadStats.getState(this.type) != 0) {
            return 3;
        } else {
            if (this.adData == null) {
                TaskExecutor.getInstance();
                if (TaskExecutor.isBusy()) {
                    return 0;
                }

                this.adData = AdLoader.getInstance(this.context).load(this.adSlot);
            }

            if (adData != null) {
                if (this.adData.isLoaded()) {
                    return 1;
                } else {

                    if (this.adPresenter == null)
                        this.adPresenter = TextUtils.isEmpty(adData.htmlContent) ? new AdPresenterImpl(adData, adSlot) : null;

                    if (this.reported.get()) {
                        return 2;
                    } else {
                        if (this.hasReady) {
                            return -1;
                        } else {
                            if (this.adPresenter == null || !adPresenter.isAdReady()) {
                                return 3;
                            } else {
                                this.hasReady = true;
                                return -1;
                            }
                        }
                    }
                }
            } else {
                return 0;
            }
        }
    }

    public void setCallback(RenderOptions callback) {
        this.callback = callback;

    }

    /**
     * compareAndSet makes the removal run at most once, even when several threads call this
     * method.
     */
    public final void reportOnce() {
        if (reported.compareAndSet(false, true)) {
            AdConfigData config = this.config;
            // The offer is only removed when a config with a non-empty URL exists; the removal
            // itself runs on the task executor.
            if (config != null && !TextUtils.isEmpty(config.url)) {
                OfferCache offerCache = OfferCache.getInstance();
                Context context = AppContextHolder.getInstance().getContext();
                String url = this.config.url;
                TaskExecutor.getInstance().execute(new RemoveOfferTask(offerCache, context, url));
            }
        }
    }

    /**
     * Only the presenter is released here; subclasses clear adRequest after calling this.
     */
    public void destroy() {
        if (adPresenter != null)
            adPresenter.destroy();
    }

}
