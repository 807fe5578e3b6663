/*
 * Plays one bundled short sound through a single shared MediaPlayer, with a mute flag that makes
 * start do nothing. getInstance builds the player once from the first context passed. closeMedia
 * stops and releases that player and clears the shared instance, so a later getInstance creates a
 * fresh one.
 */
package com.draterio.app.member.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.draterio.app.member.R;

public class MainMediaHelper {

    private Context mContext;

    private static MainMediaHelper instance;
    private MediaPlayer mMediaPlayer;
    private boolean mMediaClose = false;//是否静音

    private MainMediaHelper(Context context) {
        mContext = context;
        mMediaPlayer = MediaPlayer.create(context, R.raw.main_btn_sound);
        mMediaPlayer.setLooping(false);
    }

    public boolean isMediaClose() {
        return mMediaClose;
    }

    /**
     * Returns the shared instance rather than this, so calls can be chained.
     */
    public MainMediaHelper setMediaClose(boolean mMediaClose) {
        this.mMediaClose = mMediaClose;
        return instance;
    }

    // 获取实例 记得加同步锁
    public static MainMediaHelper getInstance(Context context) {
        // The context is used only when the instance is first created, and later contexts are
        // ignored until closeMedia resets it.
        if (instance == null) {
            synchronized (MainMediaHelper.class) {
                if (instance == null)
                    instance = new MainMediaHelper(context);
            }
        }
        return instance;
    }

    public void start() {
        if (mMediaClose)
            return;
        // A sound that is already playing is left alone, so rapid repeated calls do not restart
        // it.
        if (mMediaPlayer.isPlaying())
            return;
        mMediaPlayer.start();
    }

    public void pause() {
        if (!mMediaPlayer.isPlaying())
            return;
        mMediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * After release the player cannot be used again, so the singleton is cleared and the next
     * getInstance call creates a new player.
     */
    public void closeMedia() {
        if(mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        synchronized (MainMediaHelper.class) {
            // The field is cleared only while it still points at this object, so closing a stale
            // helper cannot drop a newer one.
            if (instance == this)
                instance = null;
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    public void seekTo(int current) {
        mMediaPlayer.seekTo(current);
    }

}
