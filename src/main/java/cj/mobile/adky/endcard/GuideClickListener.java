/*
 * Sends a click on the guide view as event type 26 from source 14 through the card's event
 * listener. Only when that listener is null does it close the guide overlay directly with onClose.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class GuideClickListener implements View.OnClickListener {

    public final GuideEndCard guideEndCard;

    public GuideClickListener(GuideEndCard guideEndCard) {
        this.guideEndCard = guideEndCard;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        GuideEndCard card = this.guideEndCard;
        EndCardEventListener eventListener = card.eventListener;
        if (eventListener != null) {
            eventListener.onEvent(14, 26);
        } else {
            card.onClose();
        }
    }
}
