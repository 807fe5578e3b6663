/*
 * Passes the outcome of a load to an AdLoadListener: on success or failure it first sets the
 * loader's loading flag for this request to FALSE, then forwards the ad (and on failure the error)
 * to the listener, if one was given.
 */
package cj.mobile.adky.adload2;

import cj.mobile.adky.load.LoadCallback;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.adconfig.AdConfigExt;

public final class AdLoadStateCallback implements LoadCallback {

        public final AdLoader loader;
        public final AdRecord request;
        public final AdLoadListener listener;
        public final AdConfigExt ad;

        public AdLoadStateCallback(AdLoadListener listener,
                                   AdLoader loader,
                                   AdRecord request,
                                   AdConfigExt ad) {
            this.listener = listener;
            this.loader = loader;
            this.request = request;
            this.ad = ad;
        }

        @Override
        public void onSuccess() {
            // The flag key is adSourceId joined directly to adTitle, so source "p1" and title "t"
            // give "p1t". The entry is overwritten with FALSE rather than removed, and this
            // happens before the listener is called.
            loader.loadingFlags.put(request.adSourceId + request.adTitle, Boolean.FALSE);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        }

        @Override
        public void onFailure(AdErrorInfo aVar) {
            loader.loadingFlags.put(request.adSourceId + request.adTitle, Boolean.FALSE);
            if (listener != null) {
                listener.onAdError(ad, aVar);
            }
        }
    }
