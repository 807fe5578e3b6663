/*
 * Runs a SweepAnimator sweep on the view together with a PulseAnimator that scales the same view
 * down to 0.85 and back, and forwards each lifecycle call to both parts.
 */
package cj.mobile.adky.animation;

import android.graphics.Canvas;
import android.view.View;

public final class CompositeAnimator extends SweepAnimator {
    public PulseAnimator pulseAnimator;

    public CompositeAnimator(View targetView) {
        super(targetView);
        if (targetView == null) {
            return;
        }

        // With a null view no pulse is created and pulseAnimator stays null, which each forwarding
        // method checks.
        pulseAnimator = new PulseAnimator(targetView);
        pulseAnimator.setCompactScale();
    }

    @Override
    public final void resume() {
        super.resume();
        AnimatorBase currentPulse = pulseAnimator;
        if (currentPulse != null) {
            currentPulse.resume();
        }
    }

    @Override
    public final void pause() {
        super.pause();
        AnimatorBase currentPulse = pulseAnimator;
        if (currentPulse != null) {
            currentPulse.pause();
        }
    }

    @Override
    public final synchronized void start() {
        // super.start calls stop, which dispatches to this class's stop, so the pulse is also
        // stopped before it is restarted below.
        super.start();
        AnimatorBase currentPulse = pulseAnimator;
        if (currentPulse != null) {
            currentPulse.start();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        AnimatorBase currentPulse = pulseAnimator;
        if (currentPulse != null) {
            currentPulse.stop();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final void setSize(int newWidth, int newHeight) {
        super.setSize(newWidth, newHeight);
        AnimatorBase currentPulse = pulseAnimator;
        if (currentPulse != null) {
            // Sizes are written straight into the pulse's fields, bypassing its setSize. Once both
            // are nonzero, its captureSize no longer reads the view's size.
            currentPulse.width = newWidth;
            currentPulse.height = newHeight;
        }
    }
}
