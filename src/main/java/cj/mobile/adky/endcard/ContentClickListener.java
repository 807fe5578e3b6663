/*
 * Handles clicks on an OpenPageEndCard's content. While no click has been handled and clickLevel
 * is 4, it forwards event type 39 from source 1 through the card's event listener. In every other
 * case it closes the ad through the renderer's screen view, or does nothing if no renderer is set.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import cj.mobile.adky.callbacks.EndCardRenderer;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ContentClickListener implements View.OnClickListener {

    public final OpenPageEndCard endCard;

    public ContentClickListener(OpenPageEndCard endCard) {
        this.endCard = endCard;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (!this.endCard.clickHandled && this.endCard.clickLevel == 4) {
            EndCardEventListener eventListener = this.endCard.eventListener;
            if (eventListener != null) {
                eventListener.onEvent(1, 39);
            }
        } else {
            EndCardRenderer renderer = this.endCard.renderer;
            if (renderer != null) {
                renderer.screenView.closeAd();
            }
        }

    }
}
