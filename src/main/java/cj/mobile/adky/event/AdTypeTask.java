/*
 * Forwards an ad type change only to a listener that implements AdTypeListener. The instanceof
 * test also rejects null, so other listeners get nothing.
 */
package cj.mobile.adky.event;

public final class AdTypeTask implements Runnable {
    public final AdEventHandler owner;
    public final int type;

    public AdTypeTask(AdEventHandler owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener == null || !(adEventListener instanceof AdTypeListener)) {
            return;
        }
        ((AdTypeListener) adEventListener).onAdTypeChanged(type);
    }
}
