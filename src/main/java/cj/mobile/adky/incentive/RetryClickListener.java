/*
 * Does the same as ReplayClickListener for a count-down/skip task view: after logging the click it
 * calls onTimeElapsed with -1 and then finishIncentiveTask, in that order, and skips both when the
 * callback is null.
 */
package cj.mobile.adky.incentive;

import android.view.View;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class RetryClickListener implements View.OnClickListener {
    public final CountDownSkipIncentiveTaskView taskView;

    public RetryClickListener(CountDownSkipIncentiveTaskView incentiveTaskView) {
        this.taskView = incentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.taskView.callback != null) {
            ((EndCardController) this.taskView.callback).onTimeElapsed(-1L);
            ((EndCardController) this.taskView.callback).finishIncentiveTask();
        }
    }
}
