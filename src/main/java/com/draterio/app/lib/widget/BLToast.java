package com.draterio.app.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's short toast. Callable from any thread: off the main thread the toast is posted to it.
 * A null context or an empty message shows nothing.
 */
public class BLToast {

    private static final int NO_GRAVITY = -1;
    private static Toast sToast;

    public static void showToast(Context context, String message) {
        showToast(context, message, NO_GRAVITY, 0, 0);
    }

    /**
     * The toast placed by gravity and offsets in pixels, as {@link Toast#setGravity}.
     */
    public static void showToast(Context context, String message, int gravity, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, message, gravity, xOffset, yOffset);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(appContext, message, gravity, xOffset, yOffset));
        }
    }

    /**
     * A new message replaces the one still showing instead of queueing behind it.
     */
    private static void show(Context context, String message, int gravity, int xOffset, int yOffset) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (gravity != NO_GRAVITY) {
            sToast.setGravity(gravity, xOffset, yOffset);
        }
        sToast.show();
    }
}
