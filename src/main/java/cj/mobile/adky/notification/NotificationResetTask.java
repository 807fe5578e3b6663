/*
 * Runnable that queues a cancel of the item's notification and then a forced update at 0 of 100,
 * the same steps as NotificationStartTask.
 */
package cj.mobile.adky.notification;

import cj.mobile.adky.download.AdItem;

public final class NotificationResetTask implements Runnable {

    public final NotificationController controller;
    public final AdItem info;

    public NotificationResetTask(NotificationController controller, AdItem info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        controller.cancelNotification(info);
        controller.updateProgress(info, 0, 100, true);
    }
}
