/*
 * Handles a click on the answer that leads to the result image. It records interactType 1 on the
 * end card, hides the question and both answer views, shows the result image with a one-second
 * fade from half to full opacity, and cancels the countdown. Finishing the task waits for
 * QAAnimationEndListener when the fade ends.
 */
package cj.mobile.adky.incentive;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.QAIncentiveTaskView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class QAClickListener implements View.OnClickListener {
    public final QAIncentiveTaskView view;

    public QAClickListener(QAIncentiveTaskView qAIncentiveTaskView) {
        this.view = qAIncentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        ((EndCardController) this.view.callback).endCardView.interactType = 1;
        // Without a result image only interactType changes, so this click does not finish the
        // task.
        if (this.view.resultImage != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setAnimationListener(new QAAnimationEndListener(this));
            if (this.view.questionView != null) {
                this.view.questionView.setVisibility(8);
                VdsAgent.onSetViewVisibility(this.view.questionView, 8);
            }
            if (this.view.rightAnswerView != null) {
                this.view.rightAnswerView.setVisibility(8);
                VdsAgent.onSetViewVisibility(this.view.rightAnswerView, 8);
            }
            if (this.view.wrongAnswerView != null) {
                this.view.wrongAnswerView.setVisibility(8);
                VdsAgent.onSetViewVisibility(this.view.wrongAnswerView, 8);
            }
            this.view.resultImage.setVisibility(0);
            this.view.resultImage.startAnimation(alphaAnimation);
            // Cancelling here stops the countdown from ticking or finishing while the fade runs.
            if (this.view.countdownTimer != null) {
                this.view.countdownTimer.cancel();
            }
        }
    }
}
