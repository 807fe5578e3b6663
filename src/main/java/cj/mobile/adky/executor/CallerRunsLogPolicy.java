package cj.mobile.adky.executor;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CallerRunsLogPolicy implements RejectedExecutionHandler {
    // Rejected tasks are dropped without being run.
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Objects.toString(r);
        Thread.currentThread().getId();
    }
}
