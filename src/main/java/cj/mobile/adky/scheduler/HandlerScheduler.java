/*
 * Runs Tasks after a delay. A task that asks for the main thread runs through a main-looper
 * Handler; any other task runs on the shared scheduled executor from TaskExecutor. Off-main tasks
 * are wrapped in a TaskRunner, and their futures are kept in pending, keyed by task. cancel uses
 * that map to find the future, and TaskRunner drops the entry when the task ends.
 */
package cj.mobile.adky.scheduler;

import android.os.Handler;
import android.os.Looper;

import cj.mobile.adky.executor.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description: Scheduler 的 Handler 实现
 */
public final class HandlerScheduler implements Scheduler {

    public final Handler mainHandler;
    public final ScheduledThreadPoolExecutor executor;
    /**
     * Holds one future per task, so scheduling the same off-main task again replaces the tracked
     * future.
     */
    public final ConcurrentHashMap<Task, ScheduledFuture<?>> pending;

    public HandlerScheduler() {
        this.executor = TaskExecutor.getInstance().getScheduledExecutor();
        this.pending = new ConcurrentHashMap<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void schedule(final Task task, final long delayMillis) {
        if (task == null) {
            return;
        }
        if (task.isMainThread()) {
            mainHandler.postDelayed(task, delayMillis);
        } else {
            // If the executor refuses the task, the error is swallowed and the task never runs.
            try {
                final TaskRunner runner = new TaskRunner(this, task);
                ScheduledFuture<?> future = executor.schedule(runner, delayMillis, TimeUnit.MILLISECONDS);
                pending.put(task, future);
            } catch (Throwable e) {
                // pass
            }
        }
    }

    @Override
    public final void cancel(final Task task) {
        try {
            if (mainHandler != null && task != null) {
                if (task.isMainThread()) {
                    // Removes every queued post of this runnable from the main handler.
                    mainHandler.removeCallbacks(task);
                }
            }
            if (task != null && !task.isMainThread()) {
                ScheduledFuture<?> future = pending.remove(task);
                if (future != null) {
                    // Passing true interrupts the task if it has already started.
                    future.cancel(true);
                }
            }
        } catch (Throwable e) {
            // pass
        }
    }

}
