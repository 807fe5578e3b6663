/*
 * Process-wide, lazily created scheduler that forwards to one HandlerScheduler. getScheduler hands
 * out that instance directly, as CountdownTimer uses it.
 */
package cj.mobile.adky.scheduler;

public final class SchedulerHolder implements Scheduler {

    public static volatile SchedulerHolder instance = null;

    public final HandlerScheduler scheduler;

    public SchedulerHolder() {
        this.scheduler = new HandlerScheduler();
    }

    public static SchedulerHolder getInstance() {
        if (instance == null) {
            synchronized (SchedulerHolder.class) {
                if (instance == null) {
                    instance = new SchedulerHolder();
                }
            }
        }
        return instance;
    }

    public static HandlerScheduler getScheduler() {
        return getInstance().scheduler;
    }

    @Override
    public final void schedule(Task task, long delay) {
        // A null task passes through here and HandlerScheduler ignores it, while cancel drops null
        // itself.
        this.scheduler.schedule(task, delay);
    }

    @Override
    public final void cancel(Task task) {
        if (task != null) {
            this.scheduler.cancel(task);
        }
    }

}
