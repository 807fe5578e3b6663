/*
 * Runnable that removes an ad item's notification and forgets its stored state, so the next update
 * for that item starts over with a fresh id, builder and progress.
 */
package cj.mobile.adky.notification;

import cj.mobile.adky.download.AdItem;

public final class NotificationCancelTask implements Runnable {

    public final NotificationController controller;

    public final AdItem info;

    public NotificationCancelTask(NotificationController controller, AdItem info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            // The lookup goes through getNotificationState, which creates a state (new channel,
            // incremented counter) if the item had none.
            NotificationState state = NotificationController.getNotificationState(controller, info);
            controller.notificationManager.cancel(state.notificationId);
            controller.notificationStates.remove(info.uniqueId);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
