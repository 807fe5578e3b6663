/*
 * Forwards ad load results to the AdController in a ListenerHolder. A loaded ad becomes show, an
 * error becomes loadFailed with the same error info, and prepared is ignored. With a null holder,
 * every event is dropped.
 */
package cj.mobile.adky.cachedad;

import cj.mobile.adky.adload2.AdLoadListener;
import cj.mobile.adky.data.AdData;
import cj.mobile.adky.model.AdErrorInfo;

public final class AdEventRelay implements AdLoadListener {
    public final ListenerHolder holder;

    public AdEventRelay(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(AdData config) {
        if (this.holder != null) {
            this.holder.listener.show();
        }
    }

    @Override
    public void onAdPrepared(AdData config) {
    }

    @Override
    public void onAdError(AdData config, AdErrorInfo error) {
        if (this.holder != null) {
            this.holder.listener.loadFailed(error);
        }
    }
}
