/*
 * Toggles mute for the splash view's video on click, updating the mute icon and the video
 * component together.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseSdkSplashATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.video.VideoComponent;

public final class SplashMuteClickListener implements View.OnClickListener {
    public final BaseSdkSplashATView splashView;

    public SplashMuteClickListener(BaseSdkSplashATView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        VideoComponent videoComponent = this.splashView.videoComponent;
        // Both the video component and the mute view are needed; if either is missing, the click
        // is ignored.
        if (videoComponent == null || this.splashView.muteView == null) {
            return;
        }
        // Without a player view the state counts as unmuted, so the click mutes.
        boolean isMute = videoComponent.playerView != null && videoComponent.playerView.isMute();
        if (!isMute) {
            // Unlike ScreenMuteClickListener, no user-mute flag is kept here; only the icon and
            // the video change.
            this.splashView.muteView.setMute(true);
            VideoComponent videoComponent2 = this.splashView.videoComponent;
            videoComponent2.setMute(true);
            return;
        }
        this.splashView.muteView.setMute(false);
        VideoComponent videoComponent3 = this.splashView.videoComponent;
        videoComponent3.setMute(false);
    }
}
