// Stand-in for com.dueeeke.videoplayer.player.BaseIjkVideoView (DKPlayer library, not served
// here), written from the app's calls: a video view over android.media.MediaPlayer drawing into a
// TextureView. setUrl + start() prepares and plays (asking the controller's showStatusView first
// when the url is remote, the device is on mobile data and IS_PLAY_ON_MOBILE_NETWORK is false);
// pause/resume/release/stopPlayback; mute, looping, seeking; the video fits the view
// (SCREEN_SCALE_DEFAULT) or fills it cropped (SCREEN_SCALE_CENTER_CROP); full screen moves the
// video into the activity's window. Every play state change goes to the controller's
// setPlayState, every full-screen change to its setPlayerState.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

import java.io.IOException;

/**
 * start() creates a TextureView render view and a MediaPlayer and prepares it asynchronously; a
 * seek asked before the player is prepared is kept in mSeekWhenPrepared, and a start in
 * mStartWhenPrepared, and both are applied in onPrepared. Every play-state change goes through
 * setPlayState, so mCurrentState and the controller's view stay in step, and isInPlaybackState
 * gates the calls that need a prepared player. release() undoes all of startPrepare, so a later
 * start() builds a fresh player. The library plays through IjkPlayer by default; this stub only
 * uses the platform player.
 */
public class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /** Set once the user agreed to play over mobile data; holds for every player in the process. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    private final FrameLayout mPlayerContainer;
    private RenderView mRenderView;
    private MediaPlayer mMediaPlayer;
    private BaseVideoController mController;
    private String mUrl;
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private boolean mMute;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private int mCurrentState = STATE_IDLE;
    private int mPlayerState = PLAYER_NORMAL;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private boolean mFullScreen;
    private int mOrientationBeforeFullScreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int mSystemUiBeforeFullScreen;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(0xFF000000);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(mCurrentState);
            controller.setPlayerState(mPlayerState);
        }
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig == null ? new PlayerConfig.Builder().build() : playerConfig;
        applyLooping();
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    private void applyLooping() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(mPlayerConfig.isLooping);
        }
    }

    @Override
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
    }

    public int getScreenScale() {
        return mScreenScale;
    }

    @Override
    public void start() {
        if (mMediaPlayer == null) {
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }
            if (!IS_PLAY_ON_MOBILE_NETWORK && isRemote(mUrl) && isOnMobileData()) {
                if (mController != null) {
                    mController.showStatusView();
                }
                return;
            }
            mStartWhenPrepared = true;
            startPrepare();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else {
            mStartWhenPrepared = true; // still preparing
        }
        setKeepScreenOn(true);
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying() && mCurrentState != STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    /** Frees the decoder and the picture; a later start() prepares the video again. */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mStartWhenPrepared = false;
        mSeekWhenPrepared = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    public void stopPlayback() {
        release();
    }

    /** Leaves full screen if in it; true when the back press was used for that. */
    public boolean onBackPressed() {
        if (mFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? Math.max(0, mMediaPlayer.getDuration()) : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? Math.max(0, mMediaPlayer.getCurrentPosition()) : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) pos);
        } else {
            mSeekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public void setMute(boolean isMute) {
        mMute = isMute;
        if (mMediaPlayer != null) {
            float v = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public void startFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || mFullScreen) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(mPlayerContainer);
        decor.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSystemUiBeforeFullScreen = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mOrientationBeforeFullScreen = activity.getRequestedOrientation();
        if (mVideoWidth > mVideoHeight) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        mFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || !mFullScreen) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(mSystemUiBeforeFullScreen);
        activity.setRequestedOrientation(mOrientationBeforeFullScreen);
        mFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    private void setPlayState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    private void setPlayerState(int state) {
        mPlayerState = state;
        if (mController != null) {
            mController.setPlayerState(state);
        }
    }

    private void startPrepare() {
        mRenderView = new RenderView(getContext());
        mPlayerContainer.addView(mRenderView, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A new platform MediaPlayer is created for each prepare and is never switched for another
        // engine, unlike the library, where the player comes from its config and is IjkPlayer
        // unless another is set.
        MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                setPlayState(STATE_PREPARED);
                if (mSeekWhenPrepared > 0) {
                    player.seekTo((int) mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mStartWhenPrepared) {
                    player.start();
                    setPlayState(STATE_PLAYING);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                if (mRenderView != null) {
                    mRenderView.requestLayout();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                setKeepScreenOn(false);
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                setKeepScreenOn(false);
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlayState(STATE_BUFFERED);
                }
                return false;
            }
        });
        mp.setLooping(mPlayerConfig.isLooping);
        float v = mMute ? 0f : 1f;
        mp.setVolume(v, v);
        try {
            mp.setDataSource(getContext(), Uri.parse(mUrl));
            if (mSurface != null) {
                mp.setSurface(mSurface);
            }
            mp.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            setPlayState(STATE_ERROR);
        }
    }

    private static boolean isRemote(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.startsWith("http") || scheme.startsWith("rtmp") || scheme.startsWith("rtsp"));
    }

    private boolean isOnMobileData() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (SecurityException e) {
            return false; // no network-state permission: cannot tell, so do not ask
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the video frames, sized to the video by the screen scale. */
    private final class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && w > 0 && h > 0) {
                float sx = w / (float) mVideoWidth;
                float sy = h / (float) mVideoHeight;
                // Only center crop differs here: every other scale value fits the whole video in
                // the view, whereas the library also sizes for 16:9, 4:3, match-parent and
                // original scales. For example, a 1080x607 view with 1920x1080 video gives sx
                // 0.5625 and sy about 0.562, so the smaller scale applies and the view measures
                // 1079x607.
                float s = mScreenScale == SCREEN_SCALE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
                w = Math.round(mVideoWidth * s);
                h = Math.round(mVideoHeight * s);
            }
            setMeasuredDimension(w, h);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (mSurfaceTexture != null && mSurfaceTexture != surface) {
                setSurfaceTexture(mSurfaceTexture); // back after a move to or from full screen
                return;
            }
            mSurfaceTexture = surface;
            mSurface = new Surface(surface);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false; // kept, so the picture survives the view being moved
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
