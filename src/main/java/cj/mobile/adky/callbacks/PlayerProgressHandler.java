/*
 * Drives playback reporting for a PlayerView on the given looper. Each message carries the current
 * position in its what field; the handler stores it, fires start once and reports progress. It
 * then checks the quartile thresholds and the single position-callback threshold held on the view.
 * Messages that arrive while the view has no video listener are ignored entirely, so no position
 * is stored and no flag changes.
 */
package cj.mobile.adky.callbacks;

import android.os.Message;

public final class PlayerProgressHandler extends android.os.Handler {
    public final cj.mobile.adky.sdk.basead.ui.PlayerView playerView;

    public PlayerProgressHandler(cj.mobile.adky.sdk.basead.ui.PlayerView view, android.os.Looper looper) {
        super(looper);
        this.playerView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        if(this.playerView.videoListener != null) {
            // The position arrives as an int in what and is widened to long for the threshold
            // comparisons.
            this.playerView.mCurrentPosition = message.what;

            // Start fires on the first message only, and never once the view is finished; setting
            // hasStarted keeps later messages from repeating it.
            if(!this.playerView.hasStarted && !this.playerView.isFinished) {
                this.playerView.hasStarted = true;
                if(this.playerView.videoListener != null) {
                    this.playerView.videoListener.onVideoStart();
                }

                this.playerView.onPlayerEvent(202);
            }

            if(this.playerView.videoListener != null) {
                this.playerView.videoListener.onVideoProgress(((long)this.playerView.mCurrentPosition));
            }

            // at most one of the 25/50/75 percent marks is reported per message
            if((!this.playerView.quarterReported) && ((long)this.playerView.mCurrentPosition) >= this.playerView.quarterPosition) {
                // Each flag makes its mark fire once. Because only one branch runs per message, a
                // first message already past the 75% position reports 25 now, 50 with the next
                // message and 75 with the one after.
                this.playerView.quarterReported = true;
                if(this.playerView.videoListener != null) {
                    this.playerView.videoListener.onVideoQuartile(25);
                }

                this.playerView.onPlayerEvent(203);
            }
            else if((!this.playerView.halfReported) && ((long)this.playerView.mCurrentPosition) >= this.playerView.halfPosition) {
                this.playerView.halfReported = true;
                if(this.playerView.videoListener != null) {
                    this.playerView.videoListener.onVideoQuartile(50);
                }

                this.playerView.onPlayerEvent(204);
            }
            else if((!this.playerView.threeQuartersReported) && ((long)this.playerView.mCurrentPosition) >= this.playerView.threeQuartersPosition) {
                this.playerView.threeQuartersReported = true;
                if(this.playerView.videoListener != null) {
                    this.playerView.videoListener.onVideoQuartile(75);
                }

                this.playerView.onPlayerEvent(205);
            }

            // The position callback needs pending set and not disabled. Clearing pending makes it
            // fire once until something sets it again.
            if((!this.playerView.positionCallbackDisabled) && this.playerView.positionCallbackPending && ((long)this.playerView.mCurrentPosition) >= this.playerView.callbackPosition && this.playerView.videoListener != null) {
                this.playerView.positionCallbackPending = false;
                this.playerView.videoListener.onPositionReached();
            }
        }
        else {
            return;
        }
    }

}
