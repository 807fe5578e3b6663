/*
 * Toggles mute on the screen view's video from a click. The mute icon, the userMuted flag and the
 * video component are set together.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.video.VideoComponent;

public final class ScreenMuteClickListener implements View.OnClickListener {
    public final BaseScreenATView screenView;

    public ScreenMuteClickListener(BaseScreenATView screenView) {
        this.screenView = screenView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        VideoComponent videoComponent = this.screenView.videoComponent;
        // Without a video component or mute view the click does nothing.
        if (videoComponent == null || this.screenView.muteView == null) {
            return;
        }
        // The current state is read from the player. A missing player counts as unmuted, so the
        // click mutes.
        boolean isMute = videoComponent.playerView != null && videoComponent.playerView.isMute();
        if (!isMute) {
            // userMuted follows each toggle made through this button.
            this.screenView.userMuted = true;
            this.screenView.muteView.setMute(true);
            VideoComponent videoComponent2 = this.screenView.videoComponent;
            videoComponent2.setMute(true);
            return;
        }
        this.screenView.userMuted = false;
        this.screenView.muteView.setMute(false);
        VideoComponent videoComponent3 = this.screenView.videoComponent;
        videoComponent3.setMute(false);
    }
}
