/*
 * Mutable record for one item's notification: its id, reused builder, last shown percentage (-1
 * when none) and last bound status.
 */
package cj.mobile.adky.notification;

import androidx.core.app.NotificationCompat;

import cj.mobile.adky.download.AdStatus;

public final class NotificationState {
    public int progress;

    public int notificationId;

    public NotificationCompat.Builder builder;

    public AdStatus status;

    public NotificationState() {
    }
}
