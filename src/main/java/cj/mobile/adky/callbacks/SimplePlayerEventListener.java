/*
 * Reacts to video player events for a SimplePlayerMediaView. It drives the progress bar, cover,
 * replay, error and play-button views, forwards completion, progress, start and error to the
 * view's media listener, reports errors with AdReporter, and decides what a tap on the video does.
 * The view's videoDuration, stored by onVideoDuration, gates the progress bar and scales progress
 * to percent. manuallyStopped, set on an error or a user pause, turns off the automatic pause when
 * the player scrolls out of view. Pause, quartile, resume, close and position events are left
 * empty.
 */
package cj.mobile.adky.callbacks;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SimplePlayerEventListener implements cj.mobile.adky.video.AnimListener {
    public final cj.mobile.adky.adinfo.AdRecord adData;
    public final cj.mobile.adky.model.AdConfig material;
    public final cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView playerView;

    public SimplePlayerEventListener(cj.mobile.adky.sdk.basead.ui.SimplePlayerMediaView view, cj.mobile.adky.adinfo.AdRecord adData, cj.mobile.adky.model.AdConfig adContent) {
        playerView = view;
        this.adData = adData;
        material = adContent;
    }

    @Override
    public final void onVideoComplete() {
        // Completion fills the bar to 100 only when a duration is known and a bar exists, making
        // the bar visible first if needed; 0 is View.VISIBLE.
        if(playerView.videoDuration > 0 && playerView.progressBar != null) {
            if(playerView.progressBar != null && playerView.progressBar.getVisibility() != 0) {
                playerView.progressBar.setVisibility(0);
                VdsAgent.onSetViewVisibility(playerView.progressBar, 0);
            }
            playerView.progressBar.setProgress(100);
        }

        if(playerView.mediaViewListener != null) {
            playerView.mediaViewListener.onVideoAdComplete();
        }

        // The replay view appears on completion; onVideoProgress hides it again once playback
        // moves.
        if(playerView.replayView != null) {
            playerView.replayView.setVisibility(0);
        }

        if(adData != null) {
            cj.mobile.adky.model.AdSetting adSetting = adData.adMaterial;
            if(adSetting != null) {

                // When videoClickType is 0, the finished player view is made non-clickable;
                // onVideoStart makes it clickable again.
                if(adSetting.videoClickType == 0) {
                    String sourceId = playerView.adSourceId;
                    if(playerView.playerController != null
                            && playerView.playerController.basePlayerView != null) {
                        playerView.playerController.basePlayerView.setClickable(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onVideoProgress(long currentPosition) {
        if(playerView.videoDuration > 0 && playerView.progressBar != null) {
            if(playerView.progressBar != null && playerView.progressBar.getVisibility() != 0) {
                playerView.progressBar.setVisibility(0);
                VdsAgent.onSetViewVisibility(playerView.progressBar, 0);
            }
            // Progress is a percent of the duration, computed in double and truncated: position
            // 15000 of duration 60000 gives 25.
            playerView.progressBar.setProgress((int) (currentPosition * 100.0 / playerView.videoDuration));
        }

        if(playerView.mediaViewListener != null) {
            playerView.mediaViewListener.onProgressUpdate(currentPosition, playerView.videoDuration);
        }

        // Any progress means playback is running, so the replay and error views are hidden.
        if(playerView.replayView != null) {
            playerView.replayView.setVisibility(8);
        }

        if(playerView.errorView != null) {
            playerView.errorView.setVisibility(8);
            VdsAgent.onSetViewVisibility(playerView.errorView, 8);
        }

        // pause automatically once the player is no longer visible enough
        if(!playerView.manuallyStopped && playerView.playerController != null && (!playerView.visibilityChecker.isVisible(playerView, playerView.playerController.basePlayerView, 50, Integer.valueOf(0)))) {
            // The pause here passes reason 2, while a user tap in onVideoClick passes 1;
            // onAutoPaused then lets the view react to the automatic pause.
            playerView.playerController.pauseWithReason(2);
            playerView.onAutoPaused();
        }
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onVideoQuartile(int percentage) {
    }

    @Override
    public final void onVideoError(cj.mobile.adky.common.AdErrorInfo errorInfo) {
        if(playerView.mediaViewListener != null) {
            playerView.mediaViewListener.onVideoError(errorInfo.code, errorInfo.message);
        }

        // Setting this flag keeps the visibility check in onVideoProgress from pausing again after
        // an error.
        playerView.manuallyStopped = true;
        // The error is reported with type 2 and the error's full message.
        cj.mobile.adky.adx.AdReporter.report(adData, material, 2, errorInfo.getFullMessage());
        // If nothing has played yet or there is no replay view, the error view is shown. Otherwise
        // the progress bar is hidden and replay is offered instead.
        if(playerView.playerController.getCurrentPosition() <= 0 || playerView.replayView == null) {
            if(playerView.errorView != null) {
                playerView.errorView.setVisibility(0);
                VdsAgent.onSetViewVisibility(playerView.errorView, 0);
            }
        } else {
            if(playerView.progressBar != null) {
                playerView.progressBar.setVisibility(8);
                VdsAgent.onSetViewVisibility(playerView.progressBar, 8);
            }
            playerView.replayView.setVisibility(0);
        }
    }

    @Override
    public final void onVideoDuration(long firstDuration) {
        // The duration is stored before the check, so later progress and start callbacks use it. A
        // zero or negative duration leaves the bar as it is.
        playerView.videoDuration = firstDuration;
        if((playerView.videoDuration > 0) && (playerView.progressBar != null)) {
            playerView.progressBar.setVisibility(0);
            VdsAgent.onSetViewVisibility(playerView.progressBar, 0);
        }

    }

    @Override
    public final void onVideoResumed() {
    }

    @Override
    public final void onVideoClosed() {
    }

    @Override
    public final void onPositionReached() {
    }

    @Override
    public final void onVideoStart() {
        // Start hides the cover and placeholder so the video can be seen. It also makes the player
        // clickable again in case completion turned that off.
        if(playerView.videoCoverView != null) {
            playerView.videoCoverView.setVisibility(8);
        }

        if(playerView.coverPlaceholderView != null) {
            playerView.coverPlaceholderView.setVisibility(8);
        }
        if(playerView.playerController != null) {
            if(playerView.playerController.basePlayerView != null) {
                playerView.playerController.basePlayerView.setClickable(true);
            }
        }

        // The listener gets whatever duration onVideoDuration last stored.
        if(playerView.mediaViewListener != null) {
            playerView.mediaViewListener.onVideoAdStartPlay(playerView.videoDuration);
        }

    }

    @Override
    public final void onVideoClick() {
        // the click opens the ad when forwarding is on or the ad asks for it
        if(playerView.forwardVideoClick || adData.adMaterial.videoClickType == 0) {
            // When forwarding applies but no click listener is set, the tap falls through to the
            // pause logic below.
            if(playerView.adClickListener != null) {
                playerView.adClickListener.onClick(playerView);
                return;
            }
        }
        // Pause on tap applies only when adSourceType is "0" and the player has not completed and
        // is playing. The tap then marks a manual stop, pauses with reason 1 and shows the play
        // button.
        if(String.valueOf(adData.adSourceType).equals("0")) {
            if(playerView.playerController != null) {

                if(playerView.playerController.basePlayerView == null || !playerView.playerController.basePlayerView.isPlayCompletion()) {

                    if(playerView.playerController.basePlayerView != null && playerView.playerController.basePlayerView.isPlaying()) {
                        // Marking the stop as manual keeps onVideoProgress from adding an
                        // automatic pause on top of the user's.
                        playerView.manuallyStopped = true;
                        if(playerView.playerController != null) {

                            if(playerView.playerController.basePlayerView != null && playerView.playerController.basePlayerView.isPlaying()) {
                                playerView.playerController.pauseWithReason(1);
                            }
                        }

                        if(playerView.playButton != null) {
                            playerView.playButton.setVisibility(0);
                        }
                    }
                }
            }
        }

    }
}
