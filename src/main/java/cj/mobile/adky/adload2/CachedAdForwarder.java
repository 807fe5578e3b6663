/*
 * Sends a VAST parse result from a CachedAdLoadTask to that task's listener as onAdLoaded, reading
 * the listener at callback time; parse errors are dropped.
 */
package cj.mobile.adky.adload2;

import cj.mobile.adky.adconfig.AdConfigExt;
import cj.mobile.adky.request4.VastCallback;

public final class CachedAdForwarder implements VastCallback {
        public final CachedAdLoadTask listener;

        public CachedAdForwarder(CachedAdLoadTask listener) {
            this.listener = listener;
        }

        @Override
        public void onParsed(AdConfigExt config) {
            AdLoadListener target = listener.listener;
            if (target != null) {
                target.onAdLoaded(config);
            }
        }

        @Override
        public void onError(String code, String message) {
        }
    }
