/*
 * On click, hides the player media view's pause overlay, clears its paused flag, and resumes the
 * video when a video component exists.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.video.VideoComponent;

public final class SimplePlayerCloseListener implements View.OnClickListener {
    public final SimplePlayerMediaView playerView;

    public SimplePlayerCloseListener(SimplePlayerMediaView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The flag is cleared before resuming, so it already reads false while the video restarts.
        this.playerView.paused = false;
        this.playerView.pauseOverlay.setVisibility(View.GONE);
        VideoComponent videoComponent = this.playerView.videoComponent;
        if (videoComponent != null) {
            videoComponent.resume();
        }
    }
}
