/*
 * Renders one notification update for an ad item. It fetches or creates the item's state, rebinds
 * intents if the status changed, picks text, progress bar and dismissability from the status, and
 * posts the result. For in-progress statuses a percentage is stored in the state, and a non-forced
 * update is dropped when it matches the stored value. The builder is kept in the state and reused,
 * so settings a run does not touch carry over from earlier runs. Any exception, including a
 * missing resource, ends the run without posting.
 */
package cj.mobile.adky.notification;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.AdStatus;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class NotificationUpdateTask implements Runnable {
    public final NotificationController controller;

    public final AdItem info;

    public final long progress;
    public final long total;
    public final boolean force;


    public NotificationUpdateTask(long progress, long total, AdItem info, NotificationController controller, boolean force) {
        this.controller = controller;
        this.info = info;
        this.progress = progress;
        this.total = total;
        this.force = force;
    }

    @Override
    public final void run() {
        try {
            // This recreates the manager if the controller has none. It stays null when the
            // context is null, and notify below then throws into the catch.
            if (controller.notificationManager == null) {
                controller.notificationManager = NotificationController.createNotificationManager(controller.context);
            }

            NotificationState state = NotificationController.getNotificationState(controller, info);
            NotificationCompat.Builder builder = state.builder;

            NotificationController.bindIntents(controller, info, builder, state);

            int lastProgress = state.progress;
            // displayMode 2 starts out dismissable. INSTALLED and FAIL force dismissable, IDLE and
            // LOADING force ongoing, and FINISH and PAUSE keep this starting value.
            boolean needClose = info.displayMode == 2;
            boolean indeterminate;
            int progressValue;
            String text;

            // Terminal statuses set fixed text and progress, skip the duplicate check, and leave
            // state.progress unchanged.
            if (info.status == AdStatus.INSTALLED) {
                text = controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_click_to_open", "string"));
                needClose = true;
                progressValue = 0;
                indeterminate = false;
            } else if (info.status == AdStatus.FINISH) {
                text = controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_click_to_install", "string"));
                progressValue = 100;
                indeterminate = false;
            } else if (info.status == AdStatus.FAIL) {
                text = controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_click_to_retry", "string"));
                needClose = true;
                progressValue = 0;
                indeterminate = false;
            } else {
                text = "default";
                // The bar is indeterminate unless total is positive and progress lies between 0
                // and total; for example total 0 or progress -1 makes it indeterminate.
                indeterminate = !(total > 0 && progress >= 0 && progress <= total);
                if (!indeterminate) {
                    int updateProgressValue = 0;
                    if (total > 0) {
                        // Example: progress 512 of total 2048 gives 512/2048*100 = 25. The int
                        // cast truncates, so 2047 of 2048 gives 99, not 100.
                        int rst = (int) (1.0f * progress / total * 100);
                        // negative values are treated as 0, values above 100 are capped
                        if (rst >= 0) {
                            updateProgressValue = rst > 100 ? 100 : rst;
                        }
                    }
                    // Ignore same progress
                    if (!force && lastProgress == updateProgressValue) {
                        // Only a forced update, or one whose percentage differs from the stored
                        // one, gets past here. After an indeterminate run the stored -1 matches no
                        // percentage, so the next real percentage always posts.
                        return;
                    }

                    state.progress = updateProgressValue;
                    progressValue = updateProgressValue;
                } else {
                    state.progress = -1;
                    progressValue = 0;
                }

                // IDLE, PAUSE and LOADING replace the placeholder text; any other status that
                // reaches this branch keeps "default".
                if (info.status == AdStatus.IDLE) {
                    needClose = false;
                    text = info.type == 2 ? controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_waiting_for_download", "string")) : controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_waiting_for_download_or_pause", "string"));
                } else if (info.status == AdStatus.PAUSE) {
                    text = controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_continue_to_download", "string"));
                } else if (info.status == AdStatus.LOADING) {
                    // Indeterminate loading shows a fixed text. Otherwise type 2 uses the plain
                    // download string and other types the download-or-pause string, each formatted
                    // with the percentage as text.
                    text = indeterminate ? "下载中…" : info.type == 2 ? controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_in_download", "string"), String.valueOf(progressValue)) : controller.context.getResources().getString(DeviceUtils.getResourceId(controller.context, "notification_in_download_or_pause", "string"), String.valueOf(progressValue));
                    needClose = false;
                }
            }
            // Only LOADING sets the progress bar; other statuses keep whatever bar the reused
            // builder last had.
            if (info.status == AdStatus.LOADING) {
                if (indeterminate) {
                    builder = builder.setProgress(0, 0, true);
                } else {
                    builder = builder.setProgress(100, progressValue, false);
                }
            }
            builder.setContentText(text).setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            // Update ongoing state based on display mode
            if (needClose) {
                // Close mode: not ongoing
                builder.setOngoing(false).setAutoCancel(true);
            } else {
                // Display mode: ongoing
                builder.setOngoing(true).setAutoCancel(false);
            }

            NotificationManager notificationManager = controller.notificationManager;
            int notificationId = state.notificationId;
            Notification notification = builder.build();
            // Posting under the same id replaces this item's earlier notification instead of
            // adding another.
            notificationManager.notify(notificationId, notification);
            VdsAgent.onNotify(notificationManager, notificationId, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
