/*
 * Interface for delaying a Task by a number of milliseconds and cancelling it.
 */
package cj.mobile.adky.scheduler;

/**
 * @Description: 调度器
 */
public interface Scheduler {

    void schedule(final Task task, final long delayMillis);

    void cancel(final Task task);

}
