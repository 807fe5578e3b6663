// Stand-in for com.dueeeke.videoplayer.controller.BaseVideoController (DKPlayer library, not
// served here), written from the app's calls: the overlay a player shows over its video. The
// subclass names its layout (getLayoutId), finds its views in initView (called while the
// controller is built), and gets the player's play state (setPlayState: idle, preparing,
// playing, ...) and player state (setPlayerState: normal or full screen). mMediaPlayer is the
// player it is attached to. A tap on the controller toggles show()/hide(); while showing and
// playing, setProgress() is called about once a second.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mShowing;

    /** Calls setProgress() again each second while the player plays. */
    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    private final GestureDetector mGestureDetector;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }
        });
        initView();
    }

    protected abstract int getLayoutId();

    /** Inflates getLayoutId() into the controller as mControllerView. */
    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mControllerView);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** The player's play state changed (BaseIjkVideoView.STATE_*). */
    public void setPlayState(int playState) {
    }

    /** The player went to normal (10) or full screen (11) display. */
    public void setPlayerState(int playerState) {
    }

    /** Updates progress views; returns the play position in ms. */
    protected int setProgress() {
        return 0;
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mShowProgress);
        post(mShowProgress);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mShowProgress);
    }

    /** Shown when playback would use mobile data and the user has not agreed to that yet. */
    public void showStatusView() {
    }

    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
    }
}
