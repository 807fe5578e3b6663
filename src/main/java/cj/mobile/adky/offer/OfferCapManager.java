/*
 * Answers offer-capping questions for a placement id: whether every configured offer has reached
 * its show cap, which eligible offer ranks first, which offer ids are out of cap for today, and it
 * also preloads each offer's material. Every entry point first initialises the shared context
 * holder with the application context, then looks up the placement's request info in the
 * ProviderManager registry; only preloading can parse and register that info from JSON when it is
 * absent. Per-offer show counts come from OfferCapTracker records, while the out-of-cap list is
 * read straight from the my_offer_cap_pacing SQLite table while holding the shared OfferCapCache
 * lock.
 */
package cj.mobile.adky.offer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.ad.AdLoader;
import cj.mobile.adky.config.ProviderManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.storage.OfferCapCache;
import cj.mobile.adky.storage.OfferCapDatabase;
import cj.mobile.adky.model.OfferCapRecord;
import cj.mobile.adky.unit.AdConfig;
import cj.mobile.adky.provider.AdPolicy;
import cj.mobile.adky.provider.AdUrlProvider;
import cj.mobile.adky.capping.OfferCandidateHelper;
import cj.mobile.adky.capping.OfferCapTracker;
import cj.mobile.adky.capping.OfferRankComparator;
import cj.mobile.adky.preload.LoadUtils;
import cj.mobile.adky.sdk.api.format.IMyOfferAdManager;
import cj.mobile.adky.request.AdRequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferCapManager implements IMyOfferAdManager {
    /**
     * Shared instance slot; volatile so a write made on one thread is seen by others.
     */
    public static volatile OfferCapManager instance;

    /**
     * Returns true only when the placement is known, has at least one provider, and every provider
     * has a cap other than -1 with a show count at or above it. An unknown placement or an empty
     * provider list yields false. E.g. caps 3 and 5 with shows 3 and 4 give false, since the
     * second offer is still below its cap.
     */
    @Override
    public final boolean checkOffersOutOfCap(Context context, String str) {
        if (context != null) {
            AppContextHolder.getInstance().init(context.getApplicationContext());
        }
        OfferCapTracker forContext = OfferCapTracker.forContext(context);
        forContext.getClass();
        boolean z = true;
        AdRequestInfo adRequestInfo = ProviderManager.getInstance().get(str);
        if (adRequestInfo != null) {
            List<AdUrlProvider> list = adRequestInfo.adProviders;
            if (list == null || list.size() <= 0) {
                return false;
            }
            Iterator<AdUrlProvider> it = list.iterator();
            while (it.hasNext()) {
                AdUrlProvider next = it.next();
                OfferCapRecord record = forContext.getRecord(next);
                // an uncapped offer or one still below its cap means not all offers are out of cap
                if (next.cap == -1 || record.showNum < next.cap) {
                    return false;
                }
            }
            return z;
        }
        return false;
    }

    /**
     * Looks up the request info in the registry, or when it is absent and JSON is given, parses it
     * and registers it so later calls find it. Loading happens only when both a provider list and
     * a policy exist; each provider then gets a fresh record carrying the placement's policy.
     */
    @Override
    public final void preloadTopOnOffer(Context context, String str, JSONObject jSONObject) {
        if (context != null) {
            AppContextHolder.getInstance().init(context.getApplicationContext());
        }
        OfferCandidateHelper forContext = OfferCandidateHelper.forContext(context);
        forContext.getClass();
        AdRequestInfo adRequestInfo = ProviderManager.getInstance().get(str);
        if (adRequestInfo == null && jSONObject != null) {
            adRequestInfo = AdRequestInfo.parse(str, jSONObject);
            ProviderManager.getInstance().put(str, adRequestInfo, null);
        }
        if (adRequestInfo != null) {
            List<AdUrlProvider> list = adRequestInfo.adProviders;
            if (list != null) {
                AdPolicy adPolicy = adRequestInfo.adPolicy;
                if (adPolicy != null) {
                    AdLoader.getInstance().getClass();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AdRecord adRecord = new AdRecord();
                        adRecord.adMaterial = adPolicy;
                        AppContextHolder.getInstance().getClass();
                        adRecord.state = -1;
                        AdLoader.loadAd(str, true, (AdConfig) list.get(i), adRecord, null);
                    }
                }
            }
        }
    }

    /**
     * Returns the offerId of the best-ranked eligible provider, or an empty string when the
     * placement is unknown, has no providers, or none are eligible.
     */
    @Override
    public final String getDefaultOfferId(Context context, String str) {
        if (context != null) {
            AppContextHolder.getInstance().init(context.getApplicationContext());
        }
        OfferCandidateHelper forContext = OfferCandidateHelper.forContext(context);
        forContext.getClass();
        AdRequestInfo adRequestInfo = ProviderManager.getInstance().get(str);
        String str2 = "";
        if (adRequestInfo != null) {
            List<AdUrlProvider> list = adRequestInfo.adProviders;
            ArrayList arrayList = new ArrayList();
            if (list == null || list.size() == 0) {
                return str2;
            }
            // Walks from last to first so that removing an ineligible provider by index doesn't
            // shift the ones still to visit; the removal changes adRequestInfo.adProviders itself,
            // so later calls see the shortened list.
            for (int size = list.size() - 1; size >= 0; size--) {
                AdUrlProvider adUrlProvider = list.get(size);
                AdLoader adLoader = AdLoader.getInstance();
                int i = adRequestInfo.adType;
                AdPolicy adPolicy = adRequestInfo.adPolicy;
                adLoader.getClass();
                // Eligibility is decided from the provider, the placement's ad type and its
                // policy.
                if (!LoadUtils.canShow(adUrlProvider, i, adPolicy)) {
                    list.remove(size);
                } else {
                    arrayList.add(OfferCapTracker.forContext(forContext.context).getRecord(adUrlProvider));
                }
            }
            if (arrayList.size() != 0) {
                // Records are ranked by OfferRankComparator and only the first one's offerId is
                // used.
                Collections.sort(arrayList, new OfferRankComparator());
                str2 = ((OfferCapRecord) arrayList.get(0)).offerId;
            }
        }
        return str2;
    }

    /**
     * Returns a JSON array string of offer ids from stored rows for today where offer_cap is at
     * most show_num and offer_cap compares at or above "0". E.g. a today row with cap 2 and
     * show_num 3 is included, while one with show_num 1 is not.
     */
    @Override
    public final String getOutOfCapOfferIds(Context context) {
        List<OfferCapRecord> list = null;
        if (context != null) {
            AppContextHolder.getInstance().init(context.getApplicationContext());
        }
        OfferCapTracker forContext = OfferCapTracker.forContext(context);
        forContext.getClass();
        // Today's key comes from the tracker's date formatter, so only rows whose record_date
        // equals this formatted string can match.
        String format = forContext.dateFormat.format(new Date(System.currentTimeMillis()));
        Context context2 = forContext.context;
        // Creates the shared cache on first use, using the tracker's context.
        if (OfferCapCache.instance == null) {
            OfferCapCache.instance = new OfferCapCache(context2);
        }
        OfferCapCache offerCapCache = OfferCapCache.instance;
        // Holding the cache's monitor serialises this read with any other block that locks the
        // same instance.
        synchronized (offerCapCache) {
            Cursor cursor = null;
            try {
                SQLiteDatabase readableDatabase = OfferCapDatabase.open(offerCapCache.context).getReadableDatabase();
                String[] strArr = {format, "0"};
                cursor = readableDatabase.query("my_offer_cap_pacing", null, "offer_cap <= show_num AND record_date = ? AND offer_cap  >= ?", strArr, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        OfferCapRecord offerCapRecord = new OfferCapRecord();
                        offerCapRecord.offerId = cursor.getString(cursor.getColumnIndex("offer_id"));
                        offerCapRecord.showNum = cursor.getInt(cursor.getColumnIndex("show_num"));
                        offerCapRecord.showTime = cursor.getLong(cursor.getColumnIndex("show_time"));
                        offerCapRecord.recordDate = cursor.getString(cursor.getColumnIndex("record_date"));
                        offerCapRecord.offerCap = cursor.getInt(cursor.getColumnIndex("offer_cap"));
                        offerCapRecord.offerPacing = cursor.getLong(cursor.getColumnIndex("offer_pacing"));
                        arrayList.add(offerCapRecord);
                    }
                    cursor.close();
                    list = arrayList;
                }
            } catch (Exception e) {
                // a failed query yields an empty result
            } catch (OutOfMemoryError e) {
                // Running out of memory during the read leaves list null after asking for a
                // collection, so the result is an empty array.
                System.gc();
            } catch (Throwable t) {
                // a failed query yields an empty result
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // list stays null when the query fails or matches zero rows, which gives "[]".
        JSONArray jSONArray = new JSONArray();
        if (list != null) {
            for (OfferCapRecord offerCapRecord2 : list) {
                jSONArray.put(offerCapRecord2.offerId);
            }
        }
        return jSONArray.toString();
    }
}
