/*
 * Applies each animated value from PulseAnimator to the owner's view as equal X and Y scale.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseAnimator animatorOwner;

    public PulseUpdateListener(PulseAnimator owner) {
        animatorOwner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        View view = animatorOwner.view;
        // A view that is not VISIBLE keeps its last scale. Frames while it is hidden change
        // nothing, and scaling picks up again once it is visible.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            animatorOwner.view.setScaleX(value);
            animatorOwner.view.setScaleY(value);
        }
    }
}
