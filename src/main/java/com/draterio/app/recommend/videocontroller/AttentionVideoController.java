/*
 * Controller overlay for feed videos that draws a cover image, a play button and a mute toggle
 * over an IjkVideoView. A tap on play makes this controller's player the single current player in
 * AttentionVideoManager, pausing and releasing the previous one first. Mute state is remembered
 * per page type in static ContentInfoUtils flags. setPageMute reads the flag for mPageType when
 * the player becomes idle, prepared or playing, and the volume button writes it back through
 * changePageMute. setPageType should therefore be set before playback starts; otherwise mIsMute
 * keeps its last value.
 */
package com.draterio.app.recommend.videocontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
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
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.videomanager.AttentionVideoManager;

public class AttentionVideoController extends BaseVideoController implements View.OnClickListener {

    /**
     * Clicks on the container are registered, but onClick acts only on the start and volume ids,
     * so a tap on the container does nothing here.
     */
    private RelativeLayout controllerContainer;


    private ImageView ivCover;
    // 播放、暂停
    private ImageView mPlayButton;
    private ImageView shootingVolume;

    /**
     * Starts as muted; keeps the last value read for the page type and is reused when mPageType
     * matches none of the known types.
     */
    private boolean mIsMute = true;

    /**
     * Time of the last data-usage dialog request, used by showStatusView to drop repeats within 2
     * seconds.
     */
    private long lastTime = 0;

    private String mPageType;

    public AttentionVideoController(Context context) {
        super(context);
    }

    public AttentionVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_attention_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        ivCover = mControllerView.findViewById(R.id.iv_cover);
        mPlayButton = mControllerView.findViewById(R.id.start);
        controllerContainer = mControllerView.findViewById(R.id.controller_container);
        mPlayButton.setOnClickListener(this);
        controllerContainer.setOnClickListener(this);
        shootingVolume = mControllerView.findViewById(R.id.shooting_volume);
        shootingVolume.setOnClickListener(this);


    }


    public ImageView getIvCover() {
        return ivCover;
    }

    public ViewGroup getControllerContainer(){
        return controllerContainer;
    }


    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                ivCover.setVisibility(View.VISIBLE);
                setPageMute();
                break;
            case IjkVideoView.STATE_PREPARING:
                break;
            case IjkVideoView.STATE_PLAYING:
                ivCover.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.GONE);
                setPageMute();
                break;
            case IjkVideoView.STATE_PREPARED:
                setPageMute();
                break;
            case IjkVideoView.STATE_PAUSED:
                mPlayButton.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_BUFFERING:
                break;
            case IjkVideoView.STATE_BUFFERED:
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                break;
            case IjkVideoView.STATE_ERROR:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks before a player is attached are ignored, which also keeps setMuteView from
        // touching a null player.
        if (mMediaPlayer==null){
            return;
        }
        if (v.getId() == R.id.start) {
           setCurrentPlayer();
        }

        if (v.getId() == R.id.shooting_volume){
            // Toggles from the player's real mute state, then stores the new value for this page
            // type so that controllers on the same page read it in setPageMute.
            setMuteView(!mMediaPlayer.isMute());
            changePageMute(mMediaPlayer.isMute());
        }
    }

    /**
     * When another player is current, it is paused and released whatever its state. When this
     * player is already current, it is released first only if it is playing, and it is then
     * started again. For example, tapping start while this video plays pauses, releases and
     * restarts the same player instead of only pausing it.
     */
    private void setCurrentPlayer() {
        // 创建一个mPlayer并且暂停，并不代表mPlayer已经结束了，仍需释放
        if (mMediaPlayer != AttentionVideoManager.instance().getCurrentVideoPlayer()) {
            // A current player that is paused or idle is released here as well.
            if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
                AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
                AttentionVideoManager.instance().getCurrentVideoPlayer().release();
            }
            // 保存播放位置
            AttentionVideoManager.instance().setCurrentVideoPlayer((IjkVideoView) mMediaPlayer);
            //设置适应模式
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
            // 视频重新播放
            AttentionVideoManager.instance().getCurrentVideoPlayer().start();
        } else {
            if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null
                    && AttentionVideoManager.instance().getCurrentVideoPlayer().isPlaying()) {
                AttentionVideoManager.instance().getCurrentVideoPlayer().pause();
                AttentionVideoManager.instance().getCurrentVideoPlayer().release();
            }
            //保存播放器位置
            AttentionVideoManager.instance().setCurrentVideoPlayer((IjkVideoView) mMediaPlayer);

            //设置适应模式
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);

            // 视频重新播放
            AttentionVideoManager.instance().getCurrentVideoPlayer().start();
        }
    }


    @Override
    public void showStatusView() {
        // Calls within 2000 ms are dropped, and each dropped call still moves lastTime forward.
        // For example, with calls at 0, 1500 and 3000 ms the dialog shows only at 0, because every
        // gap is 1500 ms, so a steady stream of close calls never shows it again.
        if ((System.currentTimeMillis()-lastTime)<2000){
            lastTime = System.currentTimeMillis();
            return;
        }
        lastTime = System.currentTimeMillis();
        // The cast assumes the view's context is an Activity; no dialog is shown once that
        // activity is no longer alive.
        if (!RmUtils.isActivityAlive((Activity) getContext())) {
            return;
        }
        LwAverageDialog dialog = new LwAverageDialog.Builder(getContext())
                .setMessage("当前正在使用流量播放")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Sets the shared BaseIjkVideoView flag for playing on mobile data before
                        // restarting this player.
                        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mMediaPlayer.start();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog; the player is left in its current
                        // state.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (ivCover!=null){
            ivCover.setVisibility(VISIBLE);
        }

    }

    /**
     * Selects which ContentInfoUtils mute flag this controller reads and writes; the value is
     * compared with TextUtils.equals, so null matches no type.
     */
    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    private void setPageMute() {
        if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_ATTENTION)){
            mIsMute = ContentInfoUtils.ATTENTION_MUTE;
        }else if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_TOPIC)){
            mIsMute = ContentInfoUtils.TOPIC_MUTE;
        }else if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_CIRCLE)){
            mIsMute = ContentInfoUtils.CIRCLE_MUTE;
        }
        setMuteView(mIsMute);
    }

    /**
     * Needs a non-null mMediaPlayer. Sets the player's mute, switches the icon between the closed
     * and open voice images, and always leaves the button visible.
     */
    private void setMuteView(boolean isMute) {
        if (isMute){
            mMediaPlayer.setMute(true);
            shootingVolume.setImageResource(R.mipmap.cunity_icon_close_voice);
        }  else {
            mMediaPlayer.setMute(false);
            shootingVolume.setImageResource(R.mipmap.cunity_icon_open_voice);
        }
        shootingVolume.setVisibility(VISIBLE);
    }

    /**
     * A page type that matches none of the three, including null, stores nothing.
     */
    public void changePageMute(boolean isMute){
        if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_ATTENTION)){
            ContentInfoUtils.ATTENTION_MUTE = isMute;
        }else if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_TOPIC)){
            ContentInfoUtils.TOPIC_MUTE = isMute;
        }else if (TextUtils.equals(mPageType, Constans.QUERY_TYPE_CIRCLE)){
            ContentInfoUtils.CIRCLE_MUTE = isMute;
        }
    }

}
