/*
 * Bridges panel actions to the screen view's handleEvent and decides whether a back press closes
 * the screen.
 */
package cj.mobile.adky.callbacks;

import android.app.Dialog;

import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;

import cj.mobile.adky.clickview.ViewUtils;
import cj.mobile.adky.download.AdDownloader;

public final class ScreenViewCallback implements PanelActionListener {
    public final BaseScreenATView screenView;

    public ScreenViewCallback(BaseScreenATView screenView) {
        this.screenView = screenView;
    }

    @Override
    public final void onAction(int eventType, int position) {
        this.screenView.handleEvent(eventType, position);
    }

    @Override
    public final boolean onBackPressed() {
        BaseScreenATView screenView = this.screenView;
        // Back handling applies only when ViewUtils.isExpired returns true for the scene and
        // request. Otherwise the press is not consumed.
        boolean expired = ViewUtils.isExpired(screenView.adScene, screenView.adRequest);
        if (expired) {
            AdDownloader downloader = this.screenView.downloader;
            if (downloader != null) {
                Dialog dialog = downloader.dialog;
                // While the downloader's dialog is showing, the press is not consumed.
                if (dialog != null && dialog.isShowing()) {
                    return false;
                }
            }
            BaseScreenATView screenView2 = this.screenView;
            boolean allowBackClose = screenView2.allowBackClose;
            boolean closing = screenView2.closing;
            // Event (4, 5) is sent and the press is consumed only when back-closing is allowed and
            // closing is not already set.
            if (allowBackClose && !closing) {
                this.screenView.handleEvent(4, 5);
                return true;
            }
            return false;
        }
        return false;
    }
}
