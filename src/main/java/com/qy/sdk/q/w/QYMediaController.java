/*
 * Abstract video controller overlay that sits on top of the VideoPlayer held by its
 * IMediaController base. The constructor inflates the layout from getLayoutId and binds the cover,
 * loading, play, mute, countdown, seek and top views. onPlayStateChanged then switches these
 * overlays for each player state code and relays the change to the VideoEventListener, while
 * refreshProgress pushes position and buffering into the bars. setUrl stores a proxied URI, and
 * setVideoPlayer hands that URI and the stored mute flag to the player, so the URL has to be set
 * before the player. Clicks on the play button, the mute button and the overlay itself all go
 * through one onClick.
 */
package com.qy.sdk.q.w;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qy.sdk.c.b.Logger;
import com.qy.sdk.d.a.VideoEventListener;
import com.qy.sdk.d.b.ProxyServer;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.media.c.IMediaController;
import com.qy.sdk.media.p.VideoPlayer;
import com.qy.sdk.media.v.QYPlayProgressBar;

import java.util.Map;

public abstract class QYMediaController extends IMediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "QYMediaController";
    public ImageView muteButton; //音量按钮
    public ImageView playButton; //播放按钮
    public QYPlayProgressBar countDownBar; //倒计时
    public SeekBar progressSeekBar; //进度条
    public QYImageView coverImage;
    public LinearLayout loadingLayout; // loadLayout
    public TextView topRightText;
    public RelativeLayout topLayout;
    /**
     * Kept so that a player attached later receives the same mute state; the mute button's
     * selected state mirrors it.
     */
    public boolean muted = false; //是否静音
    /**
     * Own copy of the listener passed to setOnQcVideoListener, used by the notify helpers below.
     */
    public VideoEventListener videoListener; // 播放状态监听

    public Context context;
    /**
     * Proxied URI built by setUrl; it reaches the player only when setVideoPlayer runs.
     */
    public Uri videoUri;

    public QYMediaController(Context context) {
        super(context);
        this.context = context;
        // Runs inside the constructor, so getLayoutId is called before any subclass fields are
        // initialized.
        initViews();
    }

    public ViewGroup getTopContainer() {
        return this.topLayout;
    }

    @Override
    public QYImageView getCoverView() {
        return coverImage;
    }

    /**
     * 初始化布局对象
     */
    private void initViews() {
        // The layout must supply every id looked up below with the cast type; a missing top-right
        // text view fails at once on the calls that follow.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true); //添加布局
        coverImage = (QYImageView) findViewById(R.id.qy_cover_img);
        loadingLayout = (LinearLayout) findViewById(R.id.qy_ll_loading);
        final TextView loadingText = (TextView) findViewById(R.id.qy_load_text);
        playButton = (ImageView) findViewById(R.id.qy_center_start); // 居中暂停播放器
        topLayout = (RelativeLayout) findViewById(R.id.qy_top);

        muteButton = (ImageView) findViewById(R.id.qy_mute_btn); // 声音
        countDownBar = (QYPlayProgressBar) findViewById(R.id.qy_count_down_time);

        final LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.qy_bottom);
        progressSeekBar = (SeekBar) findViewById(R.id.qy_seek);
        topRightText = (TextView) findViewById(R.id.qy_top_r);
        topRightText.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(topRightText, GONE);

        playButton.setOnClickListener(this); // 居中播放
        muteButton.setOnClickListener(this); // 静音/取消静音
        progressSeekBar.setOnSeekBarChangeListener(this);
        // Taps on the overlay outside the buttons reach onClick as v == this and are passed on as
        // a video click.
        this.setOnClickListener(this);
        // Because every touch is consumed, the seek bar moves only when code sets its progress.
        progressSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 禁掉拖动
            }
        });
    }

    /**
     * 布局文件Id
     *
     * @return returns layout
     */
    @Override
    public int getLayoutId() {
        // A subclass may return another layout, but it must contain the same ids.
        return R.layout.qy_vd_p_ctr;
    }

    @Override
    public void reset() {
        // Returns the overlay to its pre-play look: both bars at zero, cover shown, loading and
        // play button hidden, and no progress updates running.
        stopProgressTimer();
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);
        playButton.setVisibility(GONE);
        coverImage.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(loadingLayout, GONE);
    }

    /**
     * 播放状态变化
     */
    @Override
    public void onPlayStateChanged(int eventCode) {
        // Codes not listed fall to default and change nothing; where a listener callback fires, it
        // comes after the view updates.
        switch (eventCode) {
            // Stops progress updates and reports onVideoError through notifyStop, leaving the
            // overlay views as they are.
            case -1:
                stopProgressTimer();
                notifyStop();
                break;
            // The cover and the loading indicator are shown together while the play button is
            // hidden.
            case 1:
                coverImage.setVisibility(VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(loadingLayout, VISIBLE);
                playButton.setVisibility(GONE);
                break;
            // This is the only branch that starts progress updates; it does not touch the views.
            case 2:
                startProgressTimer();
                notifyReady();
                break;
            case 3:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(loadingLayout, GONE);
                playButton.setVisibility(GONE);
                notifyStart();
                break;
            case 4:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(loadingLayout, GONE);
                playButton.setVisibility(GONE);
                notifyPause();
                break;
            // Both codes are handled the same way: cover hidden, loading shown, play button left
            // as it is, and no listener call.
            case 5:
            case 6:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(loadingLayout, VISIBLE);
                break;
            // Brings back the cover and hides the countdown and mute button; the loading layout
            // keeps its previous visibility.
            case 7:
                stopProgressTimer();
                coverImage.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                countDownBar.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(countDownBar, GONE);
                muteButton.setVisibility(GONE);
                notifyComplete();
                break;
            // Makes the same view changes as code 3 but reports onVideoResume directly instead of
            // through a helper.
            case 8:
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(loadingLayout, GONE);
                playButton.setVisibility(GONE);
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
                break;
            default:
                break;
        }
    }

    // 倒计时
    @Override
    public void refreshProgress() {
        // Position, duration and buffer level are read from the player on each call, and the
        // countdown bar below reads position and duration again.
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        int bufferPercentage = videoPlayer.getBufferPercentage();
        // The buffer percentage goes straight into the secondary progress, on the same 0 to 100
        // scale as the main progress.
        progressSeekBar.setSecondaryProgress(bufferPercentage);
        //缓冲的进度
        int progress = (int) (100f * position / duration); //进行百分比计算
        // Worked example: position 30000 and duration 60000 give (100f * 30000) / 60000 = 50, so
        // the bar shows half.
        progressSeekBar.setProgress(progress); // seek bar without drag
        //播放进度百分比的处理
        countDownBar.updateProgress(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
        countDownBar.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(countDownBar, VISIBLE);
        notifyProgress(progress, position, duration);
        // Buffering is reported only for values 0 to 99, so reports stop once the buffer reaches
        // 100, and negative values are never passed on.
        if (bufferPercentage >= 0 && bufferPercentage < 100) {
            setBufferProgressListener(bufferPercentage);
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Pauses while playing and resumes only from the paused state; in any other state a tap
        // does nothing.
        if (v == playButton) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            } else {
                if (videoPlayer.isPaused()) {
                    playButton.setVisibility(GONE); //点击之后移除暂停按钮
                    videoPlayer.start();
                }
            }
        } else if (v == muteButton) { //静音/非静音
            // The button's selected state holds the current mute flag, so this call toggles it.
            setMute(!muteButton.isSelected());
        } else if (v == this) {
            setVClickListener(v);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // A completed or paused player is restarted before the seek.
        if (videoPlayer.isCompleted() || videoPlayer.isPaused()) {
            videoPlayer.start();
        }
        // Worked example: duration 60000 and progress 25 give 60000 * 25 / 100f = 15000, which is
        // truncated to int.
        int time = (int) (videoPlayer.getDuration() * seekBar.getProgress() / 100f); //跳到用户指定的时间
        videoPlayer.seekTo(time);
    }

    @Override
    public void setMute(boolean mute) {
        // The flag and button state are stored even when there is no player, so setVideoPlayer can
        // apply them later.
        muted = mute;
        muteButton.setSelected(mute);
        if (videoPlayer != null) {
            videoPlayer.setMute(mute);
        }
    }

    @Override
    public void setOnQcVideoListener(VideoEventListener videoListener) {
        super.setOnQcVideoListener(videoListener);
        this.videoListener = videoListener;
    }

    @Override
    public void onBufferingUpdate(int secondProgress) {
    }

    @Override
    public void onProgressUpdate(long currentProgress, int percentage) {

    }

    @Override
    public void setImage(String url) {
    }

    @Override
    public void setImage(int resId) {
    }

    /**
     * 播放进度
     */
    private void notifyProgress(int percent, long current, long total) {
        // Each notify helper below drops its event when no listener has been set.
        if (videoListener != null) {
            videoListener.onVideoProgress(percent, current, total);
        }
    }

    /**
     * 播放完毕事件
     */
    private void notifyComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    /**
     * 准备完成
     */
    private void notifyReady() {
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    /**
     * 暂停
     */
    private void notifyPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    /**
     * 开始
     */
    private void notifyStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    /**
     * 停止
     */
    private void notifyStop() {
        if (videoListener != null) {
            videoListener.onVideoError();
        }
    }

    private void setBufferProgressListener(int currentPercent) {
        if (videoListener != null) {
            videoListener.onVideoBuffering(currentPercent);
        }
    }

    private void setVClickListener(View view) {
        if (videoListener != null) {
            videoListener.onVideoClick(view);
        }
    }

    @Override
    public void setVideoPlayer(VideoPlayer player) {
        super.setVideoPlayer(player);
        // videoUri is read here, so setUrl must run first, or the player receives a null URI;
        // headers are always passed as null.
        if (videoPlayer != null) {
            videoPlayer.setDataSource(videoUri, null);
            videoPlayer.setMute(muted);
        } else {
            Logger.log(TAG, "when you set the mute, VideoPlayer is null !");
        }
    }

    private void setVideoURI(Uri videoUri) {
        assignVideoUri(videoUri, null);
    }

    private void assignVideoUri(Uri videoUri, Map<String, String> headers) {
        this.videoUri = videoUri;
    }

    @Override
    public void setUrl(String videoUrl) {
        Logger.log(TAG, "videoUrl： " + videoUrl);
        // Null or empty URLs return early and leave any earlier URI in place.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        ProxyServer server = ProxyServer.getInstance();
        // The player is given the proxy URL from ProxyServer rather than the original address, and
        // init receives this view's context before each lookup.
        String proxyUrl = server.init(context).getProxyUrl(videoUrl);
        Logger.log(TAG, "proxyUrl： " + proxyUrl);
        setVideoURI(Uri.parse(proxyUrl));
    }

}
