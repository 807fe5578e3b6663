/*
 * Forwards the reward event only to a listener that implements RewardAdListener. A plain or null
 * listener is skipped without notice.
 */
package cj.mobile.adky.event;

public final class RewardTask implements Runnable {
    public final AdEventHandler owner;

    public RewardTask(AdEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener == null || !(adEventListener instanceof RewardAdListener)) {
            return;
        }
        ((RewardAdListener) adEventListener).onRewarded();
    }
}
