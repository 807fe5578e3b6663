/*
 * Forwards the end card's ad actions to its listener. Before forwarding, it restores full opacity
 * on the countdown view and, when the close view is an AdClickArea, on the close view as well.
 */
package cj.mobile.adky.endcard;

import cj.mobile.adky.callbacks.AdClickArea;
import cj.mobile.adky.endcard2.AdActionCallback;

public final class EndCardEventListener implements AdActionCallback {

    public final BaseEndCard endCard;

    public EndCardEventListener(BaseEndCard endCard) {
        this.endCard = endCard;
    }

    @Override
    public final void onEvent(int source, int type) {
        if (this.endCard.countDownView != null) {
            this.endCard.countDownView.setClickViewAlpha(1.0D);
        }

        if (this.endCard.getCloseView() != null && this.endCard.getCloseView() instanceof AdClickArea) {
            this.endCard.getCloseView().setClickViewAlpha(1.0D);
        }

        // With no listener set, the alpha reset still happens but the event goes nowhere.
        AdActionCallback l = this.endCard.listener;
        if (l != null) {
            l.onEvent(source, type);
        }
    }
}
