/*
 * Click handler for a count-down/skip task view. It reports the click to the tracking agent, then
 * calls finishIncentiveTask on the view's callback if there is one.
 */
package cj.mobile.adky.incentive;

import android.view.View;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ClickCallbackListener implements View.OnClickListener {
    public final CountDownSkipIncentiveTaskView taskView;

    public ClickCallbackListener(CountDownSkipIncentiveTaskView incentiveTaskView) {
        this.taskView = incentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The cast assumes any non-null callback is an EndCardController; a callback of any other
        // type would throw ClassCastException.
        if (this.taskView.callback != null) {
            ((EndCardController) this.taskView.callback).finishIncentiveTask();
        }
    }
}
