/*
 * Click handler for a question-and-answer task view that logs the click with the tracking agent
 * and then, only if the view has a callback, calls finishIncentiveTask on it without setting
 * interactType.
 */
package cj.mobile.adky.incentive;

import android.view.View;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.QAIncentiveTaskView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class QAClickCallbackListener implements View.OnClickListener {
    public final QAIncentiveTaskView view;

    public QAClickCallbackListener(QAIncentiveTaskView qAIncentiveTaskView) {
        this.view = qAIncentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.view.callback != null) {
            ((EndCardController) this.view.callback).finishIncentiveTask();
        }
    }
}
