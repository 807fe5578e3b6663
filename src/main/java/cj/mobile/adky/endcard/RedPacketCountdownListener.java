/*
 * Set on the countdown view after the red packet page closes. A click closes the ad through the
 * renderer of the card, which it reaches via the event listener that created it.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import cj.mobile.adky.callbacks.EndCardRenderer;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class RedPacketCountdownListener implements View.OnClickListener {

    public final RedPacketEventListener listener;

    public RedPacketCountdownListener(RedPacketEventListener listener) {
        this.listener = listener;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        EndCardRenderer renderer = this.listener.endCard.renderer;
        if (renderer != null) {
            renderer.screenView.closeAd();
        }

    }
}
