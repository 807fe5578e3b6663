/*
 * Creates one shared pool on the first getExecutor call and returns that same instance on every
 * later call.
 */
package cj.mobile.adky.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static ThreadPoolExecutor executor;

    public static ExecutorService getExecutor() {
        if (null == executor) {
            // With zero core threads and a SynchronousQueue, a seventh concurrent task is rejected
            // and handed to CallerRunsLogPolicy; idle threads end after 60 seconds.
            executor = new ThreadPoolExecutor(
                    0,
                    6,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    new PoolThreadFactory(),
                    new CallerRunsLogPolicy()
            );
        }

        return executor;
    }
}
