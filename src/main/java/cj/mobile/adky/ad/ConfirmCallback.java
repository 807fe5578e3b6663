/*
 * Receives the data confirmation dialog's answer. Confirming queues a ClickRetryTask, which runs
 * runClickAction with the stored click type; declining ends the click by sending onTimeout to the
 * handler's guard.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.listener.OnConfirmListener2;
import cj.mobile.adky.offerclick.CallbackWrapper;

/**
 * Bridges the result of the data confirmation dialog back into
 * {@link ClickHandler#runClickAction(int)}.
 */
public final class ConfirmCallback implements OnConfirmListener2 {
    public final ClickHandler handler;
    public final int resultCode;

    public ConfirmCallback(ClickHandler host, int code) {
        this.handler = host;
        this.resultCode = code;
    }

    @Override
    public final void onConfirm(boolean z) {
        if (z) {
            TaskExecutor.getInstance().execute(new ClickRetryTask(this));
        } else {
            CallbackWrapper w = handler.guard;
            if (w != null) w.onTimeout();
        }
    }
}
