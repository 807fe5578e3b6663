/*
 * Per-frame listener that moves and resizes the wave image along the guide view's start-to-end
 * path, showing it only while the guide view is visible.
 */
package cj.mobile.adky.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import cj.mobile.adky.sdk.basead.ui.GuideToClickView;
import cj.mobile.adky.sdk.basead.ui.WaveAnimImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class GuideWaveAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final GuideToClickView guideView;
    private final WaveAnimImageView waveView;

    public GuideWaveAnimator(GuideToClickView view, WaveAnimImageView waveAnimImageView) {
        this.guideView = view;
        this.waveView = waveAnimImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // Past this fraction the wave is hidden for the rest of the run, so the motion uses only
        // the first part of the animator's range.
        if (fraction > 0.71428573f) {
            this.waveView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(this.waveView, View.INVISIBLE);
            return;
        }
        // Rescales the active part to 0..1; a fraction of half the threshold gives innerFraction
        // 0.5, placing the wave midway between start and end.
        float innerFraction = fraction / 0.71428573f;
        float currentX = this.guideView.startX + ((this.guideView.endX - this.guideView.startX) * innerFraction);
        float currentY = this.guideView.startY + ((this.guideView.endY - this.guideView.startY) * innerFraction);
        float currentRadius;
        // Radius shrinks from endRadius at 0 to startRadius at 0.2, then grows back to endRadius
        // at 1; innerFraction 0.6 gives startRadius plus half the difference.
        if (innerFraction < 0.2d) {
            currentRadius = (float) (this.guideView.startRadius + (1.0d - (innerFraction * 1.0f) / 0.2d) * (this.guideView.endRadius - this.guideView.startRadius));
        } else {
            currentRadius = (float) (this.guideView.startRadius + (((innerFraction - 0.2d) * 1.0d) / 0.8d) * (this.guideView.endRadius - this.guideView.startRadius));
        }
        // Any exception from updating the views is swallowed, skipping that frame's update.
        try {
            if (this.guideView.getVisibility() == View.VISIBLE) {
                this.waveView.setWaveAnimParams(new WaveAnimParams(currentX, currentY, currentRadius));
                if (this.waveView.getVisibility() != View.VISIBLE) {
                    this.waveView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(this.waveView, View.VISIBLE);
                }
            }
        } catch (Throwable th) {
        }
    }
}
