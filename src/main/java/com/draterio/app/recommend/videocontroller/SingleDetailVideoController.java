/*
 * Drives the controls of a detail-page video player: cover, play button, tappable container and a
 * button for leaving full screen, all taken from layout_single_detail_controller. Player state
 * updates switch the cover and play button, and player mode updates show the exit button only
 * while in full screen. A tap on the container starts playback and moves a playing video into full
 * screen; the exit button and the back key take it out again with center-crop scaling. It acts on
 * its own mMediaPlayer directly, never through AttentionVideoManager, and shares the list
 * controller's throttled mobile-data dialog and detach handling.
 */
package com.draterio.app.recommend.videocontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.RmUtils;

public class SingleDetailVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView mPlayButton;
    private ImageView ivCover;
    private RelativeLayout controllerContainer;
    private ImageView outFullScreen;
    private long lastTime = 0;

    public SingleDetailVideoController(Context context) {
        super(context);
    }

    public SingleDetailVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleDetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_single_detail_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        ivCover = mControllerView.findViewById(R.id.iv_cover);
        mPlayButton = mControllerView.findViewById(R.id.start);
        controllerContainer = mControllerView.findViewById(R.id.controller_container);
        // All three clickable views share this listener, so onClick tells them apart by view id.
        mPlayButton.setOnClickListener(this);
        controllerContainer.setOnClickListener(this);
        outFullScreen = mControllerView.findViewById(R.id.out_full_screen);
        outFullScreen.setOnClickListener(this);
    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            // Idle shows the cover, playing hides cover and play button, paused shows the play
            // button; other states change nothing.
            case BaseIjkVideoView.STATE_IDLE:
                ivCover.setVisibility(View.VISIBLE);
                break;
            case BaseIjkVideoView.STATE_PLAYING:
                ivCover.setVisibility(GONE);
                mPlayButton.setVisibility(View.GONE);
                break;
            case BaseIjkVideoView.STATE_PAUSED:
                mPlayButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // super.setPlayerState runs first; player states other than full screen and normal leave
        // outFullScreen as it is.
        super.setPlayerState(playerState);
        switch (playerState) {
            // Full screen has no break and falls through into normal, so in both cases the final
            // visibility follows mMediaPlayer.isFullScreen(). This assumes mMediaPlayer is
            // non-null.
            case BaseIjkVideoView.PLAYER_FULL_SCREEN:
                outFullScreen.setVisibility(VISIBLE);
            case BaseIjkVideoView.PLAYER_NORMAL:
                if (mMediaPlayer.isFullScreen()) {
                    outFullScreen.setVisibility(VISIBLE);
                } else {
                    outFullScreen.setVisibility(GONE);
                }
        }
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public ViewGroup getControllerContainer() {
        return controllerContainer;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.start) {
            if (mMediaPlayer == null) return;
            if (mMediaPlayer.isPlaying()) return;
        }
        if (v.getId() == R.id.controller_container) {
            if (mMediaPlayer == null) return;
            // A paused or stopped video is started first. Full screen is entered on the same tap
            // only if isPlaying() already reports true right after start(); otherwise a later tap
            // does it. A tap while already playing in full screen changes nothing.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }

            if (mMediaPlayer.isPlaying() && !mMediaPlayer.isFullScreen()) {
                // Entering full screen uses the default scale and leaving it uses center crop. If an
                // exception is thrown, the catch sets the other value instead.
                try {
                    mMediaPlayer.startFullScreen();
                    mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_DEFAULT);
                    mMediaPlayer.start();
                } catch (Exception e) {
                    mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_CENTER_CROP);
                }
            }
        }
        if (v.getId() == R.id.out_full_screen) {
            try {
                // Here stopFullScreen runs before the scale change, the reverse of the back-key
                // path; playback resumes unless an exception skips start().
                mMediaPlayer.stopFullScreen();
                mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_CENTER_CROP);
                mMediaPlayer.start();
            } catch (Exception e) {
                mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }
    }

    /**
     * 显示移动网络提示
     */
    @Override
    public void showStatusView() {
        //过滤短时间内两次调用的情况
        if (System.currentTimeMillis() - lastTime < 300) {
            return;
        }
        // lastTime starts at 0 so the first call passes; a call fewer than 300 ms after the last
        // accepted one, such as 1000 ms then 1250 ms, returns early.
        lastTime = System.currentTimeMillis();
        // The context is cast to Activity without a check, so it must be one.
        if (!RmUtils.isActivityAlive((Activity) getContext())) return;
        LwAverageDialog dialog = new LwAverageDialog.Builder(getContext())
                .setMessage("当前正在使用流量播放")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Sets the static flag shared by all BaseIjkVideoView players, then
                        // resumes this player.
                        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mMediaPlayer.start();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Pausing leaves the player stopped and the flag unchanged.
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach pauses playback and re-shows the cover, so a reattached view starts covered until
        // the playing state hides it again.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

        if (ivCover != null) {
            ivCover.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in full screen is consumed with true even if leaving full screen throws.
            // start() runs whether or not the video was playing before, unlike
            // AttentionVideoManager.stopFullScreen, which restarts only a player that was playing.
            if (mMediaPlayer.isFullScreen()) {
                try {
                    mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_CENTER_CROP);
                    mMediaPlayer.stopFullScreen();
                    mMediaPlayer.start();
                } catch (Exception e) {
                    mMediaPlayer.setScreenScale(BaseIjkVideoView.SCREEN_SCALE_DEFAULT);
                }
                return true;
            } else {
                // Outside full screen, back goes to the base controller.
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
