/*
 * Runnable that queues a cancel of the item's notification and then a forced update at 0 of 100,
 * so the unchanged-progress check cannot skip it.
 */
package cj.mobile.adky.notification;

import cj.mobile.adky.download.AdItem;

public final class NotificationStartTask implements Runnable {

    public final NotificationController controller;
    public final AdItem info;

    public NotificationStartTask(NotificationController controller, AdItem info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        controller.cancelNotification(info);
        controller.updateProgress(info, 0, 100, true);
    }
}
