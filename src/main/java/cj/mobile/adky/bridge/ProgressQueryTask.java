/*
 * Reads the current playback progress from the owner's VideoComponent and sends it to
 * callbackTarget as a JSON object with a single progress key.
 */
package cj.mobile.adky.bridge;

import org.json.JSONObject;

import cj.mobile.adky.video.VideoComponent;
import cj.mobile.adky.webbridge.BridgeLog;

public final class ProgressQueryTask implements Runnable {
    public final AdBaseView owner;
    public final Object callbackTarget;

    public ProgressQueryTask(AdBaseView instance, Object target) {
        this.owner = instance;
        this.callbackTarget = target;
    }

    @Override
    public final void run() {
        VideoComponent vc = this.owner.videoComponent;
        // Both the component and its playerView must exist. Otherwise an error goes back and
        // getProgress is not called.
        if (vc == null || vc.playerView == null) {
            BridgeLog.callbackError(this.callbackTarget, "videoComponent empty");
            return;
        }

        long progress = vc.getProgress();
        try {
            JSONObject result = new JSONObject();
            result.put("progress", progress);
            // Example: progress 1500 is sent as {"progress":1500}. Any throw while building or
            // sending the result goes to reportException under the name playerViewGetProgress.
            BridgeLog.callbackResult(this.callbackTarget, result);
        } catch (Throwable e) {
            AdBaseView.reportException(this.callbackTarget, "playerViewGetProgress", e);
        }
    }
}
