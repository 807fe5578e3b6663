package cj.mobile.adky.adload2;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.adconfig.AdConfigExt;

/**
 * Listener for ad loading callbacks.
 */
public interface AdLoadListener {
    /** Called when ad is loaded. */
    void onAdLoaded(AdConfigExt config);

    /** Called when ad loading failed. */
    void onAdError(AdConfigExt config, AdErrorInfo error);

    /** Called when ad config is prepared, before delivery. */
    void onAdPrepared(AdConfigExt config);
}
