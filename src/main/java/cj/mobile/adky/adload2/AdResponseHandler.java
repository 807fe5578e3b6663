/*
 * Handles the asynchronous result of an ad request. On data it parses a config, applies it through
 * the loader, queues a background write of the raw JSON into the offer cache under placement id,
 * request id and title, then calls onAdPrepared and delivers the ad. If nothing can be parsed, or
 * the request reports an error, the listener gets an AdErrorInfo with code 30001 and a null
 * config.
 */
package cj.mobile.adky.adload2;

import android.content.Context;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache.AdParser;
import cj.mobile.adky.cache.OfferCache;
import cj.mobile.adky.cache.OfferCacheWriteTask;
import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.cachedad.AdPresenter;
import cj.mobile.adky.adconfig.AdConfigExt;
import cj.mobile.adky.offer2.DatabaseFactory;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.executor.TaskExecutor;

import org.json.JSONObject;

/**
 * Handles async ad response callbacks from the request sender.
 */
public final class AdResponseHandler implements AdCallback {
    public final AdLoader loader;
    public final AdRecord request;
    public final AdLoadListener listener;
    public final AdPresenter presenter;

    public AdResponseHandler(AdLoader loader, AdRecord request,
                             AdLoadListener listener, AdPresenter presenter) {
        this.loader = loader;
        this.request = request;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public void onCode(int seatId) {
    }

    @Override
    public void onData(int seatId, Object data) {
        AdConfigExt config = null;
        try {
            // Data that is not a JSONObject throws ClassCastException here, which is caught, so
            // config stays null and the error branch runs.
            JSONObject json = (JSONObject) data;
            // An empty string is passed as the raw text, whereas AdLoadTask passes the original
            // response text.
            config = AdParser.parse(request.adTitle, json, "", request.priority, false);
        } catch (Exception ignored) {
        }

        if (config != null) {
            config.expireTime = request.expireTime;
            loader.applyConfig(config, request);

            // Cache the response
            OfferCache offerCache = OfferCache.getInstance();
            Context ctx = loader.context;
            String adPlacementId = request.adSourceId;
            String requestId = request.requestId;
            String adTitle = request.adTitle;
            String jsonStr = data.toString();
            // The cache database is created lazily from the application context the first time any
            // caller needs it.
            if (offerCache.database == null) {
                offerCache.database = DatabaseFactory.create(
                        DbHelperFactory.create(ctx.getApplicationContext()));
            }
            // The database write runs on the TaskExecutor, so this callback does not wait for it.
            TaskExecutor.getInstance().execute(
                    new OfferCacheWriteTask(offerCache, adPlacementId, requestId, adTitle, jsonStr));

            if (listener != null) {
                listener.onAdPrepared(config);
            }
            loader.deliverAdWithPresenter(config, request, presenter, listener);
        } else if (listener != null) {
            // The error message is the data's toString, or "No Ad Return." when data is null.
            String errorMsg = data != null ? data.toString() : "No Ad Return.";
            listener.onAdError(null, new AdErrorInfo("30001", errorMsg));
        }
    }

    @Override
    public void onError(int seatId, String revId, AdError cause) {
        if (listener != null) {
            // The request's revId is used as the error message; seatId and cause are not used.
            listener.onAdError(null, new AdErrorInfo("30001", revId));
        }
    }
}
