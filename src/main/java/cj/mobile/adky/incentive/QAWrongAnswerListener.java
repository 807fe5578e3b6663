/*
 * Click handler for a wrong answer. It shows a long toast with a string looked up by resource name
 * on the application context, then sets interactType 2 on the end card and finishes the task at
 * once.
 */
package cj.mobile.adky.incentive;

import android.view.View;
import android.widget.Toast;

import cj.mobile.adky.endcard2.EndCardController;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.QAIncentiveTaskView;
import cj.mobile.adky.utils.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class QAWrongAnswerListener implements View.OnClickListener {
    public final QAIncentiveTaskView view;

    public QAWrongAnswerListener(QAIncentiveTaskView qAIncentiveTaskView) {
        this.view = qAIncentiveTaskView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        Toast toast = Toast.makeText(this.view.getContext().getApplicationContext(), DeviceUtils.getResId(this.view.getContext(), "myoffer_inctask_qa_toast_wrong", "string"), 1);
        toast.show();
        VdsAgent.showToast(toast);
        // The toast is shown even without a callback; only the interactType change and the finish
        // step depend on it.
        if (this.view.callback != null) {
            EndCardController controller = (EndCardController) this.view.callback;
            controller.endCardView.interactType = 2;
            controller.finishIncentiveTask();
        }
    }
}
