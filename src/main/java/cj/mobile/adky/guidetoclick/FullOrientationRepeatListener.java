/*
 * Counts animation repeats into the guide's animRepeatCount. FullOrientationAnimListener reads
 * that count modulo 4 to pick the next movement direction.
 */
package cj.mobile.adky.guidetoclick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FullOrientationG2CV2View;

public final class FullOrientationRepeatListener extends AnimatorListenerAdapter {
    public final FullOrientationG2CV2View guideView;

    public FullOrientationRepeatListener(FullOrientationG2CV2View fullOrientationG2CV2View) {
        super();
        this.guideView = fullOrientationG2CV2View;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        // The direction therefore changes only when a repeat starts, never in the middle of a
        // pass.
        guideView.animRepeatCount++;
    }
}
