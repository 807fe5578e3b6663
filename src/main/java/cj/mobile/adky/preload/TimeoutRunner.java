/*
 * Submits a VideoParseTask, built from this runner and the pool, to a new two-thread pool. It then
 * waits on the pool object for up to 5000 ms, ending early if another thread notifies it, and
 * stops the pool with shutdownNow. Errors during the wait are ignored.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.model.AdConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TimeoutRunner implements Runnable {
    public final AdConfig ad;

    public TimeoutRunner(AdConfig ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.submit(new VideoParseTask(this,executor));
        try {
            synchronized (executor){
                executor.wait(5000);
            }
            executor.shutdownNow();
        } catch (Throwable t) {
            //ignore
        }
    }

}
