/*
 * Runnable that AnimatorBase.start posts to the view, so the stored animator starts on the UI
 * thread.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;

public final class StartAnimatorTask implements Runnable {
    public final AnimatorBase target;

    public StartAnimatorTask(AnimatorBase target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ValueAnimator animator = target.animator;
        // An animator that has already started is left alone. captureSize runs first so
        // SweepAnimator can build its bitmap from the view's size before frames arrive.
        if (animator != null && !animator.isStarted()) {
            target.captureSize();
            try {
                target.animator.start();
            } catch (Throwable ignored) {
            }
        }
    }
}
