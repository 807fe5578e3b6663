/*
 * Runnable that can first cancel an item's notification and then queues a non-forced progress
 * update, which is dropped when the percentage has not changed.
 */
package cj.mobile.adky.notification;

import cj.mobile.adky.download.AdItem;

public final class NotificationProgressTask implements Runnable {
    public final NotificationController controller;
    public final boolean cancelFirst;
    public final AdItem info;
    public final long progress;
    public final long total;

    public NotificationProgressTask(long progress, long total, AdItem info, NotificationController controller, boolean cancelFirst) {
        this.controller = controller;
        this.cancelFirst = cancelFirst;
        this.info = info;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        // The cancel is itself queued on TaskExecutor, and so is the update that follows it.
        if (cancelFirst) {
            controller.cancelNotification(info);
        }

        controller.updateProgress(info, progress, total, false);
    }
}
