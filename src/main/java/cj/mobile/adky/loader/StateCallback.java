/*
 * Wraps another task callback and corrects stale loading states before passing the item on. A
 * LOADING item whose key is missing from the loader's loadingItems map is changed to PAUSE, and
 * its config gets error code 7.
 */
package cj.mobile.adky.loader;

import cj.mobile.adky.adconfig.AdConfig;
import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.AdStatus;
import cj.mobile.adky.download.TaskCallback;

import java.util.concurrent.ConcurrentHashMap;

public final class StateCallback implements TaskCallback {

    public final AdLoader owner;

    public final TaskCallback nextCallback;

    public StateCallback(AdLoader manager, TaskCallback taskCallback) {
        owner = manager;
        nextCallback = taskCallback;
    }

    @Override
    public final void onCallback(AdItem item) {
        if (item != null && item.status == AdStatus.LOADING) {
            ConcurrentHashMap  loadingMap = owner.loadingItems;
            // A null map counts as missing, so every LOADING item is paused then.
            boolean contains = (loadingMap != null && loadingMap.containsKey(item.key));
            if (!contains) {
                AdConfig ad = item.config;
                if (ad != null) {
                    // The error code is set only when the item has a config, but the status
                    // changes either way.
                    ad.errorCode = 7;
                }
                item.status = AdStatus.PAUSE;
            }
        }
        // Every call is forwarded, including null items and items not loading.
        TaskCallback callback = nextCallback;
        if (callback != null) {
            callback.onCallback(item);
        }
    }

}
