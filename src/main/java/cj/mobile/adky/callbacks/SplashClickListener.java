/*
 * Click listener that forwards splash clicks to onSplashClick(1, true) when clickMode is 0 or the
 * view has clickEnabled set.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseSplashATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SplashClickListener implements View.OnClickListener {
    private final BaseSplashATView splashView;

    public SplashClickListener(BaseSplashATView view) {
        this.splashView = view;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // offerData and its config must be non-null here, as neither is checked.
        if (this.splashView.offerData.config.clickMode == 0 || this.splashView.clickEnabled) {
            this.splashView.onSplashClick(1, true);
        }
    }
}
