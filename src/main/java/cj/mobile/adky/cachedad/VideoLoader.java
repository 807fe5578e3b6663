/*
 * A CachedAd that builds a native ad view from its presenter and sizes and configures it from the
 * stored RenderOptions.
 */
package cj.mobile.adky.cachedad;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.nativead.NativeAdBase;
import cj.mobile.adky.response.AdResponse;

public final class VideoLoader extends CachedAd {
    public final boolean autoPlay;

    public VideoLoader(Context context, AdRecord adSlot, AdResponse provider) {
        super(context, adSlot, provider);
        // Autoplay is fixed at construction from the slot's isReady flag.
        this.autoPlay = adSlot.isReady;
    }

    public final NativeAdBase createAdView() {
        // With either htmlContent state, the view comes from adPresenter.createNativeAd when a
        // presenter exists, and is null otherwise. adData must be non-null here.
        NativeAdBase adView = (TextUtils.isEmpty(adData.htmlContent) ? adPresenter != null ? adPresenter.createNativeAd(context, adData, adSlot, autoPlay) : null : adPresenter != null ? adPresenter.createNativeAd(context, adData, adSlot, autoPlay) : null);
        if (adView != null) {
            RenderOptions options = callback;
            // Without a RenderOptions callback, the view is returned with its defaults.
            if (options != null) {
                adView.setSize(options.width, options.height);
                adView.weights = options.weights;
                // Auto-mute is on exactly when the options mode is 0.
                adView.setAutoMute(options.mode == 0);
                adView.setMuted(options.muted);
            }
        }

        return adView;
    }


}
