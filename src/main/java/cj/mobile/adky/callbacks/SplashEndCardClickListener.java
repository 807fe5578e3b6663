/*
 * Closes the splash ad from an end card click by calling closeAd(1, true) on the splash view. This
 * happens only when the end card's listener is an EndCardCloseListener; any other listener gets
 * nothing.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.SplashEndCardView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SplashEndCardClickListener implements View.OnClickListener {
    public final SplashEndCardView endCardView;

    public SplashEndCardClickListener(SplashEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(SplashEndCardClickListener.this, view);
        EndCardListener listener = this.endCardView.mListener;
        if (listener instanceof EndCardCloseListener) {
            ((EndCardCloseListener) listener).splashView.closeAd(1, true);
        }
    }
}
