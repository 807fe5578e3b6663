/*
 * Shows and updates one status-bar notification per downloading ad item, keyed by the item's
 * uniqueId. Callers get the singleton from getInstance and call updateProgress or
 * cancelNotification. Each call posts a NotificationUpdateTask or NotificationCancelTask to
 * TaskExecutor, and those tasks work on the shared manager and state map through the static
 * helpers. getNotificationState lazily builds a channel, builder and id for each item, and
 * bindIntents attaches click and dismiss intents whenever the item's status changes. Dismissals
 * come back as a broadcast to the receiver registered in the constructor.
 */
package cj.mobile.adky.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cj.mobile.adky.dlopt.common.NotificationBroadcastReceiver;
import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.task.TaskExecutor;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

public final class NotificationController {

    public final Context context;
    /**
     * Not final because NotificationUpdateTask recreates it when it is null.
     */
    public NotificationManager notificationManager;
    /**
     * Maps AdItem.uniqueId to its NotificationState; getNotificationState adds entries and
     * NotificationCancelTask removes them.
     */
    public final HashMap notificationStates;
    public volatile static NotificationController instance;
    /**
     * Source of notification ids: it is incremented before each new state, so the first item gets
     * id 1, and ids are not handed out again after a cancel.
     */
    public int notificationCount;

    public NotificationController(Context context) {
        NotificationActionReceiver receiver = new NotificationActionReceiver();
        this.context = context;
        notificationManager = createNotificationManager(context);
        notificationStates = new HashMap<>();

        // Registers the dismiss receiver for the same action that the delete intents in
        // bindIntents carry. On API 33 and above it is registered as not exported, and those
        // delete intents are limited to this package. Registration errors are ignored.
        try {
            IntentFilter filter = new IntentFilter("adky_action_notification_cannel");
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static NotificationState getNotificationState(NotificationController controller, AdItem info) {
        // Returns the stored state for the item, or builds and stores a new one; info must be
        // non-null.
        NotificationState state = (NotificationState) controller.notificationStates.get(info.uniqueId);

        if (state == null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(controller.context, info.uniqueId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above each item gets its own silent channel whose id and name
                    // are the item's uniqueId, which matches the builder's channel id.
                    NotificationChannel notificationChannel = new NotificationChannel(info.uniqueId, info.uniqueId,
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setSound(null, null);
                    controller.notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            controller.notificationCount++;
            // New notifications start ongoing and not auto-cancelled; NotificationUpdateTask
            // changes this when a status should be dismissable.
            builder.setOngoing(true).setSound(null).setPriority(NotificationCompat.PRIORITY_DEFAULT).setOnlyAlertOnce(true).setAutoCancel(false);

            try {
                // The app's launcher icon is used as the small icon, with the drawable named
                // core_icon_close as fallback if the lookup fails.
                builder.setSmallIcon(controller.context.getPackageManager()
                        .getApplicationInfo(controller.context.getPackageName(), PackageManager.GET_META_DATA).icon);
            } catch (Throwable e) {
                e.printStackTrace();
                builder.setSmallIcon(DeviceUtils.getResourceId(controller.context, "core_icon_close", "drawable"));
            }

            builder.setContentTitle(info.title);
            if (info.icon != null) {
                builder.setLargeIcon(info.icon);
            }
            state = new NotificationState();
            state.notificationId = controller.notificationCount;
            state.builder = builder;
            // -1 means no percentage has been shown yet, so the first determinate update is never
            // skipped as a duplicate.
            state.progress = -1;
            controller.notificationStates.put(info.uniqueId, state);
        }

        return state;
    }

    public static NotificationManager createNotificationManager(Context context) {
        if (context == null) {
            return null;
        }

        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Queues an asynchronous update for the item and does nothing for a null item or one without a
     * URL. force makes the update post even when the percentage is unchanged.
     */
    public final synchronized void updateProgress(AdItem info, long progress, long total, boolean force) {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        NotificationUpdateTask progressTask = new NotificationUpdateTask(progress, total, info, this, force);
        TaskExecutor.getInstance().execute(progressTask);
    }

    /**
     * New click and dismiss PendingIntents are attached only when the item's status differs from
     * the one last bound, so repeated progress updates keep the existing intents.
     */
    public static void bindIntents(NotificationController controller, AdItem info, NotificationCompat.Builder builder, NotificationState state) {
        // Bind status change intents
        if (state.status == null || state.status != info.status) {
            state.status = info.status;

            // Create click intent
            Intent buttonIntent = new Intent("adky_action_notification_click");
            // Both intents carry the same extras. The click intent is explicit to
            // NotificationBroadcastReceiver, while the dismiss intent reaches the receiver
            // registered in the constructor through its action.
            buttonIntent.putExtra("adky_broadcast_receiver_extra_unique_id", info.uniqueId);
            buttonIntent.putExtra("adky_broadcast_receiver_extra_url", info.url);
            buttonIntent.putExtra("adky_broadcast_receiver_extra_request_status", info.status.toString());
            buttonIntent.putExtra("adky_broadcast_receiver_extra_notification_id", state.notificationId);
            buttonIntent.setClass(controller.context, NotificationBroadcastReceiver.class);

            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for this
            // request code. FLAG_IMMUTABLE is added on API 31 and above, where a mutability flag
            // is required.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = pendingFlags | PendingIntent.FLAG_IMMUTABLE;
            }
            VdsAgent.onPendingIntentGetBroadcastBefore(controller.context, state.notificationId, buttonIntent, pendingFlags);
            // Both PendingIntents use the notification id as request code; they stay distinct
            // because their actions differ.
            PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(controller.context, state.notificationId,
                    buttonIntent, pendingFlags);
            VdsAgent.onPendingIntentGetBroadcastAfter(controller.context, state.notificationId, buttonIntent, pendingFlags,
                    onClickPendingIntent);

            // Create close intent
            Intent removeIntent = new Intent("adky_action_notification_cannel");
            removeIntent.setPackage(controller.context.getPackageName());
            removeIntent.putExtra("adky_broadcast_receiver_extra_unique_id", info.uniqueId);
            removeIntent.putExtra("adky_broadcast_receiver_extra_url", info.url);
            removeIntent.putExtra("adky_broadcast_receiver_extra_request_status", info.status.toString());
            removeIntent.putExtra("adky_broadcast_receiver_extra_notification_id", state.notificationId);
            int pendingFlags2 = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags2 = pendingFlags2 | PendingIntent.FLAG_IMMUTABLE;
            }
            VdsAgent.onPendingIntentGetBroadcastBefore(controller.context, state.notificationId, removeIntent, pendingFlags2);
            PendingIntent removePendingIntent = PendingIntent.getBroadcast(controller.context, state.notificationId,
                    removeIntent, pendingFlags2);
            VdsAgent.onPendingIntentGetBroadcastAfter(controller.context, state.notificationId, removeIntent, pendingFlags2,
                    removePendingIntent);

            builder.setContentIntent(onClickPendingIntent).setDeleteIntent(removePendingIntent);
        }
    }

    /**
     * Double-checked lazy singleton: the context from the first call is kept, and contexts passed
     * in later calls are ignored.
     */
    public static NotificationController getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationController.class) {
                if (instance == null) {
                    instance = new NotificationController(context);
                }
            }
        }
        return instance;
    }

    public final void cancelNotification(AdItem info) {
        // Skipped for a null item, an empty URL, or a missing manager; the actual removal happens
        // later on TaskExecutor.
        if (info != null && !TextUtils.isEmpty(info.url) && notificationManager != null) {
            NotificationCancelTask cancelTask = new NotificationCancelTask(this, info);
            TaskExecutor.getInstance().execute(cancelTask);
        }
    }

}
