/*
 * Forwards each action callback straight to the ad view, passing the action type and error code
 * unchanged to notifyStatus.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.sdk.basead.ui.BaseATView;

public final class AdActionListener implements AdActionCallback {
    private final BaseATView adView;

    public AdActionListener(BaseATView view) {
        this.adView = view;
    }

    @Override
    public final void onAction(int actionType, int errorCode) {
        this.adView.notifyStatus(actionType, errorCode);
    }
}
