/*
 * Shows a tap-prompt animation over a full-screen background image. Its render hooks are empty, so
 * start, pause and stop only change the parent's progress state. Drawing is done by the
 * GuideToClickView that init() places on top.
 */
package cj.mobile.adky.sdk.basead.ui.animplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.callback.BitmapCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.sdk.basead.ui.GuideToClickView;

import java.util.List;

public class GuideToClickAnimPlayerView extends BaseAnimPlayerView {
    public GuideToClickView guideView;

    public GuideToClickAnimPlayerView(Context context) {
        super(context);
    }

    public GuideToClickAnimPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideToClickAnimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void renderPause() {
    }

    @Override
    public final void renderRelease() {
    }

    @Override
    public final void renderStart() {
    }

    @Override
    public final void renderStop() {
    }

    @Override
    public void init(AdConfig adConfig, AdRecord adRecord, boolean savePlayRate, List<Bitmap> frames, BitmapCallback bitmapCallback) {
        super.init(adConfig, adRecord, savePlayRate, frames, bitmapCallback);
        Context context = this.getContext().getApplicationContext();
        // Loads the background at display size before adding the guide view, so the guide is drawn
        // on top.
        this.loadBackground(this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels);
        this.addView(this.guideView = new GuideToClickView(context), -1, -1);
        // Only the first frame is used, as the finger image, and only if it exists and has not
        // been recycled; with no usable frame the guide view keeps its default.
        if (this.frames != null && this.frames.size() > 0) {
            Bitmap bmp = this.frames.get(0);
            if (bmp != null && !bmp.isRecycled()) {
                this.guideView.setFingerImageResource(bmp);
            }
        }

    }
}
