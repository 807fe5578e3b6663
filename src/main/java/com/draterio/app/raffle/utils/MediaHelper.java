/*
 * Holds one lazily created looping player for the whole process. start skips while muted, while
 * already playing or when no player could be created, and pause acts only while playing, so
 * repeated calls change nothing.
 */
package com.draterio.app.raffle.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.draterio.app.raffle.R;

/**
 * 抽奖页的背景音乐：进程内一个循环播放的 MediaPlayer。静音（setMediaClose(true)）后 start 不再播放，
 * 直到取消静音；各抽奖页共用这份状态，所以喇叭图标在页面间一致。
 */
public class MediaHelper {

    private static MediaHelper instance;
    private MediaPlayer mMediaPlayer;
    private boolean mMediaClose = false;//是否静音

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared; every method below
     * checks for that and stays silent instead of failing.
     */
    private MediaHelper(Context context) {
        // 用 Application 的 Context，单例不持有页面
        mMediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.rf_bg_music);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(true);
        }
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static MediaHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaHelper.class) {
                if (instance == null) {
                    instance = new MediaHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isMediaClose() {
        return mMediaClose;
    }

    /**
     * Only the flag changes: muting does not pause the current track, which keeps playing until
     * pause is called. Returns this for chaining.
     */
    public MediaHelper setMediaClose(boolean mediaClose) {
        mMediaClose = mediaClose;
        return this;
    }

    /**
     * 静音或正在播放时不做什么。
     */
    public void start() {
        if (mMediaClose || mMediaPlayer == null || mMediaPlayer.isPlaying()) {
            return;
        }
        mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
