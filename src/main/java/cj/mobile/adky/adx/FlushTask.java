/*
 * Runs a deferred flush for its RequestBatcher: it first clears the owner's scheduled-flush flag,
 * then forces a flush.
 */
package cj.mobile.adky.adx;

// 批量上报的定时任务包裹类
public final class FlushTask implements Runnable {
    public final RequestBatcher owner;

    public FlushTask(RequestBatcher owner) {
        this.owner = owner;
    }

    // 清除调度标记后强制上报
    @Override
    public final void run() {
        owner.flushScheduled.set(false);
        owner.flush(true);
    }
}
