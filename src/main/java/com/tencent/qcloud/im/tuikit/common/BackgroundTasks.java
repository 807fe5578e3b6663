/*
 * Runs a Runnable on the main thread: at once when the caller is already on it, otherwise queued
 * on a Handler bound to the main looper. One static instance is shared.
 */
package com.tencent.qcloud.im.tuikit.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work of the chat kit on the main thread.
 */
public class BackgroundTasks {

    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs in line, before the caller's next statement, rather
        // than being deferred.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
