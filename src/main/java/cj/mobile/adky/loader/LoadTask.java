/*
 * Builds an AdItem from an ad config and a response record, after first running an optional finish
 * action. It fills in identity, material, a 50 dp icon and a click URL with the request token
 * replaced. The key is then removed from the loader's pending and waiting maps. Downloadable keys
 * go through the cache store, with AdResultCallback merging the lookup result before delivery; all
 * others are delivered at once.
 */
package cj.mobile.adky.loader;

import android.content.Context;
import android.util.TypedValue;

import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.adky.adconfig.AdConfig;
import cj.mobile.adky.adconfig.AdConfig2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.cachekey.AdCacheKey;
import cj.mobile.adky.callback.AdLoadCallback;
import cj.mobile.adky.download.AdCacheStore;
import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.LoadTaskTask;
import cj.mobile.adky.utils.AdIdUtils;

public final class LoadTask implements Runnable {

    public final AdLoader owner;

    public final Context context;

    public final AdRecord adRequest;

    public final AdConfig adInfo;

    public final String slotId;

    public final String sourceTag;

    public final Runnable finishAction;

    public final AdLoadCallback adSource;

    public LoadTask(AdLoader loader, Context context2, AdRecord request, AdConfig info, String slot, String str, Runnable r, AdLoadCallback source) {
        owner = loader;
        context = context2;
        adRequest = request;
        adInfo = info;
        slotId = slot;
        sourceTag = str;
        finishAction = r;
        adSource = source;
    }

    @Override
    public final void run() {
        AdLoader manager = owner;
        Context ctx = context;
        AdRecord resp = adRequest;

        AdConfig info = adInfo;
        String slot = slotId;
        String adTag = sourceTag;
        Runnable r = finishAction;
        AdLoadCallback adSrc = adSource;

        // The finish action runs on this thread before the item is built.
        if (r != null) {
            r.run();
        }

        AdItem item = new AdItem();
        item.key = AdIdUtils.buildKey(info);
        item.placement = resp.placement;
        item.configId = info.configId;
        item.slotId = slot;
        item.sourceTag = adTag;
        item.adId = info.adId;
        item.adKind = info.adKind;
        item.config = info;
        item.record = resp;
        // Without material, hasFlag, level and weight keep the AdItem defaults.
        AdConfig2 mat = resp.adMaterial;
        if (mat != null) {
            item.hasFlag = mat.flagValue == 1;
            item.level = mat.levelValue;
            item.weight = mat.rankValue;
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 3.0 this gives 150 pixels, and the
        // icon is fetched as 150 by 150.
        int pixels = ((int) TypedValue.applyDimension(1, 50.0f, ctx.getResources().getDisplayMetrics()));
        item.icon = ImageCache.getInstance(ctx).getBitmap(new ResourceInfo(1, info.iconUrl), pixels, pixels);
        if (info.clickUrl != null) {
            String requestId = resp.placement;
            if (requestId == null) {
                requestId = "";
            }
            // Each {req_id} is replaced by the placement value, and a null placement gives an
            // empty string. For example, "x?r={req_id}" with placement "p7" becomes "x?r=p7".
            // replaceAll reads $ and \ in the replacement as special characters.
            item.clickUrl = info.clickUrl.replaceAll("\\{req_id\\}", requestId);
        }

        item.loadCallback = adSrc;
        item.cacheKey = AdCacheKey.toCacheKey(item.key);
        item.sourceId = resp.adSourceId;
        item.requestId = resp.requestId;
        item.priorityText = String.valueOf(resp.priority);

        // The key is removed from both maps before delivery, so a later flush of pendingItems no
        // longer includes this item.
        ConcurrentHashMap map = manager.pendingItems;
        if (map != null) {
            map.remove(item.key);
        }

        ConcurrentHashMap m = manager.waitingItems;
        if (m != null) {
            m.remove(item.key);
        }

        String key = item.key;
        // A downloadable key is looked up on the store's executor, and AdResultCallback then
        // delivers the merged item. Any other key is delivered directly on this thread.
        if (manager.isDownloadable(key)) {
            AdCacheStore store = manager.cacheStore;
            store.executor.executeNow(new LoadTaskTask(store, key, new AdResultCallback(manager, item)));
        } else {
            manager.deliver(item);
        }
    }

}
