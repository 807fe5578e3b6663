/*
 * On close, sends event 122 to the screen view and only then closes it; open is ignored.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.listener.AdCallback;
import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;

public final class ScreenCloseCallback implements AdCallback {
    private final BaseScreenATView screenView;

    public ScreenCloseCallback(BaseScreenATView view) {
        this.screenView = view;
    }

    @Override
    public final void onClose() {
        this.screenView.notifyEvent(122);
        this.screenView.closeView();
    }

    @Override
    public final void onOpen() {
    }
}
