package cj.mobile.adky.executor;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CallerRunsLogPolicy implements RejectedExecutionHandler {
    // Rejected tasks are run on the calling thread unless the executor is shut down.
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Objects.toString(r);
        Thread.currentThread().getId();
        if (!e.isShutdown()) {
            r.run();
        }
    }
}
