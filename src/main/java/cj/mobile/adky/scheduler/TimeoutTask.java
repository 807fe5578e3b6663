/*
 * Expiry task for a CountdownTimer, scheduled off the main thread. It marks the timer stopped and
 * spent, then hands the callback on.
 */
package cj.mobile.adky.scheduler;

import cj.mobile.adky.executor.TaskExecutor;

public final class TimeoutTask implements Task {

    public final CountdownTimer timer;

    public TimeoutTask(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final boolean isMainThread() {
        return false;
    }

    @Override
    public final void run() {
        timer.running = false;
        timer.remaining = -1;
        // The callback runs on TaskExecutor, not on the scheduler's thread.
        TaskExecutor.getInstance().execute(timer.callback);
    }

}
