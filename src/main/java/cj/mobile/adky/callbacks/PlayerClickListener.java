/*
 * Reports each click on the player view to the GrowingIO agent, then turns it into onVideoClick on
 * the video listener. Without a listener the click does nothing more.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class PlayerClickListener implements View.OnClickListener {
    public final cj.mobile.adky.sdk.basead.ui.PlayerView playerView;

    public PlayerClickListener(cj.mobile.adky.sdk.basead.ui.PlayerView view) {
        this.playerView = view;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.playerView.videoListener != null) {
            this.playerView.videoListener.onVideoClick();
        }

    }

}
