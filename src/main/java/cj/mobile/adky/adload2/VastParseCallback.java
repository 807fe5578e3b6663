/*
 * Links VAST parsing to the loader: a parsed config goes to loader.deliverAd with the stored
 * request and listener. A parse error reaches the listener as error 30006 for the original ad,
 * with code and message wrapped as "[code,message]".
 */
package cj.mobile.adky.adload2;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.adconfig.AdConfigExt;
import cj.mobile.adky.request4.VastCallback;

public final class VastParseCallback implements VastCallback {
        public final AdLoader loader;
        public final AdRecord request;
        public final AdLoadListener listener;
        public final AdConfigExt ad;

        public VastParseCallback(AdLoadListener listener, AdLoader loader,
                                 AdRecord request, AdConfigExt ad) {
            this.loader = loader;
            this.request = request;
            this.listener = listener;
            this.ad = ad;
        }

        @Override
        public void onParsed(AdConfigExt config) {
            loader.deliverAd(config, request, listener);
        }

        @Override
        public void onError(String code, String message) {
            // For example, code "2" and message "x" give "[2,x]".
            String errorDetail = "[" + code + "," + message + "]";
            listener.onAdError(ad, new AdErrorInfo("30006", errorDetail));
        }
    }
