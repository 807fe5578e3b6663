/*
 * Runnable that removes one notification by id through the controller's manager and swallows any
 * failure.
 */
package cj.mobile.adky.notification;

public final class NotificationCancelIdTask implements Runnable {

    public final NotificationController controller;

    public final int notificationId;

    public NotificationCancelIdTask(NotificationController controller, int notificationId) {
        this.controller = controller;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        try {
            // A null manager throws here and is caught, so the task then does nothing.
            controller.notificationManager.cancel(notificationId);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
