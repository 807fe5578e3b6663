/*
 * Forwards the end of video playback only to a listener that implements RewardAdListener. Other
 * listeners, or a null one, are skipped.
 */
package cj.mobile.adky.event;

public final class VideoEndTask implements Runnable {
    public final AdEventHandler owner;

    public VideoEndTask(AdEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = owner.listener;
        if (adEventListener == null || !(adEventListener instanceof RewardAdListener)) {
            return;
        }
        ((RewardAdListener) adEventListener).onVideoAdPlayEnd();
    }
}
