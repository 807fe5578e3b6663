/*
 * Shows a layer of bubble images that a single ObjectAnimator moves once from -offset to offset,
 * and taps on it reach the inherited listener through the child view. initView loads the bitmap
 * from the configured am_bubble URL, attaches the child and posts a BubbleDropMeasureTask, or
 * releases at once when no usable bitmap exists. startFloat builds and starts the animation,
 * onPause and onResume suspend and continue it, and release tears it down. The released and
 * restartOnResume flags record which of these ran last.
 */
package cj.mobile.adky.sdk.basead.ui.improveclick.ambience;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.ad.ImageLoader2;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.imageview.AnimEndListener;
import cj.mobile.adky.imageview.BubbleDropAnimHolder;
import cj.mobile.adky.imageview.BubbleDropMeasureTask;
import cj.mobile.adky.setting.ConfigManager;
import cj.mobile.adky.util.ScreenUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BubbleDropAnimView extends BaseAmbienceView {

    public BubbleDropChildView childView;
    public ObjectAnimator animator;
    public Bitmap bubbleBitmap;

    /**
     * Nothing in this class sets disabled to true; while it is true, startFloat neither builds nor
     * starts the animator.
     */
    public boolean disabled = false;
    public boolean released = false;
    /**
     * Travel distance in pixels at both ends of the animation; this class never assigns it, so
     * with offset 0 the animation runs without moving.
     */
    public int offset;
    /**
     * Only the pre-API-19 pause path sets this, after discarding the animator, so that onResume
     * rebuilds it through startFloat.
     */
    private boolean restartOnResume = false;

    public BubbleDropAnimView(Context context) {
        super(context);
    }

    public BubbleDropAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleDropAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the animator lazily, at most once until release or the pre-API-19 pause clears it.
     * It starts the animator only when it is not already running, so a call in mid-run does
     * nothing but clear released.
     */
    public final void startFloat() {
        if (childView == null) {
            return;
        }

        if (animator == null && !disabled) {
            childView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(childView, VISIBLE);
            childView.initRedPacketList(bubbleBitmap);
            // One linear pass with no repeat: with offset 300, translationY runs from -300 to 300,
            // so 600 px over 4000 ms, or 0.15 px per ms.
            animator = ObjectAnimator.ofFloat(childView, "translationY", -offset, offset);
            animator.setRepeatCount(0);
            animator.setDuration(4000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimEndListener(this));
        }

        if (animator != null && !animator.isStarted() && !disabled) {
            // Resetting first makes a rerun after a finished pass or a cancel begin at -offset
            // rather than where the last pass stopped.
            childView.setTranslationY(-offset);
            animator.start();
        }

        // Clearing released lets a later release() tear this run down again.
        released = false;
    }

    @Override
    public void initView() {
        childView = new BubbleDropChildView(getContext());
        childView.initSetting(new BubbleDropAnimHolder(this));

        bubbleBitmap = null;
        ConfigManager configManager = ConfigManager.getInstance();

        // The bitmap comes only from the am_bubble entry; a null or empty map, or an empty URL,
        // leaves it null and leads to release below.
        if (configManager.resourceUrlMap != null && !configManager.resourceUrlMap.isEmpty()) {
            String url = (String) configManager.resourceUrlMap.get("am_bubble");

            if (!TextUtils.isEmpty(url)) {
                bubbleBitmap = ImageLoader2.getRequestQueue().loadBitmap(new ResourceInfo(3, url), 0, 0);
            }
        }

        if (bubbleBitmap != null && !bubbleBitmap.isRecycled()) {
            LayoutParams params;
            Context context = getContext();

            // In landscape, heightPixels is the display's short side, so the child gets its
            // portrait width and is centered.
            if (ScreenUtils.isLandscape(context)) {
                params = new LayoutParams(context.getResources().getDisplayMetrics().heightPixels, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }

            addView(childView, params);
            // Posting defers the measure task to a later turn of the UI thread, after the child
            // has been attached.
            childView.post(new BubbleDropMeasureTask(this));
        } else {
            // The child is never added here, and the view is marked released before any animator
            // exists.
            release();
        }
    }

    @Override
    public void initSetting(AdRecord adRecord, AdActionCallback clickCallback) {
        listener = clickCallback;
    }

    @Override
    public void onResume() {
        // On API 19 and up, a paused animator continues from where it stopped; otherwise
        // startFloat builds a new animator or restarts the current one.
        if (animator != null || restartOnResume) {
            restartOnResume = false;
            if (Build.VERSION.SDK_INT >= 19) {
                if (animator.isPaused()) {
                    animator.resume();
                } else {
                    startFloat();
                }
            } else {
                startFloat();
            }
        }
    }

    @Override
    public void onPause() {
        if (animator != null) {
            // Animator.pause and resume exist only from API 19, so older versions cancel instead.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            } else {
                if (childView != null) {
                    childView.setTranslationY(-offset);
                }

                if (animator != null) {
                    // Listeners go first because cancel also fires the end callback, which would
                    // otherwise reach AnimEndListener.
                    animator.removeAllListeners();
                    animator.cancel();
                    animator = null;
                    restartOnResume = true;
                }
            }
        }
    }

    @Override
    public void release() {
        // Repeated calls do nothing until startFloat clears released again.
        if (released) {
            return;
        }

        if (childView != null) {
            childView.release();
        }

        if (childView != null) {
            childView.setTranslationY(-offset);
        }

        // Dropping the animator means the next startFloat builds a fresh one from -offset.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        restartOnResume = false;
        released = true;
    }
}
