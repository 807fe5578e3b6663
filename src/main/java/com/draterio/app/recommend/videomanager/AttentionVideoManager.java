package com.draterio.app.recommend.videomanager;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Process-wide holder for the player that SimpleVideoController taps currently drive; it holds at
 * most one player at a time.
 */
public class AttentionVideoManager {

    private static AttentionVideoManager sInstance;
    private IjkVideoView mPlayer;

    private AttentionVideoManager() {
    }

    /**
     * Created lazily on first call and reused after that.
     */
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

    public void setCurrentVideoPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    /**
     * Clears the reference so that the next getCurrentVideoPlayer call returns null.
     */
    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns true only when a player is registered, is playing and is in full screen. A paused
     * player in full screen counts as false.
     */
    public boolean isFullScreen() {
        if (mPlayer == null) return false;
        if (!mPlayer.isPlaying()) return false;
        if (mPlayer.isFullScreen()) return true;
        return false;
    }

    public void stopFullScreen() {
        if (mPlayer == null) return;
        // Because it relies on isFullScreen(), a paused player in full screen is not taken out of
        // it.
        if (isFullScreen()) {
            try {
                mPlayer.setScreenScale(5);
                mPlayer.stopFullScreen();
                mPlayer.start();
            } catch (Exception e) {
                mPlayer.setScreenScale(0);
            }
        }
    }

    public void stopPlayback() {
        if (mPlayer != null) mPlayer.stopPlayback();
    }

    /**
     * Returns false when no player is registered.
     */
    public boolean onBackPressed() {
        return mPlayer != null && mPlayer.onBackPressed();
    }
}
