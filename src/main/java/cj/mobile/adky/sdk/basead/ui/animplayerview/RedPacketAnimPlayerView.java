/*
 * Plays a red-packet animation over the screen image set up by the parent class. init() keeps the
 * frame list, and loadScreenImage() gives it to a RedPacketAnimatorView placed above the
 * background layers. Each render hook forwards to that animator, and release also recycles every
 * frame bitmap.
 */
package cj.mobile.adky.sdk.basead.ui.animplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.callback.BitmapCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.sdk.basead.ui.animplayerview.redpacket.RedPacketAnimatorView;
import cj.mobile.adky.util.DeviceUtils;

import java.util.List;

public class RedPacketAnimPlayerView extends BaseMainAnimPlayerView {
    public List<Bitmap> bitmaps;
    public RedPacketAnimatorView animatorView;

    public RedPacketAnimPlayerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public RedPacketAnimPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketAnimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void loadScreenImage(Context context) {
        super.loadScreenImage(context);
        this.animatorView = new RedPacketAnimatorView(context);
        this.animatorView.setLayoutParams(this.getLayoutParamsByOrientation());
        // bitmaps must already be set, which is why init assigns it before calling super.init.
        this.animatorView.setBitmapResources(this.bitmaps);
        this.addView(this.animatorView);
    }

    private ViewGroup.LayoutParams getLayoutParamsByOrientation() {
        RelativeLayout.LayoutParams params;
        // In landscape the animator is a centred column as wide as the screen is tall, for example
        // 1080 px wide on a 2400x1080 display, while in portrait it fills the view.
        if (DeviceUtils.isLandscape(this.getContext())) {
            params = new RelativeLayout.LayoutParams(this.getContext().getResources().getDisplayMetrics().heightPixels, -1);
            params.addRule(13);
            return params;
        } else {
            return new ViewGroup.LayoutParams(-1, -1);
        }
    }

    @Override
    public final void renderPause() {
        if (this.animatorView != null) {
            this.animatorView.pause();
        }

    }

    @Override
    public final void renderRelease() {
        if (this.animatorView != null) {
            this.animatorView.release();
            // The field is nulled so the other hooks skip the animator after release.
            this.animatorView = null;
        }

        if (this.bitmaps != null) {
            // This is the same list passed to init as frames, so the caller's bitmaps are recycled
            // as well; recycled or null entries are skipped.
            for (Bitmap bitmap : this.bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

    }

    @Override
    public final void renderStart() {
        if (this.animatorView != null) {
            this.animatorView.start();
        }

    }

    @Override
    public final void renderStop() {
        if (this.animatorView != null) {
            this.animatorView.stop();
        }

    }

    @Override
    public void init(AdConfig adConfig, AdRecord adRecord, boolean savePlayRate, List<Bitmap> frames, BitmapCallback bitmapCallback) {
        // Must come before super.init, which reaches loadScreenImage and reads this field.
        this.bitmaps = frames;
        super.init(adConfig, adRecord, savePlayRate, frames, bitmapCallback);
    }
}
