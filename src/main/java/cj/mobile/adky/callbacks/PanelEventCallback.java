/*
 * Passes each result callback to the panel's action listener with the code and event type
 * unchanged. It does nothing when the panel has no listener.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.PanelView;

import cj.mobile.adky.clickview.ResultCallback;

public final class PanelEventCallback implements ResultCallback {
    public final PanelView panelView;

    public PanelEventCallback(PanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void onResult(int code, int eventType) {
        PanelActionListener listener = this.panelView.actionListener;
        if (listener != null) {
            listener.onAction(code, eventType);
        }
    }
}
