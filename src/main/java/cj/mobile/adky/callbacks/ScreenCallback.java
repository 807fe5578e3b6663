/*
 * End card listener that, for any result value, notifies the screen view with status 1 and code 7
 * in landscape or 3 otherwise; cancel does nothing.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;

public final class ScreenCallback implements EndCardListener {
    private final BaseScreenATView screenView;

    public ScreenCallback(BaseScreenATView view) {
        this.screenView = view;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(int result) {

        String TAG = BaseScreenATView.TAG;
        BaseScreenATView screenATView = this.screenView;
        screenATView.notifyStatus(1, screenATView.landscape ? 7 : 3);
    }
}
