/*
 * Relays each result to the panel view's panelListener as an action, with type and code unchanged.
 * Results that arrive while no listener is set are dropped.
 */
package cj.mobile.adky.callbacks;

public final class PanelViewListener implements cj.mobile.adky.clickview.ResultCallback {
    public final cj.mobile.adky.sdk.basead.ui.PanelView view;

    public PanelViewListener(cj.mobile.adky.sdk.basead.ui.PanelView view) {
        this.view = view;
    }

    @Override
    public final void onResult(int type, int code) {
        if (view.panelListener != null) {
            view.panelListener.onAction(type, code);
        }
    }

}
