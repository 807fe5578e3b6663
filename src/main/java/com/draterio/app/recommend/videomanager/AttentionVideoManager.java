/*
 * Keeps one app-wide current IjkVideoView in a lazily created singleton so controllers can find
 * and hand over the active video. List controllers register their player through
 * setCurrentVideoPlayer; the other methods act on whichever player is registered and do nothing
 * when none is.
 */
package com.draterio.app.recommend.videomanager;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class AttentionVideoManager {

    private static AttentionVideoManager sInstance;
    private IjkVideoView mPlayer;

    private AttentionVideoManager() {
    }

    public static AttentionVideoManager instance() {
        if (sInstance == null) {
            synchronized (AttentionVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new AttentionVideoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the reference without pausing or releasing the previous player; callers must handle
     * that first.
     */
    public void setCurrentVideoPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
            // Clearing the reference makes later calls treat the manager as empty.
            mPlayer = null;
        }
    }

    /**
     * Returns true only when a player is registered and is in full screen, playing or paused.
     */
    public boolean isFullScreen() {
        if (mPlayer == null) return false;
        if (mPlayer.isFullScreen()) return true;
        return false;
    }

    public void stopFullScreen() {
        if (mPlayer == null) return;
        // A paused player in full screen is taken out of it too and stays paused.
        if (mPlayer.isFullScreen()) {
            // wasPlaying is captured before any change, so the restart decision reflects the state
            // on entry.
            boolean wasPlaying = mPlayer.isPlaying();
            try {
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                mPlayer.stopFullScreen();
                if (wasPlaying) mPlayer.start();
            } catch (Exception e) {
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }
    }

    public void stopPlayback() {
        // Unlike releaseVideoPlayer, the player stays registered.
        if (mPlayer != null) mPlayer.stopPlayback();
    }

    public boolean onBackPressed() {
        return mPlayer != null && mPlayer.onBackPressed();
    }
}
