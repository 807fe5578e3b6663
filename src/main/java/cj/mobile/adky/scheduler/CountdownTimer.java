/*
 * Pausable countdown that runs a callback once its remaining time has passed across resumed
 * periods. It is created stopped and starts only on resume. Time is measured with elapsedRealtime,
 * and expiry is a TimeoutTask scheduled on the shared HandlerScheduler.
 */
package cj.mobile.adky.scheduler;

import android.os.SystemClock;

public final class CountdownTimer {

    public final Runnable callback;

    public boolean running = false;
    public long remaining;
    public long startTime;

    public final HandlerScheduler scheduler;
    public final TimeoutTask timeoutTask;

    public CountdownTimer(long duration, Runnable callback) {
        this.scheduler = SchedulerHolder.getScheduler();
        this.timeoutTask = new TimeoutTask(this);
        this.remaining = duration;
        this.callback = callback;
    }

    public final synchronized void pause() {
        if (running) {
            running = false;
            // Subtracts the time run since the last resume, clamped at 0. Example: 5000 ms left
            // and a pause after 2000 ms leaves 3000.
            remaining = Math.max(0, remaining - (SystemClock.elapsedRealtime() - startTime));
            scheduler.cancel(timeoutTask);
        }
    }

    public final synchronized void resume() {
        if (remaining >= 0 && !running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
            scheduler.schedule(timeoutTask, remaining);
        }
    }

    public final synchronized void cancel() {
        running = false;
        scheduler.cancel(timeoutTask);
        // -1 marks the timer spent, so resume will not restart it; TimeoutTask sets the same value
        // on expiry.
        remaining = -1;
    }

}
