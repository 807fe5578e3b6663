package cj.mobile.adky.ad;

/**
 * Triggers the deferred {@link ClickHandler#runClickAction} after the data
 * confirmation dialog invokes its "confirm" callback.
 */
public final class ClickRetryTask implements Runnable {
    /**
     * Holds the handler and the click type chosen before the dialog opened.
     */
    public final ConfirmCallback callback;

    public ClickRetryTask(ConfirmCallback proxy) {
        this.callback = proxy;
    }

    @Override
    public final void run() {
        ConfirmCallback proxy = this.callback;
        // Runs on the executor thread, not on the thread that delivered the dialog result.
        proxy.handler.runClickAction(proxy.resultCode);
    }
}
