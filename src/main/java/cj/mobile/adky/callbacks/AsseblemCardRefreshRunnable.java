/*
 * Restarts the card splash view's countdown when run, but only while that view holds a countdown
 * timer.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.AsseblemCardSplashATView;

public final class AsseblemCardRefreshRunnable implements Runnable {
    public final AsseblemCardSplashATView cardView;

    public AsseblemCardRefreshRunnable(AsseblemCardSplashATView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        AsseblemCardSplashATView cardSplashATView = this.cardView;
        // With no timer set the run does nothing, so a runnable that fires late does not start a
        // countdown.
        if (cardSplashATView.countDownTimer == null) {
            return;
        }
        cardSplashATView.startCountDown();
    }
}
