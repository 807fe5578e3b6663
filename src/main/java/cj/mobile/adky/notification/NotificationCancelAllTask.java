/*
 * Runnable that removes every notification this app has posted, using the manager held by the
 * controller; any failure is caught and dropped.
 */
package cj.mobile.adky.notification;

import android.app.NotificationManager;

public final class NotificationCancelAllTask implements Runnable {

    public final NotificationController controller;

    public NotificationCancelAllTask(NotificationController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            NotificationManager notificationManager = controller.notificationManager;
            // The manager is null when the controller was created with a null context.
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
