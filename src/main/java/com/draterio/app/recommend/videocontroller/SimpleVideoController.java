/*
 * Drives the inline controls of a list video player: a cover image, a play button and a tappable
 * container, all taken from layout_simple_controller in initView. Player state changes arrive
 * through setPlayState and switch the cover and button visibility. Taps on the button or container
 * go through the shared AttentionVideoManager, which hands playback from the registered player to
 * this one or toggles it. A throttled dialog asks before playing on mobile data, and detaching
 * pauses the player and restores the cover.
 */
package com.draterio.app.recommend.videocontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.videomanager.AttentionVideoManager;

public class SimpleVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView mPlayButton;
    private ImageView ivCover;
    private RelativeLayout controllerContainer;
    private long lastTime = 0;

    public SimpleVideoController(Context context) {
        super(context);
    }

    public SimpleVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simple_controller;
    }

    @Override
    protected void initView() {
        // super.initView() goes first because the lookups below read mControllerView, which this
        // class never assigns itself. Both clickable views share this listener, so onClick handles
        // a tap on either the same way.
        super.initView();
        ivCover = mControllerView.findViewById(R.id.iv_cover);
        mPlayButton = mControllerView.findViewById(R.id.start);
        controllerContainer = mControllerView.findViewById(R.id.controller_container);

        mPlayButton.setOnClickListener(this);
        controllerContainer.setOnClickListener(this);
    }

    @Override
    public void setPlayState(int playState) {
        // Only the idle, playing and paused states are handled; any other state leaves both views
        // as they are. Only playing hides the play button and only paused shows it again.
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                // Idle brings the cover back but leaves the play button as the last playing or
                // paused state set it.
                ivCover.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                ivCover.setVisibility(GONE);
                mPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                mPlayButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both getters return null until initView has run, since only initView assigns these fields.
     */
    public ImageView getIvCover() {
        return ivCover;
    }

    public ViewGroup getControllerContainer() {
        return controllerContainer;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.controller_container || v.getId() == R.id.start) {
            // Hand-over case: this controller's player is not the registered one. The registered
            // player is paused and released only if it is playing; a paused one is left as it is
            // but stops being current once this player replaces it. The cast requires the attached
            // player to be an IjkVideoView.
            if (mMediaPlayer != AttentionVideoManager.instance().getCurrentVideoPlayer()) {
                if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
                    if (AttentionVideoManager.instance().getCurrentVideoPlayer().isPlaying()) {
                        AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
                        AttentionVideoManager.instance().getCurrentVideoPlayer().release();
                    }
                }
                AttentionVideoManager.instance().setCurrentVideoPlayer((IjkVideoView) mMediaPlayer);
                AttentionVideoManager.instance().getCurrentVideoPlayer().start();
            } else {
                // Same player: the tap toggles it, pausing when playing and starting otherwise.
                if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
                    if (AttentionVideoManager.instance().getCurrentVideoPlayer().isPlaying()) {
                        AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
                    } else {
                        AttentionVideoManager.instance().getCurrentVideoPlayer().start();
                    }
                }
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
        // lastTime starts at 0, so the first call always passes. With a call at 1000 ms, one at
        // 1200 ms returns early (200 < 300) and one at 1350 ms shows the dialog. The stamp is
        // taken before the activity check, so a call on a finished activity still opens the 300 ms
        // window.
        lastTime = System.currentTimeMillis();
        // getContext() must be an Activity here; the dialog is only built while RmUtils reports it
        // alive.
        if (!RmUtils.isActivityAlive((Activity) getContext())) return;
        LwAverageDialog dialog = new LwAverageDialog.Builder(getContext())
                .setMessage("当前正在使用流量播放")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The flag is a static field on BaseIjkVideoView, so accepting once
                        // applies to every player in the process, not just this one; this player
                        // is then started.
                        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mMediaPlayer.start();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The pause choice only dismisses: the player is not started and the flag
                        // stays unchanged.
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach stops a removed or recycled item from playing off screen. Showing the
        // cover again means it covers the item until the playing state hides it.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }

        if (ivCover != null) {
            ivCover.setVisibility(VISIBLE);
        }
    }
}
