/*
 * Restarts playback from the replay view. It clears the controller's stored error and play state,
 * reattaches the controller's player listener to the player view, replays the video and hides the
 * replay view.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ReplayClickListener implements View.OnClickListener {
    public final cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView playerView;

    public ReplayClickListener(cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView view) {
        this.playerView = view;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(playerView.playerController != null) {
            if(playerView.playerController.basePlayerView != null) {
                // These are cleared before replaying, so the error and play state of the earlier
                // run do not carry into the new one.
                playerView.playerController.errorInfo = null;
                playerView.playerController.playState = null;
                playerView.playerController.basePlayerView.setListener(playerView.playerController.playerListener);
                playerView.playerController.basePlayerView.rePlayVideo();
            }
            // 8 is View.GONE; the replay view is hidden even when there is no player view to
            // replay.
            playerView.replayView.setVisibility(8);
        }
    }

}
