/*
 * Rocks the target view back and forth by animating its rotation property directly through
 * ObjectAnimator, so no update listener is needed.
 */
package cj.mobile.adky.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class ShakeAnimator extends AnimatorBase {
    public ShakeAnimator(View view) {
        super(view);
    }

    @Override
    public final ValueAnimator createAnimator() {
        // Keyframes 0, 4, 0, -4, 0 degrees spread over 1000 ms with a linear interpolator give 250
        // ms per quarter swing, then restart from 0.
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 4.0F, 0.0F, -4.0F, 0.0F);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
