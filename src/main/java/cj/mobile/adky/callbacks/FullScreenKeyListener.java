/*
 * Passes panel actions to the full-screen view and decides whether the back key is consumed. Back
 * fires action 4, 5 and returns true only when all of these hold: isExpired reports true for the
 * view's start time and ad info, no download dialog is showing, and the view still accepts an
 * action it has not yet handled.
 */
package cj.mobile.adky.callbacks;

public final class FullScreenKeyListener implements PanelActionListener {
    public final cj.mobile.adky.sdk.basead.ui.FullScreenATView view;

    public FullScreenKeyListener(cj.mobile.adky.sdk.basead.ui.FullScreenATView view) {
        this.view = view;
    }

    @Override
    public final void onAction(int type, int code) {
        this.view.performAction(type, code);
    }

    @Override
    public final boolean onKeyBack() {
        boolean handled = false;
        if(cj.mobile.adky.clickview.ViewUtils.isExpired(this.view.startTimestamp, this.view.adInfo)) {
            if(this.view.adDownloader != null) {
                // While a download dialog is open, the press returns false and is not consumed
                // here.
                if(this.view.adDownloader.dialog != null && this.view.adDownloader.dialog.isShowing()) {
                    return handled;
                }
            }

            if((this.view.actionEnabled) && (!this.view.actionHandled)) {
                this.view.performAction(4, 5);
                handled = true;
            }

        }

        return handled;
    }

}
