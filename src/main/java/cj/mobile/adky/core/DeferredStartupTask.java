/*
 * Runs deferred startup work only when DeviceUtils.isAvailable reports the context available. It
 * resends pending recorded requests, replays the pending events held by EventQueue, then may
 * schedule a ReportCheckTask on the shared TaskExecutor. SsidResetReceiver creates and schedules
 * one of these on each broadcast it receives.
 */
package cj.mobile.adky.core;

import android.content.Context;

import cj.mobile.adky.adx.LogManager;
import cj.mobile.adky.adx.ReportCheckTask;
import cj.mobile.adky.adx.RequestRecorder;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.queue.EventQueue;
import cj.mobile.adky.report.ReportEvent;
import cj.mobile.adky.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeferredStartupTask implements Runnable {

    public final Context context;

    public DeferredStartupTask(Context context) {
        this.context = context;
    }

    public void run() {
        boolean available = DeviceUtils.isAvailable(this.context);
        if (available) {
            RequestRecorder.getInstance().resendPending();
            // Resends every queued report event
            EventQueue queue = EventQueue.getInstance();
            // Loading and copying happen while holding the queue's monitor, so pendingEvents
            // cannot change under the copy. Any Throwable from loading or reporting is swallowed:
            // it stops the remaining replays but not the log check below.
            synchronized (queue) {
                try {
                    queue.loadPending();
                    List list = null;
                    if (queue.pendingEvents != null) {
                        // The loop walks a copy, so report can change pendingEvents without
                        // breaking the iteration. A null or empty list skips reporting entirely.
                        list = Collections.synchronizedList(new ArrayList<>(queue.pendingEvents));
                    }
                    if (list != null && list.size() > 0) {
                        for (ReportEvent event : (List<ReportEvent>) list) {
                            queue.report(event, true);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            LogManager logManager = LogManager.getInstance();
            // The check task is scheduled only when LogManager has a context, integration is
            // marked valid and that context is also available.
            if (logManager.context != null && (AppContextHolder.getInstance().integrationValid && DeviceUtils.isAvailable(logManager.context))) {
                TaskExecutor.getInstance().schedule(new ReportCheckTask(logManager), 0L, 13);
            }
        }
    }
}
