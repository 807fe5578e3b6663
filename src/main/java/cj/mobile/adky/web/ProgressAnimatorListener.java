/*
 * Moves the landing page's progress bar in uneven jumps as an animator runs, updating it only on
 * values divisible by a step drawn again at random each time.
 */
package cj.mobile.adky.web;

import android.animation.ValueAnimator;

import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final WebLandPageActivity activity;

    public ProgressAnimatorListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        // nextInt(12) gives 0 to 11, so each new step is 3 to 14. With step 5, the value 25 passes
        // and the next step might be 9. A progressStep of 0 would throw on the modulo.
        if (activity.progressBar != null && progress % activity.progressStep == 0) {
            activity.progressStep = 3 + activity.random.nextInt(12);
            activity.progressBar.setProgress(progress);
        }
    }
}
