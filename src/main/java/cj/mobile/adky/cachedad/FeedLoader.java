/*
 * The feed variant of CachedAd. Its destroy lets the base class destroy the presenter, then clears
 * the ad request.
 */
package cj.mobile.adky.cachedad;

import android.content.Context;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.response.AdResponse;

public final class FeedLoader extends CachedAd {

    public FeedLoader(Context context, AdRecord adSlot, AdResponse provider) {
        super(context, adSlot, provider);
    }

    @Override
    public void destroy() {
        super.destroy();

        adRequest = null;
    }
}
