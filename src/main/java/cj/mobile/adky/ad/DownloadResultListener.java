/*
 * Turns a yes/no confirmation into the next click step. True queues a CallbackTask on TaskExecutor
 * to dispatch the held ClickFlowTask's click. False calls onTimeout on the click handler's guard,
 * if a guard is set.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.listener.OnConfirmListener2;
import cj.mobile.adky.offerclick.CallbackWrapper;

public final class DownloadResultListener implements OnConfirmListener2 {
    public final ClickFlowTask holder;

    public DownloadResultListener(ClickFlowTask clickFlowTask) {
        this.holder = clickFlowTask;
    }

    @Override
    public final void onResult(boolean z) {
        if (z) {
            TaskExecutor.getInstance().execute(new CallbackTask(this));
            return;
        }
        CallbackWrapper callbackWrapper = this.holder.clickHandler.guard;
        if (callbackWrapper != null) {
            callbackWrapper.onTimeout();
        }
    }
}
