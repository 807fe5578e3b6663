/*
 * Process-wide holder for the one video player that is currently active. Starting one player lets
 * code pause and release the previous one. Controllers register a player with
 * setCurrentVideoPlayer, and every other method acts on that player; each does nothing or returns
 * false when none is set. isFullScreen counts only a player that is both playing and full screen,
 * and stopFullScreen acts only in that case.
 */
package com.draterio.app.koc.koc.view;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class MaterialVideoManager {

    private static MaterialVideoManager sInstance;
    private IjkVideoView mPlayer;

    private MaterialVideoManager() {
    }

    public static MaterialVideoManager instance() {
        if (sInstance == null) {
            synchronized (MaterialVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new MaterialVideoManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * 设置当前VideoPlayer
     */
    public void setCurrentVideoPlayer(IjkVideoView player) {
        // The previous player is simply replaced and not released here; callers such as
        // setCurrentPlayer release it first.
        mPlayer = player;
    }

    /**
     * 获得当前VideoPlayer
     */
    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    /**
     * 释放
     */
    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
            // Clearing the reference makes later calls see no current player.
            mPlayer = null;
        }
    }

    /**
     * 是否处于全屏
     */
    public boolean isFullScreen() {
        if(mPlayer==null){
            return false;
        }
        // A paused full-screen player reports false, so stopFullScreen will not exit full screen
        // for it.
        if(!mPlayer.isPlaying()){
            return false;
        }
        if(mPlayer.isFullScreen()){
            return true;
        }
        return false;
    }
    /**
     * 退出全屏
     */
    public void stopFullScreen() {
        if(mPlayer==null){
            return;
        }
        if(isFullScreen()){
            try {
                // Center crop is set before leaving full screen; if any step throws, scale falls
                // back to the default.
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                mPlayer.stopFullScreen();
                mPlayer.start();
            }catch (Exception e){
                mPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }
    }

    /**
     * 停止
     */
    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
    }

    /**
     * 返回键监听
     */
    public boolean onBackPressed() {
        // Returns false when there is no player, leaving the back press to the caller.
        return mPlayer != null && mPlayer.onBackPressed();
    }
}
