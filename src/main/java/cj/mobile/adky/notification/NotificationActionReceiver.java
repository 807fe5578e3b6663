/*
 * Receives the broadcast sent when a download notification is dismissed and passes the item's
 * unique id and status text to AdLoader; NotificationController registers it for that action.
 */
package cj.mobile.adky.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.loader.AdLoader;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // 安全处理intent为空的情况
        if (intent == null) {
            return;
        }
        intent.getStringExtra("adky_broadcast_receiver_extra_url");
        String extra_unique_id = intent.getStringExtra("adky_broadcast_receiver_extra_unique_id");
        String extra_request_status = intent.getStringExtra("adky_broadcast_receiver_extra_request_status");
        intent.getIntExtra("adky_broadcast_receiver_extra_notification_id", -1);
        try {
            // Either extra is null if the sender left it out. Any exception from the loader is
            // swallowed, so a dismissal never crashes the receiver.
            AdLoader.getInstance(context).onNotificationAction(extra_unique_id, extra_request_status);
        } catch (Throwable ignored) {
        }
    }
}
