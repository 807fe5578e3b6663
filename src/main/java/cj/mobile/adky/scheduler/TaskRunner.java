/*
 * Runs a scheduled Task on the executor, then removes it from the scheduler's pending map.
 */
package cj.mobile.adky.scheduler;

public final class TaskRunner implements Runnable {

    public final HandlerScheduler scheduler;
    public final Task task;

    public TaskRunner(HandlerScheduler scheduler, Task task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // In finally, so the entry is removed even when the task throws.
            scheduler.pending.remove(task);
        }
    }

}
