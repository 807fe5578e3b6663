/*
 * Set on the red packet card's countdown view once the countdown completes. A click closes the ad
 * through the renderer's screen view, and does nothing without a renderer.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import cj.mobile.adky.callbacks.EndCardRenderer;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class RedPacketCloseListener implements View.OnClickListener {

    public final RedPacketEndCard endCard;

    public RedPacketCloseListener(RedPacketEndCard endCard) {
        this.endCard = endCard;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        EndCardRenderer renderer = this.endCard.renderer;
        if (renderer != null) {
            renderer.screenView.closeAd();
        }
    }
}
