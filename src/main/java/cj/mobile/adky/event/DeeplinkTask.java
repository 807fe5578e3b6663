/*
 * Delivers the deeplink success flag to the handler's listener. AdEventHandler queues it only
 * under the condition that would also let a click through.
 */
package cj.mobile.adky.event;

public final class DeeplinkTask implements Runnable {
    public final AdEventHandler owner;
    public final boolean success;

    public DeeplinkTask(AdEventHandler owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener != null) {
            adEventListener.onDeeplinkCallback(success);
        }
    }
}
