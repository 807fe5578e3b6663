/*
 * Applies each alpha value from FadeRunnable's animator to the video view while the end card is
 * detached, and to the end card once it has a parent.
 */
package cj.mobile.adky.endcard2;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeRunnable owner;

    public AlphaUpdateListener(FadeRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (owner.host.endcardView != null) {
            float value = (float) animation.getAnimatedValue();
            // Before FadeAnimatorListener attaches the end card the video fades, and afterwards
            // the end card fades instead.
            if (owner.host.videoView != null && owner.host.endcardView.getParent() == null) {
                owner.host.videoView.setAlpha(value);
            }
            if (owner.host.endcardView.getParent() != null) {
                owner.host.endcardView.setAlpha(value);
            }
        }
    }
}
