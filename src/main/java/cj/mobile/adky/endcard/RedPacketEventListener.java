/*
 * Decides, for each result type coming from the red packet page, whether to forward it to the
 * card's event listener and whether to close the page. Closing the page removes it, tells the
 * renderer that no end card is showing, and reveals the countdown view as a close-ad button.
 */
package cj.mobile.adky.endcard;

import android.view.View;

import cj.mobile.adky.callbacks.EndCardRenderer;
import cj.mobile.adky.clickview.ClickAreaUtils;
import cj.mobile.adky.clickview.ResultCallback;
import cj.mobile.adky.sdk.basead.ui.component.emdcardimprove.RedPacketPage;
import cj.mobile.adky.ui.ViewUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class RedPacketEventListener implements ResultCallback {

    public final RedPacketEndCard endCard;

    public RedPacketEventListener(RedPacketEndCard endCard) {
        this.endCard = endCard;
    }

    @Override
    public final void onResult(int source, int type) {
        int forward = 1;
        int closePage;
        // Type 27 forwards and closes only when openIconClickAction is 2; otherwise it only
        // reapplies the countdown's click area. Type 28 needs openCount of at least 2, 29 needs at
        // least 1, 30 is always forwarded, and 31 needs remainCount of at least 1. All other types
        // are ignored. For example, a config of 10 forwards types 29 and 30 but not 28 or 31.
        switch (type) {
            case 27:
                if (this.endCard.adData.adMaterial.openIconClickAction == 2) {
                    closePage = 1;
                } else {
                    closePage = 0;
                }
                if (closePage == 0) {
                    ClickAreaUtils.applyClickArea(this.endCard.countDownView, true, this.endCard.adData, false);
                }
                forward = closePage;
                break;
            case 28:
                closePage = 0;
                if (this.endCard.openCount < 2) {
                    forward = 0;
                }
                break;
            case 29:
                closePage = 0;
                if (this.endCard.openCount < 1) {
                    forward = 0;
                }
                break;
            case 30:
                closePage = 0;
                break;
            case 31:
                closePage = 0;
                if (this.endCard.remainCount < 1) {
                    forward = 0;
                }
                break;
            default:
                closePage = 0;
                forward = 0;
                break;
        }

        if (forward != 0) {
            EndCardEventListener eventListener = this.endCard.eventListener;
            if (eventListener != null) {
                eventListener.onEvent(source, type);
            }
        }

        if (closePage != 0) {
            RedPacketPage page = this.endCard.redPacketPage;
            if (page != null) {
                ViewUtils.removeFromParent((View) page);
                EndCardRenderer renderer = this.endCard.renderer;
                if (renderer != null) {
                    renderer.setEndCardShowing(false);
                }
            }

            // The countdown view is made visible even when a negative countdown had hidden it.
            RedPacketEndCard card = this.endCard;
            card.countDownView.setVisibility(0);
            VdsAgent.onSetViewVisibility(card.countDownView, 0);
            this.endCard.countDownView.setOnClickListener(new RedPacketCountdownListener(this));
        }

    }
}
