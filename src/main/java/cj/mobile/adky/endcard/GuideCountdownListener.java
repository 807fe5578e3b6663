/*
 * Set on the countdown view after the guide overlay closes. A click closes the ad through the
 * renderer's screen view, and does nothing when no renderer has been assigned.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import cj.mobile.adky.callbacks.EndCardRenderer;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class GuideCountdownListener implements View.OnClickListener {

    public final GuideEndCard guideEndCard;

    public GuideCountdownListener(GuideEndCard guideEndCard) {
        this.guideEndCard = guideEndCard;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        EndCardRenderer renderer = this.guideEndCard.renderer;
        if (renderer != null) {
            renderer.screenView.closeAd();
        }
    }
}
