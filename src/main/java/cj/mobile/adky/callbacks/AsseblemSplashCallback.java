/*
 * Forwards each action callback to the splash view's handleEvent, passing the event type and
 * position unchanged and in the same order.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView;

import cj.mobile.adky.splash.ActionCallback;

public final class AsseblemSplashCallback implements ActionCallback {
    public final AsseblemSplashATView splashView;

    public AsseblemSplashCallback(AsseblemSplashATView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onAction(int eventType, int position) {
        this.splashView.handleEvent(eventType, position);
    }
}
