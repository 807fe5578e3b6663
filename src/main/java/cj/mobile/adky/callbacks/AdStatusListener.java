/*
 * Splash status listener tied to one ad view and config; it reacts only to status 2, which it
 * turns into event 131 on the view, and ignores the message.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.listener.SplashCallback;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.sdk.basead.ui.BaseATView;

public final class AdStatusListener extends SplashCallback {
    private final BaseATView adView;

    public AdStatusListener(BaseATView view, AdConfig adConfig) {
        super(adConfig);
        this.adView = view;
    }

    @Override
    public final void onStatusChanged(int status, String message) {
        if (status == 2) {
            this.adView.notifyEvent(131);
        }
    }
}
