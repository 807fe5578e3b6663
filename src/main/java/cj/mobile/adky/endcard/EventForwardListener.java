/*
 * Filters result types coming from the second page of an OpenPageEndCard by the card's clickLevel,
 * then passes the accepted ones to the card's event listener.
 */
package cj.mobile.adky.endcard;

import cj.mobile.adky.clickview.ResultCallback;

public final class EventForwardListener implements ResultCallback {

    public final OpenPageClickListener openPageListener;

    public EventForwardListener(OpenPageClickListener listener) {
        this.openPageListener = listener;
    }

    @Override
    public final void onResult(int source, int type) {
        boolean forward = true;
        // Type 36 is always forwarded, type 37 needs clickLevel of at least 2, type 38 needs at
        // least 3, and every other type is dropped. For example, with clickLevel 2, types 36 and
        // 37 are forwarded but 38 is not.
        switch (type) {
            case 36:
                EndCardEventListener eventListener = this.openPageListener.endCard.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(source, type);
                }
                return;
            case 37:
                if (this.openPageListener.endCard.clickLevel < 2) {
                    forward = false;
                }
                break;
            case 38:
                if (this.openPageListener.endCard.clickLevel < 3) {
                    forward = false;
                }
                break;
            default:
                return;
        }

        if (forward) {
            EndCardEventListener eventListener = this.openPageListener.endCard.eventListener;
            if (eventListener != null) {
                eventListener.onEvent(source, type);
            }
        }
    }
}
