/*
 * Forwards the start of video playback only to a listener that implements RewardAdListener. Other
 * listeners, or a null one, are skipped.
 */
package cj.mobile.adky.event;

public final class VideoStartTask implements Runnable {
    public final AdEventHandler owner;

    public VideoStartTask(AdEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener == null || !(adEventListener instanceof RewardAdListener)) {
            return;
        }
        ((RewardAdListener) adEventListener).onVideoAdPlayStart();
    }
}
