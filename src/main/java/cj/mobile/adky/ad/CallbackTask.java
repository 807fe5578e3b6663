/*
 * Runnable that dispatches the held ClickFlowTask's click to that task's ClickHandler, reached
 * through the owning DownloadResultListener.
 */
package cj.mobile.adky.ad;

public final class CallbackTask implements Runnable {
    public final DownloadResultListener owner;

    public CallbackTask(DownloadResultListener downloadResultListener) {
        this.owner = downloadResultListener;
    }

    @Override
    public final void run() {
        ClickFlowTask clickFlowTask = this.owner.holder;
        ClickHandler.dispatchClick(clickFlowTask.clickHandler, clickFlowTask.adInfo);
    }
}
