/*
 * Prepares an ad that is already configured, branching on whether it has an express placement id.
 * Express ads need ExpressSdkManager to be initialized, get onAdPrepared, and are delivered
 * through the loader only when their local resources are ready. Ads of adType 2 that are not
 * locally cached look up a stored VAST parse result by bid id (the request's adTitle) in the offer
 * cache database. Each stored entry is fed to a VastFileParser, and its results reach the listener
 * through CachedAdForwarder. Other ad types, and ads already local cached, are not processed.
 */
package cj.mobile.adky.adload2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache.OfferCache;
import cj.mobile.adky.cachedad.AdPresenter;
import cj.mobile.adky.presenter.CachedLoadListener;
import cj.mobile.adky.adconfig.AdConfig;
import cj.mobile.adky.adconfig.AdConfigExt;
import cj.mobile.adky.adconfig.AdInfo;
import cj.mobile.adky.express.ExpressSdkManager;
import cj.mobile.adky.offer2.DatabaseFactory;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.DownloadDatabase;
import cj.mobile.adky.request4.VastErrorReporter;
import cj.mobile.adky.request4.VastExtractor;
import cj.mobile.adky.request4.VastFileParser;

import org.json.JSONArray;

/**
 * Handles loading of a cached/pre-configured ad.
 */
public final class CachedAdLoadTask implements Runnable {
    public final AdLoader loader;
    public final AdInfo ad;
    public final AdRecord request;
    public final AdPresenter presenter;
    public final AdLoadListener listener;

    public CachedAdLoadTask(AdLoader loader, AdConfigExt ad, AdRecord request,
                            AdPresenter presenter, CachedLoadListener listener) {
        this.loader = loader;
        this.ad = ad;
        this.request = request;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Rejects a null ad; the casts to AdConfigExt below depend on this check.
        if (ad == null || !(ad instanceof AdConfigExt)) {
            return;
        }

        if (!TextUtils.isEmpty(((AdConfigExt) ad).expressPlacementId)) {
            // Express SDK type
            if (!ExpressSdkManager.isInitialized()) {
                return;
            }
            ExpressSdkManager.INSTANCE.initExpressSDK((AdConfigExt) ad);

            AdConfigExt expressAd = (AdConfigExt) ad;
            if (listener != null) {
                listener.onAdPrepared(expressAd);
            }

            // Initialization is checked again after initExpressSDK. If the local resources are not
            // ready, the listener has seen onAdPrepared but no delivery follows.
            if (ExpressSdkManager.isInitialized()
                    && ExpressSdkManager.INSTANCE.isLocalResourceReady(expressAd, request)) {
                loader.deliverAdWithPresenter(expressAd, request, presenter, listener);
            }
        } else {
            // Standard ad type — handle VAST if needed
            AdConfig adConfig = (AdConfig) ad;
            // Only type 2 ads without a local cached copy go through the stored VAST lookup; every
            // other standard ad ends here with no callback.
            if (adConfig.adType == 2 && !adConfig.localCached) {
                OfferCache offerCache = OfferCache.getInstance();
                Context ctx = loader.context;
                String bidId = request.adTitle;
                if (offerCache.database == null) {
                    offerCache.database = DatabaseFactory.create(
                            DbHelperFactory.create(ctx.getApplicationContext()));
                }
                // VAST cached data lookup
                DownloadDatabase dbHelper = offerCache.database;
                String vastParseResult = null;
                // Locks on the shared database helper, so this query does not overlap other code
                // that locks the same helper.
                synchronized (dbHelper) {
                    Cursor cursor = null;
                    try {
                        cursor = dbHelper.getDatabase().query("offer_data_cache",
                                new String[]{"vast_parse_result"},
                                "bid_id=?", new String[]{bidId}, null, null, null);
                        // Only the vast_parse_result column of the first matching row is read. A
                        // failed query leaves vastParseResult null.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToNext();
                            vastParseResult = cursor.getString(0);
                        }
                    } catch (Throwable ignored) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // With no stored result the task ends without telling the listener.
                if (TextUtils.isEmpty(vastParseResult)) {
                    return;
                }

                VastExtractor vastExtractor = new VastExtractor(
                        loader.context, (AdConfigExt) ad, request);
                CachedAdForwarder forwarder = new CachedAdForwarder(this);

                if (!TextUtils.isEmpty(vastParseResult)) {
                    JSONArray dataArray = null;
                    try {
                        // A string that is not a JSON array leaves dataArray null, and nothing
                        // further happens.
                        dataArray = new JSONArray(vastParseResult);
                    } catch (Throwable ignored) {
                    }

                    if (dataArray != null) {
                        // Parse results now go to CachedAdForwarder, which turns each one into
                        // onAdLoaded on this task's listener.
                        vastExtractor.callback = forwarder;
                        vastExtractor.running = false;
                        VastErrorReporter reporter = new VastErrorReporter(vastExtractor);
                        // The parser shares the extractor's context and reports problems through
                        // the VastErrorReporter built for the same extractor.
                        VastFileParser fileParser = new VastFileParser(
                                vastExtractor.context, true, reporter);
                        vastExtractor.fileParser = fileParser;

                        if (dataArray.length() > 0) {
                            try {
                                int len = dataArray.length();
                                // Each array element is parsed as a separate string. The first
                                // element that throws ends the loop and is reported with code -3.
                                for (int i = 0; i < len; i++) {
                                    fileParser.parse(dataArray.getString(i));
                                }
                            } catch (Throwable ignored) {
                                fileParser.reporter.report(-3, "VAST extractByLocalData error with error.");
                            }
                        } else {
                            // An empty stored array is reported with code -3 instead of being
                            // parsed.
                            reporter.report(-3, "VAST extractByLocalData error with empty data.");
                        }
                    }
                }
            }
        }
    }
}
