/*
 * Base for ad animation views that report playback progress like a video player, without a media
 * player of their own. init() takes the frames and render URL, works out the duration and quarter
 * marks, and gives the duration to the listener. start(), pause(), stop() and release() keep the
 * playing flag, the elapsed-time offset and a background progress thread in step, then call one of
 * four abstract render hooks so each subclass can drive its own animation. A failure sets
 * renderFailed, which makes later start() calls do nothing.
 */
package cj.mobile.adky.sdk.basead.ui.animplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.animplayer.AnimListener;
import cj.mobile.adky.animplayer.ClickListener;
import cj.mobile.adky.animplayer.ImageLoadCallback;
import cj.mobile.adky.animplayer.ProgressHandler;
import cj.mobile.adky.animplayer.ProgressRunnable;
import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.callback.BitmapCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.sdk.basead.ui.WrapRoundImageView;
import cj.mobile.adky.sdk.core.common.res.image.RecycleImageView;

import java.util.List;
import java.util.Objects;

public abstract class BaseAnimPlayerView extends BasePlayerView {
    public List<Bitmap> frames;
    public RecycleImageView backgroundImage;
    public WrapRoundImageView foregroundImage;
    /**
     * Milliseconds played before the latest pause, added up across pauses; startTime marks when
     * the current run began.
     */
    public long progressOffset;
    public long startTime;
    public String resourceUrl;
    public boolean playing;
    public boolean renderFailed;

    public BaseAnimPlayerView(Context context) {
        super(context);
        this.progressOffset = 0L;
        this.startTime = 0L;
        this.resourceUrl = "";
        this.playing = false;
        this.renderFailed = false;
        this.initHandler();
    }

    public BaseAnimPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressOffset = 0L;
        this.startTime = 0L;
        this.resourceUrl = "";
        this.playing = false;
        this.renderFailed = false;
        this.initHandler();
    }

    public BaseAnimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progressOffset = 0L;
        this.startTime = 0L;
        this.resourceUrl = "";
        this.playing = false;
        this.renderFailed = false;
        this.initHandler();
    }

    public final void initHandler() {
        // Bound to the main looper, so messages posted from the background progress thread are
        // handled on the UI thread.
        this.handler = new ProgressHandler(this, Looper.getMainLooper());
    }

    public void failIfNoResource() {
        // TextUtils.isEmpty is true for both null and "", so a missing render URL counts as a
        // render failure.
        if (TextUtils.isEmpty(this.resourceUrl)) {
            AdErrorInfo e = new AdErrorInfo("40003", "Animation render fail");
            // Setting this flag before reporting the error turns any later start() into a no-op.
            this.renderFailed = true;
            super.fail(e);
        }

    }

    @Override
    public long getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public long getVideoLength() {
        return this.videoLength;
    }

    @Override
    public boolean hasVideo() {
        return this.player != null;
    }

    @Override
    public void init(AdConfig adConfig, AdRecord adRecord, boolean savePlayRate, List<Bitmap> frames, BitmapCallback bitmapCallback) {
        super.init(adConfig, adRecord, savePlayRate, frames, bitmapCallback);
        this.frames = frames;
        this.resourceUrl = adConfig.renderUrl;
        // The duration is the larger of the configured value and getMinAnimDuration(), so
        // subclasses can set a floor; the base floor is 0.
        this.videoLength = (long) Math.max(this.adConfig.renderConfig.aimFrameRate, this.getMinAnimDuration());
        // Progress checkpoints are rounded fractions of the duration: for 3000 ms they come to
        // 750, 1500 and 2250.
        this.quarterOffset = (long) Math.round((float) this.videoLength * 0.25F);
        this.halfOffset = (long) Math.round((float) this.videoLength * 0.5F);
        this.threeQuarterOffset = (long) Math.round((float) this.videoLength * 0.75F);
        if (this.listener != null) {
            this.listener.onDurationReady(this.videoLength);
        }

        // The click listener is attached before the resource check, so it is in place even when
        // init ends in failure.
        this.setOnClickListener(new ClickListener(this));
        this.failIfNoResource();
        Objects.toString(this.frames == null ? "null" : Integer.valueOf(this.frames.size()));
    }

    @Override
    public boolean isMute() {
        return this.muted;
    }

    @Override
    public boolean isPlaying() {
        return this.playing;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach clears pending handler work and render resources when the view
        // leaves the window.
        this.release(5);
    }

    @Override
    public void pause() {
        if (this.playing) {
            // Only a running session adds time: a start at 1000 ms and a pause at 4000 ms add 3000
            // ms to the offset, and pausing while already paused adds nothing.
            this.progressOffset += SystemClock.elapsedRealtime() - this.startTime;
        }

        this.playing = false;
        this.progressRunning = false;
        // Dropping the thread reference lets the next start() create a new progress thread.
        this.progressThread = null;
        this.renderPause();
    }

    public abstract void renderPause();

    public abstract void renderRelease();

    public abstract void renderStart();

    public abstract void renderStop();

    @Override
    public final void fail(AdErrorInfo e) {
        this.renderFailed = true;
        // Marks the view failed before handing the error to the parent, which blocks later start()
        // calls.
        super.fail(e);
    }

    public int getMinAnimDuration() {
        return 0;
    }

    @Override
    public void release(int reason) {
        this.progressRunning = false;
        this.progressThread = null;
        // The listener is cleared before renderRelease, so it gets no events after release.
        this.listener = null;
        if (this.handler != null) {
            // A null token removes every pending callback and message on this handler.
            this.handler.removeCallbacksAndMessages(null);
        }

        this.renderRelease();
    }

    @Override
    public void setListener(AnimListener animListener) {
        this.listener = animListener;
    }

    @Override
    public void setMute(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void start() {
        if (!this.renderFailed) {
            // When the inherited paused flag is set, the progress thread still starts but playing
            // stays false and renderStart is skipped.
            this.playing = !this.paused;
            // The clock restarts on each start, and pause() adds only the span since this point to
            // progressOffset.
            this.startTime = SystemClock.elapsedRealtime();
            // At most one progress thread is created; pause(), stop() and release() null the
            // reference so a new one can follow.
            if (this.progressThread == null) {
                this.progressRunning = true;
                this.progressThread = new Thread(new ProgressRunnable(this));
                this.progressThread.setName("adky_type_anim_player_progress");
                this.progressThread.start();
            }

            if (this.playing) {
                this.renderStart();
            }

        }
    }

    @Override
    public void stop() {
        this.playing = false;
        this.progressRunning = false;
        this.progressThread = null;
        if (this.listener != null) {
            // The listener hears onStopped before it is cleared, so the same listener must be set
            // again before any later use.
            this.listener.onStopped();
        }

        this.renderStop();
        this.listener = null;
    }

    public final void loadBackground(int width, int height) {
        this.backgroundImage = new RecycleImageView(this.getContext());
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, and the background is added first so it draws beneath the
        // foreground.
        this.addView(this.backgroundImage, -1, -1);
        this.foregroundImage = new WrapRoundImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        params.addRule(13);
        this.foregroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.foregroundImage, params);
        // The image loads asynchronously for the requested size, and ImageLoadCallback gets this
        // view and the same width and height.
        ImageCache.getInstance(this.getContext()).loadAsync(new ResourceInfo(1, this.resourceUrl), width, height, new ImageLoadCallback(this, width, height));
    }
}
