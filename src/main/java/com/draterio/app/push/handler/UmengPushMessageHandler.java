/*
 * Builds the status bar notification for incoming push messages. A message whose builder_id is 1
 * gets the SDK's default notification, and every other id gets a custom RemoteViews layout showing
 * the message title and text. On Android O and later it first registers a high-importance channel
 * and builds the notification on that channel. The file also holds a static helper that sets a
 * launcher badge count through a launcher content provider, using the launcher class name from
 * AnalysisUtils.
 */
package com.draterio.app.push.handler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.draterio.app.push.R;
import com.draterio.app.push.util.AnalysisUtils;
import com.draterio.app.push.util.BadgeUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushMessageHandler extends UmengMessageHandler {
    /**
     * 可以根据builder_id指定不同的样式进行展示
     *
     * @param context
     * @param uMessage
     * @return
     */
    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        // Only id 1 falls through to the default, so ids 0 and 2 both take the custom layout.
        if (uMessage.builder_id != 1) {
            return createNotification(context, uMessage);
        }
        return super.getNotification(context, uMessage);
    }

    /**
     * The channel is created again for every message. Once a channel with this id exists, Android
     * keeps its existing settings rather than applying the ones set here.
     */
    private Notification createNotification(Context context, UMessage uMessage) {
        Log.e("lcc", "----推送---builder_id----" + uMessage.builder_id);
        Log.e("lcc", "----推送---title----" + uMessage.title);
        Log.e("lcc", "----推送---targetUrl----" + uMessage.extra.get("targetUrl"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean use_channel = false;
        // Channels exist only from API 26. Below that, use_channel stays false and the builder is
        // made without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            use_channel = true;
            NotificationChannel channel = new NotificationChannel("内容推荐", "内容推荐", NotificationManager.IMPORTANCE_HIGH);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            BadgeUtils.setCount(1, context);
            // If the service lookup returns null, registration is skipped, but the builder below
            // still names the channel.
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // This replaces the channel-less builder, so on O and later the notification is tied to
        // the channel created above.
        if (use_channel) builder = new NotificationCompat.Builder(context, "内容推荐");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        // setContent swaps in the custom view, so the title and text are written into that view
        // rather than into the builder.
        builder.setContent(remoteViews);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(uMessage.ticker);
        builder.setAutoCancel(true);
        // The number shown is fixed at 1, whatever the number of pending messages.
        builder.setNumber(1);

        // The status bar icon is the app's own icon from ApplicationInfo, separate from the images
        // set inside the custom view.
        builder.setSmallIcon(context.getApplicationInfo().icon);
        remoteViews.setImageViewResource(R.id.notification_large_icon, getSmallIconId(context, uMessage));
        remoteViews.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));

        remoteViews.setTextViewText(R.id.notification_title, uMessage.title);
        remoteViews.setTextViewText(R.id.notification_text, uMessage.text);

        return builder.build();
    }

    //华为角标
    private static boolean setHuaweiBadge(int count, Context context) {
        // Returns false if no launcher class name is found or if the provider call throws. It
        // returns true only after the call has been made.
        try {
            String launcherClassName = AnalysisUtils.getLauncherClassName(context);
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", launcherClassName);
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
