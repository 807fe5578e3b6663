/*
 * The banner variant of CachedAd. Its destroy lets the base class destroy the presenter, then
 * clears the ad request.
 */
package cj.mobile.adky.cachedad;

import android.content.Context;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.response.AdResponse;

public final class BannerCachedAd extends CachedAd {

    public BannerCachedAd(Context context, AdRecord slot, AdResponse provider) {
        super(context, slot, provider);
    }

    @Override
    public void destroy() {
        super.destroy();

        adRequest = null;
    }
}
