/*
 * Maps clicks on the end card to listener events, using a rule set by the config's clickArea.
 * Nothing happens while no config is set.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.EndCardView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class EndCardClickListener implements View.OnClickListener {
    public final EndCardView endCardView;

    public EndCardClickListener(EndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        EndCardView endCardView = this.endCardView;
        if (endCardView.config != null) {
            // With clickArea 0 any click on the card counts: the CTA button sends event 6 and
            // every other view sends event 7.
            boolean wholeCardClickable = endCardView.config.clickArea == 0;
            if (wholeCardClickable) {
                EndCardListener listener = this.endCardView.mListener;
                if (listener != null) {
                    int i = 7;
                    if (view == endCardView.ctaButton) {
                        i = 6;
                    }
                    listener.onEvent(i);
                    return;
                }
                return;
            }
            View view2 = endCardView.ctaButton;
            // Otherwise only a click on the visible CTA button counts. A visibility of 0 is
            // View.VISIBLE, so a hidden or gone button ignores clicks.
            if (view2 != null && view == view2 && view2.getVisibility() == 0) {
                EndCardListener listener2 = this.endCardView.mListener;
                if (listener2 != null) {
                    listener2.onEvent(6);
                }
            }
        }
    }
}
