/*
 * Finds an ad config for one request by trying three sources in turn: response text already held
 * in responseJson, then the loader's cache lookup, then a new server request through
 * AdRequestSender. When a config is found here, the listener gets onAdPrepared and then the loader
 * delivers the ad with the presenter. The network path gives the same loader, request, listener
 * and presenter to AdResponseHandler, which runs that sequence later. Exceptions from parsing,
 * applying or the cache lookup are swallowed, so a failing step just moves on to the next source.
 */
package cj.mobile.adky.adload2;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache.AdParser;
import cj.mobile.adky.cachedad.AdPresenter;
import cj.mobile.adky.presenter.LoadTaskListener;
import cj.mobile.adky.adconfig.AdConfigExt;
import cj.mobile.adky.aditem.AdItemData;
import cj.mobile.adky.request2.AdRequestSender;

import org.json.JSONObject;

public final class AdLoadTask implements Runnable {
    public final AdLoader loader;
    public final AdRecord request;
    public final AdItemData responseJson;
    public final AdPresenter presenter;
    public final AdLoadListener listener;

    public AdLoadTask(AdLoader loader, AdRecord request, AdItemData responseJson,
                      AdPresenter presenter, LoadTaskListener listener) {
        this.loader = loader;
        this.request = request;
        this.responseJson = responseJson;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdConfigExt config = null;

        // Step 1: Try parsing from response JSON if available
        if (responseJson != null) {
            AdConfigExt parsed = null;
            try {
                if (!TextUtils.isEmpty(responseJson.responseText)) {
                    JSONObject jsonObject = responseJson.responseObject;
                    // Uses the JSON object already parsed into responseJson when there is one, and
                    // parses the raw text only when it is null.
                    if (jsonObject == null) {
                        jsonObject = new JSONObject(responseJson.responseText);
                    }
                    parsed = AdParser.parse(request.adTitle, jsonObject,
                            responseJson.responseText, request.priority,
                            false);
                    if (parsed != null) {
                        // The parsed config takes its expiry from the request.
                        parsed.expireTime = request.expireTime;
                    }
                }
            } catch (Throwable ignored) {
            }

            // Apply config if parsed from response
            if (parsed != null) {
                try {
                    // config is set only after applyConfig returns, so a config whose apply throws
                    // is dropped and the cache lookup is tried instead.
                    loader.applyConfig(parsed, request);
                    config = parsed;
                } catch (Throwable ignored) {
                }
            }
        }

        // Step 2: If no config yet, try cache
        if (config == null) {
            try {
                config = loader.findCachedConfig(request);
            } catch (Throwable ignored) {
            }
        }

        // Step 3: If still no config, request from server
        if (config == null) {
            // Only reached when neither the response nor the cache gave a config; the result comes
            // back asynchronously through AdResponseHandler.
            AdRequestSender sender = new AdRequestSender(request);
            sender.send(0, new AdResponseHandler(
                    loader, request, listener, presenter));
        } else {
            // Notify prepared, then deliver
            if (listener != null) {
                listener.onAdPrepared(config);
            }
            loader.deliverAdWithPresenter(config, request, presenter, listener);
        }
    }
}
