/*
 * Scheduler task that, when it runs, fails an AdLoadTask with error 20001 "Load timeout!". It
 * reports false for isMainThread.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.scheduler.Task;

/**
 * 超时任务
 */
public final class TimeoutTask implements Task {
    public final AdLoadTask loader;

    public TimeoutTask(AdLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdLoadTask loader = this.loader;
        String sourceTag = loader.sourceTag;
        int loadStrategy = loader.loadStrategy;
        loader.fail(new AdErrorInfo("20001", "Load timeout!"));
    }

    @Override
    public final boolean isMainThread() {
        return false;
    }
}
