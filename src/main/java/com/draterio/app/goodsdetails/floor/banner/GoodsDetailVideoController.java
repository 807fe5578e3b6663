/*
 * Draws a control layer over an IjkVideoView in the goods-detail banner. It shows a play button, a
 * pause button that appears after a tap, a mute toggle, and a bottom bar with elapsed and total
 * time plus a percentage progress bar. The base class inflates getLayoutId, runs initView to bind
 * the views, and calls setPlayState on each player state change. The PLAYING state starts a
 * Handler loop that calls setProgresses once a second, and detaching from the window stops it. The
 * mute choice in mIsMute is reapplied on each state change. Playback starts through
 * setCurrentPlayer, which registers this player with the shared GoodsVideoManager.
 */
package com.draterio.app.goodsdetails.floor.banner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.util.DateUtil;

public class GoodsDetailVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView mPlayButton;
    private ImageView mPausedButton;
    private ImageView shootingVolume;
    private ProgressBar progress;
    private TextView tv_time;
    /**
     * Starts true, so videos begin muted. Only the volume toggle in onClick changes it, and
     * setPlayState reapplies it through setMuteView on IDLE, PREPARED and PLAYING.
     */
    private boolean mIsMute = true;
    private RelativeLayout rl_bottom;
    /**
     * Playback position in ms, recorded when the surface is tapped while playing. A value of 0
     * means no tap has been recorded, and setProgresses then leaves the pause button alone.
     */
    private long playingTime = 0;

    public GoodsDetailVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RelativeLayout controllerContainer;


    public GoodsDetailVideoController(Context context, OnPlaySateChangeListener listener) {
        super(context);

        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_controller;
    }

    @Override
    protected void initView() {
        // The views bound here are later used without null checks by setPlayState, setMuteView and
        // setProgresses, so each id must exist in the layout.
        super.initView();
        mPlayButton = mControllerView.findViewById(R.id.start);
        mPausedButton = mControllerView.findViewById(R.id.paused);
        rl_bottom = mControllerView.findViewById(R.id.rl_bottom);
        tv_time = mControllerView.findViewById(R.id.tv_time);
        progress = mControllerView.findViewById(R.id.bottom_progress);
        controllerContainer = mControllerView.findViewById(R.id.controller_container);
        mPlayButton.setOnClickListener(this);
        controllerContainer.setOnClickListener(this);
        shootingVolume = mControllerView.findViewById(R.id.iv_voice);
        shootingVolume.setOnClickListener(this);
        mPausedButton.setOnClickListener(this);
    }

    public ViewGroup getControllerContainer() {
        return controllerContainer;
    }

    @Override
    public void setPlayState(int playState) {
        // Any state not listed here leaves the views unchanged.
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                mPlayButton.setVisibility(VISIBLE);
                rl_bottom.setVisibility(GONE);
                Log.e("lcc", "STATE_IDLE");
                setMuteView(mIsMute);
                break;
            case IjkVideoView.STATE_PREPARED:
                rl_bottom.setVisibility(GONE);
                rl_bottom.setVisibility(GONE);
                // Mute is forced on first, then setMuteView applies mIsMute, so the final mute
                // state still follows the user's last choice.
                mMediaPlayer.setMute(true);
                Log.e("lcc", "STATE_PREPARED");
                setMuteView(mIsMute);
                break;
            case IjkVideoView.STATE_PAUSED:
                Log.e("lcc", "STATE_PAUSED");
                rl_bottom.setVisibility(GONE);
                mPlayButton.setVisibility(VISIBLE);
                // The listener is only set by the listener constructor, so it may be absent here.
                if (mListener != null) {
                    mListener.stateChange(false);
                }
                break;
            case IjkVideoView.STATE_PLAYING:// 播放状态
                mPlayButton.setVisibility(GONE);
                rl_bottom.setVisibility(VISIBLE);
                // 避免每次恢复播放都叠加一个进度刷新任务
                mHander.removeCallbacks(progressRunnable);
                // Posting immediately updates the time label at once. The runnable then
                // reschedules itself every second.
                mHander.post(progressRunnable);
                Log.e("lcc", "STATE_PLAYING");
                setMuteView(mIsMute);
                if (mListener != null) {
                    mListener.stateChange(true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch below needs the player, so clicks before one is attached are ignored.
        if (mMediaPlayer == null) {
            return;
        }
        if (v.getId() == R.id.start) {
            setCurrentPlayer();
        }
        if (v.getId() == R.id.paused) {
            mPlayButton.setVisibility(VISIBLE);
            mPausedButton.setVisibility(GONE);
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }

        if (v.getId() == R.id.iv_voice) {
            // Toggles against the player's actual mute state, then copies the result into mIsMute
            // so later state changes keep it.
            setMuteView(!mMediaPlayer.isMute());
            mIsMute = mMediaPlayer.isMute();
        }

        if (v.getId() == R.id.controller_container) {
            Log.e("lcc", "R.id.controller_container");
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // Records where the tap happened; setProgresses hides the pause button again after
                // more than 4 s of further playback.
                playingTime = mMediaPlayer.getCurrentPosition();

                mPausedButton.setVisibility(View.VISIBLE);
            }
        }
    }

    //防止短期间多次点击
    private long lastTime = 0;


    @Override
    public void showStatusView() {

        // lastTime is refreshed even on a dropped call, so calls spaced under 2 s apart keep
        // suppressing the dialog. For example, calls at 0, 1500 and 3000 ms show it only once.
        if ((System.currentTimeMillis() - lastTime) < 2000) {

            lastTime = System.currentTimeMillis();

            return;
        }
        lastTime = System.currentTimeMillis();
        // The context is cast to Activity, so the controller must be built with an Activity
        // context. No dialog is shown for a finishing or destroyed activity.
        if (!isActivityAlive((Activity) getContext())) {
            return;
        }

        LwAverageDialog dialog = new LwAverageDialog.Builder(getContext())
                .setMessage("当前正在使用流量播放")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets a static flag on BaseIjkVideoView, which is shared by every player,
                        // then starts this one. The negative button only dismisses, so the player
                        // stays stopped.
                        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mMediaPlayer.start();
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaPlayer != null) {
            // Without removeCallbacks the progress runnable would keep reposting itself every
            // second after the view has left the window.
            mMediaPlayer.pause();

            mPausedButton.setVisibility(View.GONE);
        }
        mHander.removeCallbacks(progressRunnable);
    }


    /**
     * Receives true when the player enters PLAYING and false when it enters PAUSED.
     */
    public  interface OnPlaySateChangeListener {

        void stateChange(boolean isPlaying);
    }


    private OnPlaySateChangeListener mListener;


    private String mPageType;

    public void setPageType(String mPageType) {
        this.mPageType = mPageType;
    }

    /**
     * Needs mMediaPlayer to be set. It also makes the volume icon visible, which it may not be
     * until the first call.
     */
    private void setMuteView(boolean isMute) {
        if (isMute) {
            mMediaPlayer.setMute(true);
            shootingVolume.setImageResource(R.mipmap.gs_icon_voice_close);
        } else {
            mMediaPlayer.setMute(false);
            shootingVolume.setImageResource(R.mipmap.gs_icon_voice_open);
        }
        shootingVolume.setVisibility(View.VISIBLE);
    }

    public boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices are
        // checked with isFinishing alone.
        return !(activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()));
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the controller, and
     * the progress updates run on that thread.
     */
    Handler mHander = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgresses();
            // Runs until removeCallbacks is called. setPlayState removes the runnable before
            // posting it, so only one chain runs at a time.
            mHander.postDelayed(this, 1000);
        }
    };



    public void setProgresses() {
        if (mMediaPlayer == null) {
            return;
        }
        int duration;
        // Positions and durations are in ms and are narrowed to int.
        int time = (int) mMediaPlayer.getCurrentPosition();
        duration = (int) mMediaPlayer.getDuration();

        // Example: with a tap at 10000 ms, the pause button hides once the position passes 14000
        // ms.
        if(playingTime != 0 && (time - playingTime > 4 *1000)){

            mPausedButton.setVisibility(View.GONE);
        }
        tv_time.setText(DateUtil.getTimeStr(time,DateUtil.HMM_FORMAT)+"/"+DateUtil.getTimeStr(duration,DateUtil.HMM_FORMAT));
        if (progress != null) {
            if (duration > 0) {
                // Gives 0 to 100 as a percentage; for example, 30000 of 120000 ms gives 25. A zero
                // or negative duration leaves the bar untouched.
                progress.setProgress((int) (time * 1.0 / duration * 100.0));
            }
        }
    }

    public void setCurrentPlayer()
    {
        // If the player already registered with the manager is playing, it is paused and released
        // first. This player is then registered, set to the default scale and started.
        if(mMediaPlayer == GoodsVideoManager.instance().getCurrentVideoPlayer())
        {
            if (GoodsVideoManager.instance().getCurrentVideoPlayer() != null
                    && GoodsVideoManager.instance().getCurrentVideoPlayer().isPlaying()) {
                GoodsVideoManager.instance().getCurrentVideoPlayer().pause();
                GoodsVideoManager.instance().getCurrentVideoPlayer().release();
            }
            GoodsVideoManager.instance().setCurrentVideoPlayer((IjkVideoView)mMediaPlayer);
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            GoodsVideoManager.instance().getCurrentVideoPlayer().start();
        }else{
            if (GoodsVideoManager.instance().getCurrentVideoPlayer() != null
                    && GoodsVideoManager.instance().getCurrentVideoPlayer().isPlaying()) {
                GoodsVideoManager.instance().getCurrentVideoPlayer().pause();
                GoodsVideoManager.instance().getCurrentVideoPlayer().release();
            }

            GoodsVideoManager.instance().setCurrentVideoPlayer((IjkVideoView)mMediaPlayer);
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            GoodsVideoManager.instance().getCurrentVideoPlayer().start();
        }
    }
}
