/*
 * Records one impression by putting the shown ad's id at the front of a per-offer list, capped at
 * the offer's maxCount, and storing the list as a JSON array string. The list lives in
 * ImpressionCache's map and is loaded from storage the first time an offer id is seen. All steps
 * run under the cache's lock, so concurrent tasks can't interleave the read, update and write.
 */
package cj.mobile.adky.impression;

import android.content.Context;

import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdConfig2;
import cj.mobile.adky.model.ImpressionConfig;
import cj.mobile.adky.utils.ExceptionLogger;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 异步保存展示数据任务
 */
public final class ImpressionSaveTask implements Runnable {
    public final ImpressionCache outer;
    public final AdConfig2 offer;
    public final String offerId;
    public final Context context;
    public final AdConfig dataInfo;

    public ImpressionSaveTask(ImpressionCache outer,
                               AdConfig2 offer,
                               String offerId,
                               Context context,
                               AdConfig dataInfo) {
        this.outer = outer;
        this.offer = offer;
        this.offerId = offerId;
        this.context = context;
        this.dataInfo = dataInfo;
    }

    @Override
    public void run() {
        synchronized (outer.lock) {
            ImpressionConfig config = (ImpressionConfig) offer;
            ArrayList<String> cachedIds = outer.offerIds.get(offerId);
            // On a map miss the list is rebuilt from stored JSON; a missing or malformed value
            // leaves it empty, and it is cached either way so later runs skip storage.
            if (null == cachedIds) {
                cachedIds = new ArrayList<>();
                String cachedOfferId = ExceptionLogger.getString(context, "adky_adx_rpown_offerid_impression", offerId);
                try {
                    JSONArray offerJoJr = new JSONArray(cachedOfferId);
                    if (offerJoJr.length() > 0) {
                        for (int i = 0; i < offerJoJr.length(); i++) {
                            cachedIds.add(offerJoJr.optString(i));
                        }
                    }
                } catch (Exception ignored) {

                }
                outer.offerIds.put(offerId, cachedIds);
            }
            // Dropping the last, oldest entry keeps the size at maxCount: with maxCount 3 and [c,
            // b, a], a new id d gives [d, c, b].
            if (cachedIds.size() >= config.maxCount) {
                cachedIds.remove(cachedIds.size() - 1);
            }
            cachedIds.add(0, dataInfo.id);
            JSONArray newOfferIds = new JSONArray(cachedIds);
            ExceptionLogger.putString(context, "adky_adx_rpown_offerid_impression", offerId, newOfferIds.toString());
        }
    }
}
