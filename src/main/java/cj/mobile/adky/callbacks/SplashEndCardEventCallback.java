/*
 * Forwards only the event value of each result to the end card's listener, dropping the type. It
 * does nothing when no listener is set.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.SplashEndCardView;

import cj.mobile.adky.clickview.ResultCallback;

public final class SplashEndCardEventCallback implements ResultCallback {
    public final SplashEndCardView endCardView;

    public SplashEndCardEventCallback(SplashEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onResult(int type, int event) {
        if (this.endCardView.mListener != null) {
            this.endCardView.mListener.onEvent(event);
        }
    }
}
