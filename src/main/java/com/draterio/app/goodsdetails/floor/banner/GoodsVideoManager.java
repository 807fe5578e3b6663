/*
 * Holds the banner video player that is currently active, in a process-wide singleton created on
 * first use. Controllers register a player through setCurrentVideoPlayer when starting it. The
 * other methods act on that player and do nothing, or return false, when none is registered.
 */
package com.draterio.app.goodsdetails.floor.banner;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class GoodsVideoManager {
    private static GoodsVideoManager sInstance;
    private IjkVideoView mPlayer;

    private GoodsVideoManager() {
    }

    /**
     * The null check is repeated inside the lock so two threads racing here still create only one
     * instance.
     */
    public static GoodsVideoManager instance() {
        if (sInstance == null) {
            synchronized (GoodsVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new GoodsVideoManager();
                }
            }
        }
        return sInstance;
    }

    public void setCurrentVideoPlayer(IjkVideoView videoPlayer) {
        mPlayer = videoPlayer;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    /**
     * 释放
     */
    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.pause();
            // Clearing the reference makes the other methods no-ops until a player is registered
            // again.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean isFullScreen() {
        if (mPlayer == null){
            return false;
        }
            // A paused player in full screen still reports false here.
            if (mPlayer.isPlaying())
            {
                if(mPlayer.isFullScreen()) {
                    return true;
                }else{
                    return false;
                }
            }else {
                return false;
            }

    }

    /**
     * 退出全屏
     */
    public void stopFullScreen() {
        if (mPlayer == null) {
            return;
        }

        // Because isFullScreen needs the player to be playing, a paused full-screen player is left
        // unchanged.
        if (isFullScreen()) {
            try {

                // Center crop is set before leaving full screen; on any exception the default
                // scale is set instead.
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                mPlayer.stopFullScreen();
                mPlayer.start();
            } catch (Exception e) {
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }
    }

    /**
     * 释放
     */
    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }

    }

    public boolean onBackPressed()
    {
        if(mPlayer != null)
        {
            // Reports whether the player handled the back press; false when none is registered.
            return mPlayer.onBackPressed();
        }
        return false;
    }

}
