/*
 * Recommend-feed video controller that draws a cover, a play/pause button, a seek bar, a like
 * layout and a Lottie animation over an IjkVideoView. A Handler loop, progressRunnable, repeats
 * every 100 ms and sets the seek bar to a 0–100 percentage of playback. Once progress passes 70 it
 * also tells VideoProgressCallBack to expand goods. Dragging the bar sets mIsDragging to hold
 * those updates, seeks the player in proportion on release and restarts the loop. show and hide
 * toggle the controller_container view, which getView caches in mViewMap; completion and detach
 * stop the loop.
 */
package com.draterio.app.recommend.videocontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.ipml.VideoProgressCallBack;
import com.draterio.app.recommend.utils.RmUtils;
import com.zalrilia.douyinlike.LikeLayout;

public class KLVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView ivCover;
    private SeekBar bottomProgress;
    private LinearLayout bottomContainer;

    private LikeLayout mLikeLayout;
    // 播放、暂停
    private ImageView mPlayButton;
    private LottieAnimationView animationView;
    private NestedScrollView svContainer;
    /**
     * Caches views by id for getView, so repeated show and hide calls skip findViewById; a null
     * lookup is stored as null and looked up again next time.
     */
    private SparseArray<View> mViewMap = new SparseArray<>();
    /**
     * True while the user holds the seek bar thumb; setProgresses leaves the bar alone during that
     * time.
     */
    private boolean mIsDragging = false;

    private VideoProgressCallBack mVideoProgressCallBack;


    public KLVideoController(Context context) {
        super(context);
    }

    public KLVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recommend_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mShowing = true;
        ivCover = mControllerView.findViewById(R.id.iv_cover);
        bottomProgress = mControllerView.findViewById(R.id.bottom_progress);
        bottomContainer = mControllerView.findViewById(R.id.play_bottom_container);
        mPlayButton = mControllerView.findViewById(R.id.start);
        mPlayButton.setOnClickListener(this);
        mLikeLayout = mControllerView.findViewById(R.id.like_layout);

        animationView = mControllerView.findViewById(R.id.animation_view);
        svContainer = mControllerView.findViewById(R.id.sv_container);

        bottomProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("devlog","onStartTrackingTouch=");
                mIsDragging = true;
                // Only mShowProgress is removed here; progressRunnable keeps ticking but skips its
                // updates while mIsDragging is true.
                removeCallbacks(mShowProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // Maps bar progress to a position in the player's duration unit. For example, a
                // duration of 60000 at progress 25 of max 100 gives 60000 × 25 / 100 = 15000.
                // Multiplying before dividing keeps precision, and long arithmetic avoids int
                // overflow.
                long position = (mMediaPlayer.getDuration() * (long)seekBar.getProgress()) / (long)seekBar.getMax();
                Log.e("devlog","onStopTrackingTouch="+position);
                mMediaPlayer.seekTo((int) position);
                mIsDragging = false;
                // post uses the view's message queue; after that first run the runnable reposts
                // itself on mHander.
                post(progressRunnable);
            }
        });

    }

    @Override
    public void setPlayState(int playState) {
        // Idle resets both progress values, shows the cover and bottom bar and calls beginPlay.
        // Playing starts the update loop and selects the button, and paused deselects it.
        // Completion hides the controller, stops the loop and zeroes the bar. The other states
        // only log or do nothing.
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                ivCover.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) bottomContainer, View.VISIBLE);
                if (mVideoProgressCallBack!=null){
                    mVideoProgressCallBack.beginPlay();
                }
                break;
            case IjkVideoView.STATE_PREPARING:
                break;
            case IjkVideoView.STATE_PLAYING:
                mHander.post(progressRunnable);
                mPlayButton.setSelected(true);
                ivCover.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PREPARED:
                break;
            case IjkVideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                Log.e("devlog", "STATE_BUFFERED");
                break;
            case IjkVideoView.STATE_BUFFERING:
                break;
            case IjkVideoView.STATE_BUFFERED:
                Log.e("devlog", "STATE_BUFFERED");
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                Log.e("devlog","STATE_PLAYBACK_COMPLETED");
                hide();
                // The runnable may be queued on the view, from onStopTrackingTouch, or on mHander,
                // so both queues are cleared.
                removeCallbacks(progressRunnable);
                mHander.removeCallbacks(progressRunnable);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                break;
            case IjkVideoView.STATE_ERROR:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the controller; it runs the 100 ms progress
     * loop.
     */
    Handler mHander = new Handler();

    /**
     * Converts the position to a whole percentage; for example, 30000 of 120000 gives 25. Nothing
     * happens while dragging, without a player, or when the duration is not positive, which avoids
     * dividing by zero. autoExpendGoods is called on every tick above 70, not just once.
     */
    public void setProgresses(){
        if (mMediaPlayer != null && !mIsDragging){
            int position = (int)mMediaPlayer.getCurrentPosition();
            int duration = (int)mMediaPlayer.getDuration();
            if (bottomProgress!= null && duration > 0){
                int progress = (int)((double)position *1.0d/duration * 100d);
                bottomProgress.setProgress(progress);
                if (mVideoProgressCallBack!=null&&progress>70){
                    mVideoProgressCallBack.autoExpendGoods();
                }
            }
        }
    }

    /**
     * Repeats every 100 ms until it is removed from mHander.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgresses();
            mHander.postDelayed(this,100);
        }
    };

    @Override
    protected int setProgress() {
        // Returns the current position to the base class, or 0 without a player; the seek bar
        // itself is driven by setProgresses.
        if (mMediaPlayer == null) {
            return 0;
        }
        long position = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.getDuration();
        return (int)position;
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public LikeLayout getLikeLayout(){
        return mLikeLayout;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.start) {
            doPauseResume();
        }
    }



    @Override
    public void hide() {
        View view = getView(R.id.controller_container);
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
        mShowing = false;
        removeCallbacks(mShowProgress);
    }

    @Override
    public void show() {
        View view = getView(R.id.controller_container);
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        mShowing = true;
        // show restarts both mShowProgress and progressRunnable.
        post(mShowProgress);
        mHander.post(progressRunnable);
    }




    /**
     * The cast is unchecked: the caller's type must match the view with that id, or a
     * ClassCastException appears at the call site.
     */
    public <T extends View> T getView(int id){
        View tagView = mViewMap.get(id);
        if (tagView==null){
            tagView = mControllerView.findViewById(id);
            mViewMap.put(id,tagView);
        }
        return (T)tagView;
    }


    public boolean getShowing(){
       return mShowing;
    }


    private long lastTime = 0;
    @Override
    public void showStatusView() {
        // Calls within 300 ms of the last shown dialog are ignored, and an ignored call does not
        // move lastTime. For example, calls at 0, 200 and 400 ms show the dialog at 0 and again at
        // 400.
        if ((System.currentTimeMillis()- lastTime)<300){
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
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * The callback may be null; each place that uses it checks for null first.
     */
    public void setmVideoProgressCallBack(VideoProgressCallBack videoProgressCallBack){
        mVideoProgressCallBack = videoProgressCallBack;
    }

    public void actionLikeAnimation() {
        animationView.playAnimation();
    }

    public void restoreLikeAnimation() {
        // Setting progress 0 returns the like animation to its first frame.
        animationView.setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop on mHander and resets the bar and animation so the view starts from zero
        // if it is attached again.
        mHander.removeCallbacks(progressRunnable);
        bottomProgress.setProgress(0);
        animationView.setProgress(0);
    }

}
