/*
 * Queued Runnable that tells the handler's listener the ad has closed. It does nothing when no
 * listener was given.
 */
package cj.mobile.adky.event;

public final class AdClosedTask implements Runnable {
    public final AdEventHandler owner;

    public AdClosedTask(AdEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }
}
