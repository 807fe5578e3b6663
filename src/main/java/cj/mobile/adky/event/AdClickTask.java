/*
 * Runnable that AdEventHandler queues on TaskExecutor to pass a click and its AdActionInfo to the
 * handler's listener. It does nothing when the listener is null.
 */
package cj.mobile.adky.event;

public final class AdClickTask implements Runnable {
    public final AdEventHandler owner;
    public final AdActionInfo info;

    public AdClickTask(AdEventHandler owner, AdActionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener != null) {
            adEventListener.onAdClick(info);
        }
    }
}
