/*
 * Handles the skip button on a count-down/skip task view. It stops the countdown, records the skip
 * on the end card, and then either resumes the separate skip timer or finishes at once.
 */
package cj.mobile.adky.incentive;

import android.view.View;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.endcard2.IncentiveEndCardView;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SkipClickListener implements View.OnClickListener {
    public final CountDownSkipIncentiveTaskView taskView;

    public SkipClickListener(CountDownSkipIncentiveTaskView incentiveTaskView) {
        this.taskView = incentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Removing the listener first makes later clicks on this view do nothing, so the skip and
        // its report run only once.
        view.setOnClickListener(null);
        if (this.taskView.countdownTimer != null) {
            this.taskView.countdownTimer.cancel();
        }
        if (this.taskView.callback != null) {
            IncentiveEndCardView endCardView = ((EndCardController) this.taskView.callback).endCardView;
            endCardView.skipped = true;
            AdActionCallback actionCallback = endCardView.actionCallback;
            if (actionCallback != null) {
                // The action code depends on the end card's show type: showType 3 sends 42, and
                // any other value sends 13.
                actionCallback.onAction(16, endCardView.showType == 3 ? 42 : 13);
            }
        }
        // Setting readyToFinish here means a later CountDownSkipTimer.onFinished on this view
        // calls finishTask instead of only setting the flag.
        this.taskView.readyToFinish = true;
        if (this.taskView.skipTimer != null) {
            this.taskView.skipTimer.resume(this.taskView.skipTimer.remainingMillis, this.taskView.skipTimer.intervalMillis);
        } else {
            this.taskView.finishTask();
        }
        View view2 = this.taskView.skipView;
        if (view2 != null) {
            view2.setVisibility(8);
            VdsAgent.onSetViewVisibility(view2, 8);
        }
    }

}
