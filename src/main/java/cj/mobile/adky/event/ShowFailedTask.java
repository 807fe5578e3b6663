/*
 * Carries the error from AdEventHandler.onShowFailed to the listener unchanged. A null listener
 * drops it.
 */
package cj.mobile.adky.event;

import cj.mobile.adky.error.AdErrorInfo;

public final class ShowFailedTask implements Runnable {
    public final AdEventHandler owner;
    public final AdErrorInfo error;

    public ShowFailedTask(AdEventHandler owner, AdErrorInfo error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener != null) {
            adEventListener.onShowFailed(error);
        }
    }
}
