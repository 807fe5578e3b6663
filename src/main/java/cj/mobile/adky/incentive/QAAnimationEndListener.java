/*
 * Runs after the result fade started by QAClickListener ends. It passes the task view's answerTime
 * to the controller's onTimeElapsed and only then calls finishIncentiveTask.
 */
package cj.mobile.adky.incentive;

import android.view.animation.Animation;

import cj.mobile.adky.endcard2.EndCardController;

public final class QAAnimationEndListener implements Animation.AnimationListener {
    public final QAClickListener clickListener;

    public QAAnimationEndListener(QAClickListener qAClickListener) {
        this.clickListener = qAClickListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Relies on the callback being set, as QAClickListener already dereferenced it before starting
     * the animation.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ((EndCardController) this.clickListener.view.callback).onTimeElapsed(this.clickListener.view.answerTime);
        ((EndCardController) this.clickListener.view.callback).finishIncentiveTask();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
