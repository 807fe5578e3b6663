/*
 * Runnable form of the finish action for any BaseIncentiveTaskView: when run, it calls
 * finishIncentiveTask on the view's callback as an EndCardController, and does nothing while that
 * callback is null.
 */
package cj.mobile.adky.incentive;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView;

public final class ClickCallbackRunner implements Runnable {
    public final BaseIncentiveTaskView taskView;

    public ClickCallbackRunner(BaseIncentiveTaskView incentiveTaskView) {
        this.taskView = incentiveTaskView;
    }

    @Override
    public final void run() {
        if (this.taskView.callback != null) {
            ((EndCardController) this.taskView.callback).finishIncentiveTask();
        }
    }
}
