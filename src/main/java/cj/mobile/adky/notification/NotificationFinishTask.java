/*
 * Runnable that queues a cancel of the item's notification and then a forced update at 100 of 100;
 * force makes it post even if 100 was already shown.
 */
package cj.mobile.adky.notification;

import cj.mobile.adky.download.AdItem;

public final class NotificationFinishTask implements Runnable {

    public final NotificationController controller;
    public final AdItem info;

    public NotificationFinishTask(NotificationController controller, AdItem info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        controller.cancelNotification(info);
        controller.updateProgress(info, 100, 100, true);
    }
}
