/*
 * Submits a VideoMetadataTask to a new two-thread pool and waits on the pool object until that
 * task notifies it. It then stops the pool with shutdownNow and advances the loader to stage 4,
 * and it also advances to stage 4 if the wait throws.
 */
package cj.mobile.adky.preload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频预处理任务
 * 在线程池中解析视频尺寸，最多等待两秒
 */
public final class VideoPreloadTask implements Runnable {
    public final AdLoadTask loader;

    public VideoPreloadTask(AdLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.submit(new VideoMetadataTask(this, executor));
        try {
            synchronized (executor){
                executor.wait(2000);
            }
            executor.shutdownNow();
            loader.advanceStage(4);
        } catch (Throwable t) {
            loader.advanceStage(4);
        }
    }

}
