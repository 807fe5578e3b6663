/*
 * A video controller overlay for a detail screen. It inflates a layout with a play button and a
 * tappable container, and forwards taps and long presses to an OnPlaySateChangeListener. Playback
 * is handed to the shared MaterialVideoManager so that one player is current at a time. A
 * play-button tap only starts playback, while a container tap toggles play and pause; setPlayState
 * shows the button only while paused. showStatusView asks through a dialog whether to keep playing
 * on mobile data, and detaching from the window pauses the player.
 */
package com.draterio.app.koc.koc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;

public class KocDetailVideoController extends BaseVideoController implements View.OnClickListener {

    private boolean mIsMute =true;

    private ImageView mPlayButton;
    private RelativeLayout controllerContainer;

    /**
     * Only the context-plus-listener constructor sets this. The two attribute constructors leave
     * it null, yet every tap and long press calls it without a null check.
     */
    private OnPlaySateChangeListener mListener;

    public KocDetailVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KocDetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KocDetailVideoController(Context context,OnPlaySateChangeListener listener){
        super(context);
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain views with the ids start and controller_container, which
        // initView looks up.
        return R.layout.video_controll_show;
    }

    @Override
    protected void initView() {
        // The lookups below read mControllerView, so they come after super.initView().
        super.initView();
        mPlayButton = mControllerView.findViewById(R.id.start);
        controllerContainer = mControllerView.findViewById(R.id.controller_container);

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.e("lcc","mPlayButton setOnClickListener");
                // The listener is told about every tap, before and regardless of whether playback
                // actually starts.
                mListener.stateChange();
                // The play button only starts a stopped or paused player. Unlike the container, it
                // never pauses.
                if(!mMediaPlayer.isPlaying()){
                    setCurrentPlayer();
                }
            }
        });

        controllerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.e("lcc","controllerContainer setOnClickListener");
                mListener.stateChange();
                // A container tap toggles: it starts through the manager when not playing, and
                // pauses in place when playing.
                if(!mMediaPlayer.isPlaying()){
                    setCurrentPlayer();
                }else {
                    mMediaPlayer.pause();
                }
            }
        });

        controllerContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("lcc","controllerContainer setOnLongClickListener");
                mListener.onLongClick();
                // Returning true consumes the long press, so no click, and hence no play or pause
                // toggle, follows it.
                return true;
            }
        });

    }

    public ViewGroup getControllerContainer(){
        return controllerContainer;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    public interface OnPlaySateChangeListener{
        void stateChange();
        void onLongClick();
    }

    @Override
    public void setPlayState(int playState) {
        // IDLE and PLAYING hide the button and PAUSED shows it. Every other state leaves its
        // visibility as it was.
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                mPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PLAYING:
                mPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                mPlayButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }



    @Override
    public void showStatusView() {
        // The cast requires the controller's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity mActivity = (Activity)getContext();
        // No dialog is built when the activity is finishing or destroyed.
        if(!isActivityAlive(mActivity)) {
            return;
        }

        Dialog alertDialog = new LwAverageDialog.Builder(getContext()).setMessage("当前正在使用流量播放")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The flag is static, so accepting mobile playback here applies to every
                        // BaseIjkVideoView in the process, not just this player.
                        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
                        mMediaPlayer.start();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂停播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Pausing only closes the dialog and leaves the player unstarted.
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach stops playback once the controller leaves the screen, for example when
        // scrolled out of a list.
        if(mMediaPlayer!=null){
            mMediaPlayer.pause();
        }

    }

    /**
     * Activity是否正常活着
     *
     * @param activity
     * @return true：活着，false：死了。
     */
    public boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        return activity != null
                && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    public void setCurrentPlayer(){
        // Both branches run the same steps: pause and release the manager's current player if it
        // is playing, register this player, reset the scale and start. When this player is already
        // current and playing, it is released before being started again. The click handlers call
        // this only when not playing, so they skip that release.
        if (mMediaPlayer != MaterialVideoManager.instance().getCurrentVideoPlayer()) {
            if (MaterialVideoManager.instance().getCurrentVideoPlayer() != null &&
                    MaterialVideoManager.instance().getCurrentVideoPlayer().isPlaying()){
                MaterialVideoManager.instance().getCurrentVideoPlayer().pause();
                MaterialVideoManager.instance().getCurrentVideoPlayer().release();
            }
            // The cast requires mMediaPlayer to be an IjkVideoView.
            MaterialVideoManager.instance().setCurrentVideoPlayer((IjkVideoView) mMediaPlayer);
            // The default scale keeps the ratio, so the view does not resize when paused.
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);//需要设置为默认的比例暂停时，不改变大小
            // The manager now returns mMediaPlayer, so this starts this controller's own player.
            MaterialVideoManager.instance().getCurrentVideoPlayer().start();
        } else {
            if (MaterialVideoManager.instance().getCurrentVideoPlayer() != null &&
                    MaterialVideoManager.instance().getCurrentVideoPlayer().isPlaying()){
                MaterialVideoManager.instance().getCurrentVideoPlayer().pause();
                MaterialVideoManager.instance().getCurrentVideoPlayer().release();
            }
            MaterialVideoManager.instance().setCurrentVideoPlayer((IjkVideoView) mMediaPlayer);
            mMediaPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);//需要设置为默认的比例暂停时，不改变大小

            MaterialVideoManager.instance().getCurrentVideoPlayer().start();
        }
    }
}
