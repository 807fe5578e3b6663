/*
 * Turns SweepAnimator's 0-to-1 progress into a pixel offset for the sweep line and asks the view
 * to redraw.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SweepAnimator animatorOwner;

    public SweepUpdateListener(SweepAnimator owner) {
        animatorOwner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = animatorOwner.view;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animatorOwner.bitmap != null || animatorOwner.canvas != null) {
            float value = (float) valueAnimator.getAnimatedValue();
            // The offset spans the width plus two strokes and the sweep width, so the line ends
            // past the right edge. With width 300, sweepWidth 30 and strokeWidth 10, value 1 gives
            // 350, moving startX from -10 to 340 and endX from -40 to 310.
            animatorOwner.offset =
                    (int) ((animatorOwner.strokeWidth * 2 + animatorOwner.width + animatorOwner.sweepWidth) * value);
            // postInvalidate schedules the redraw on the UI thread, where draw reads offset.
            animatorOwner.view.postInvalidate();
        }
    }
}
