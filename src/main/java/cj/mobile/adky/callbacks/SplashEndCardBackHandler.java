/*
 * Consumes a back press on the splash end card only when ViewUtils.isExpired is true and a
 * listener is set, sending event 9 to that listener. In every other case it returns false, so the
 * press is not handled here.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.SplashEndCardView;

import cj.mobile.adky.clickview.ViewUtils;

public final class SplashEndCardBackHandler implements BackPressHandler {
    public final SplashEndCardView endCardView;

    public SplashEndCardBackHandler(SplashEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final boolean onBackPressed() {
        boolean expired = ViewUtils.isExpired(this.endCardView.adScene, this.endCardView.adRequest);
        if (!expired) {
            return false;
        } else if (this.endCardView.mListener != null) {
            this.endCardView.mListener.onEvent(9);
            return true;
        } else {
            return false;
        }
    }
}
