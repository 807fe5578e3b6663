/*
 * Converts clicks on the panel into action callbacks, using a rule set by the panel config's
 * clickArea. Clicks are ignored while no config exists or no action listener is set.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseShakeView;
import cj.mobile.adky.sdk.basead.ui.PanelView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.config.AdConfig2;

public final class PanelClickListener implements View.OnClickListener {
    public final PanelView panelView;

    public PanelClickListener(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        PanelView panelView = this.panelView;
        AdConfig2 config = panelView.config;
        if (config != null) {
            // With clickArea 1 only the CTA button reacts, sending action (1, 1). Every other view
            // is ignored.
            if (config.clickArea == 1) {
                if (v == panelView.ctaButton) {
                    PanelActionListener l = panelView.actionListener;
                    if (l != null) {
                        l.onAction(1, 1);
                    }
                }
                return;
            }
            // Otherwise every view reacts: the CTA button sends (1, 1), the shake view (when
            // present) sends (1, 11), and anything else sends (1, 2).
            PanelActionListener l = panelView.actionListener;
            if (l != null) {
                if (v == panelView.ctaButton) {
                    l.onAction(1, 1);
                } else {
                    BaseShakeView shakeView = panelView.shakeView;
                    if (shakeView != null && v == shakeView) {
                        l.onAction(1, 11);
                    } else {
                        l.onAction(1, 2);
                    }
                }
            }
        }
    }
}
