/*
 * Toggles the player's sound when the mute view is clicked. It reads the current mute state from
 * the player view, then sets the opposite state on both the mute view and the controller. Nothing
 * happens without a controller or a mute view.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SimplePlayerMuteListener implements View.OnClickListener {
    public final cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView playerView;

    public SimplePlayerMuteListener(cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView view) {
        this.playerView = view;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.playerView.playerController != null) {

            if(this.playerView.muteView != null) {
                boolean hasMute = false;
                // Without a player view the state counts as unmuted, so the click mutes.
                if(this.playerView.playerController.basePlayerView != null) {
                    hasMute = this.playerView.playerController.basePlayerView.isMute();
                }
                if(!hasMute) {
                    this.playerView.muteView.setMute(true);
                    this.playerView.playerController.setVideoMute(true);
                } else {
                    this.playerView.muteView.setMute(false);
                    this.playerView.playerController.setVideoMute(false);
                }
            }
        }

    }

}
