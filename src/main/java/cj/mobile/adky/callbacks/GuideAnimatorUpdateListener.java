/*
 * Drives the wave indicator of a guide-to-click view from a ValueAnimator. In the first part of
 * the animation it moves the wave from the guide view's start point toward its end point and
 * changes the wave's size. For the rest of the animation it hides the wave. The wave is updated
 * only while the guide view itself is visible.
 */
package cj.mobile.adky.callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import cj.mobile.adky.sdk.basead.ui.SimpleGuideToClickView;
import cj.mobile.adky.sdk.basead.ui.WaveAnimImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class GuideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SimpleGuideToClickView guideView;
    public final WaveAnimImageView waveImageView;

    public GuideAnimatorUpdateListener(SimpleGuideToClickView guideView, WaveAnimImageView waveImageView) {
        this.guideView = guideView;
        this.waveImageView = waveImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        // Values above 0.71428573 hide the wave. Below that the value is rescaled to a ratio from
        // 0 to 1; for example, 0.5 gives 0.5 / 0.71428573 = 0.7.
        if (animatedValue > 0.71428573F) {
            WaveAnimImageView waveAnimImageView = this.waveImageView;
            waveAnimImageView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(waveAnimImageView, View.INVISIBLE);
        } else {
            float startTimeRatio = animatedValue / 0.71428573F;
            SimpleGuideToClickView guideToClickView = this.guideView;
            float startY = guideToClickView.startY;
            // Y is a linear blend; for example, startY 100, endY 300 and ratio 0.7 give 100 + 200
            // * 0.7 = 240.
            float calculateStartY = (guideToClickView.endY - startY) * startTimeRatio + startY;
            // This offset is taken from startX, so X moves along endX minus startX.
            float calculateStartX = (guideToClickView.endX - guideToClickView.startX) * startTimeRatio + guideToClickView.startX;
            double ratio = startTimeRatio;
            float calculateSize;
            // Size follows a V shape. For ratios below 0.2 it runs from endSize at 0 down to
            // startSize at 0.2, then climbs back to endSize at 1. With startSize 10 and endSize
            // 30, ratio 0.1 gives 20, and ratio 0.6 also gives 20.
            if (ratio < 0.2) {
                float startSize = guideToClickView.startSize;
                calculateSize = (float) ((1.0 - startTimeRatio * 1.0F / 0.2) * (guideToClickView.endSize - startSize) + startSize);
            } else {
                float startSize = guideToClickView.startSize;
                calculateSize = (float) ((ratio - 0.2) * 1.0 / 0.8 * (guideToClickView.endSize - startSize) + startSize);
            }
            // Any throwable from reading or updating the views is caught and dropped, so the
            // listener keeps receiving frames.
            try {
                int visibilityGuideToClickView = guideToClickView.getVisibility();
                // A visibility of 0 is View.VISIBLE; the wave is moved and shown only while the
                // guide view is visible.
                if (visibilityGuideToClickView == 0) {
                    // WaveAnimParams receives the Y value first, then X, then size.
                    this.waveImageView.setWaveAnimParams(new WaveAnimParams(calculateStartY, calculateStartX, calculateSize));
                    int visibilityWaveView = this.waveImageView.getVisibility();
                    if (visibilityWaveView != 0) {
                        WaveAnimImageView waveAnimImageView = this.waveImageView;
                        waveAnimImageView.setVisibility(0);
                        VdsAgent.onSetViewVisibility(waveAnimImageView, 0);
                    }
                }
            } catch (Throwable th) {

            }
        }
    }
}
