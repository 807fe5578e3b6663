/*
 * Runnable that starts the scanning animation on the ad view's action button, using the animation
 * held in the config.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.sdk.basead.ui.BaseATView;
import cj.mobile.adky.sdk.basead.ui.ScanningAnimButton;

public final class AnimButtonStarter implements Runnable {
    private final BaseATView adView;
    private final AdConfig config;

    public AnimButtonStarter(BaseATView view, AdConfig adConfig) {
        this.adView = view;
        this.config = adConfig;
    }

    @Override
    public final void run() {
        // Does nothing unless the button is a ScanningAnimButton and animConfig is set, so other
        // button types and configs without an animation are skipped.
        if (this.adView.actionButton instanceof ScanningAnimButton && this.config.animConfig != null) {
            ((ScanningAnimButton) this.adView.actionButton).startAnimation(this.config.animConfig.animation);
        }
    }
}
