/*
 * On each animation frame, offsets the guide's directionView by the animated value. The axis and
 * sign come from animRepeatCount modulo 4, which FullOrientationRepeatListener advances on every
 * repeat.
 */
package cj.mobile.adky.guidetoclick;

import android.animation.ValueAnimator;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FullOrientationG2CV2View;

/**
 * Moves the direction view along one of four directions, switching on every animation repeat.
 */
public final class FullOrientationAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final FullOrientationG2CV2View guideView;

    public FullOrientationAnimListener(FullOrientationG2CV2View fullOrientationG2CV2View) {
        this.guideView = fullOrientationG2CV2View;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames that arrive while directionView is null are skipped entirely.
        if (this.guideView.directionView != null) {
            float floatValue = (Float) valueAnimator.getAnimatedValue();
            FullOrientationG2CV2View view = this.guideView;
            // Cycle: 0 sets negative Y (up), 1 positive Y (down), 2 negative X (left), 3 positive
            // X (right). For example, a count of 6 gives 2, so X becomes minus the value. Only one
            // axis is written per frame; the other keeps its last translation.
            int direction = view.animRepeatCount % 4;
            if (direction != 1) {
                if (direction != 2) {
                    if (direction != 3) {
                        view.directionView.setTranslationY(-floatValue);
                    } else {
                        view.directionView.setTranslationX(floatValue);
                    }
                } else {
                    view.directionView.setTranslationX(-floatValue);
                }
            } else {
                view.directionView.setTranslationY(floatValue);
            }
        }
    }
}
