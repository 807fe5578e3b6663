/*
 * Base for animations tied to one view. A subclass builds a ValueAnimator in createAnimator. start
 * cancels any running animator, stores the new one in the shared animator field and posts a
 * StartAnimatorTask to the view, so the animator starts on the UI thread. Width and height hold
 * the target's size and are read from the view only while either is zero, unless setSize sets
 * them. Pause and resume act only on API 19 and up, where ValueAnimator has those methods.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import cj.mobile.adky.anim.AnimationController;

public abstract class AnimatorBase implements AnimationController {
    public int height;
    public ValueAnimator animator;
    public final View view;
    public int width;

    public AnimatorBase(View targetView) {
        view = targetView;
    }

    /**
     * Reads the view's size only while width or height is still zero, so a size set through
     * setSize or captured earlier is kept.
     */
    public void captureSize() {
        if (view == null) {
            return;
        }

        if (width == 0 || height == 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
    }

    public abstract ValueAnimator createAnimator();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void pause() {
        ValueAnimator currentAnim = animator;
        if (currentAnim != null && Build.VERSION.SDK_INT >= 19) {
            try {
                currentAnim.pause();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public synchronized void start() {
        if (view == null) {
            return;
        }

        // Stopping first cancels and drops any earlier animator, so two never run at once. If
        // createAnimator returns null, nothing is posted.
        stop();
        ValueAnimator newAnim = createAnimator();
        animator = newAnim;
        if (newAnim != null) {
            view.post(new StartAnimatorTask(this));
        }
    }

    @Override
    public void stop() {
        ValueAnimator currentAnim = animator;
        if (currentAnim != null) {
            try {
                currentAnim.cancel();
                // The field is cleared only after cancel returns; if cancel throws, animator keeps
                // the old instance.
                animator = null;
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
    }

    @Override
    public void setSize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
    }

    @Override
    public void resume() {
        ValueAnimator currentAnim = animator;
        if (currentAnim != null && Build.VERSION.SDK_INT >= 19) {
            try {
                currentAnim.resume();
            } catch (Throwable ignored) {
            }
        }
    }
}
