/*
 * Returns a new TkvStore on each call. On the first call only, it points the key-value store
 * globals at the TaskExecutor's executor, when one exists, and at a LogListener.
 */
package cj.mobile.adky.storage;

import cj.mobile.adky.keyvalue.StoreConfig;
import cj.mobile.adky.kvstore.KvStoreGlobals;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.thread.ThreadConfig;

import java.util.concurrent.ExecutorService;

/** 创建 {@link TkvStore}；首次调用时配置存储线程池与日志。 */
public abstract class StoreFactory {

    /**
     * Volatile so a thread that reads true also sees the globals written before it.
     */
    public static volatile boolean initialized = false;

    /** 按 {@link StoreConfig} 中的配置打开。 */
    public static TkvStore open(StoreConfig config) {
        if (!initialized) {
            synchronized (StoreFactory.class) {
                if (!initialized) {
                    // The flag is set after configuring, and the lock lets only one first call
                    // run this block.
                    ThreadConfig threadConfig = TaskExecutor.getInstance().threadConfig;
                    ExecutorService storeExecutor = null;
                    if (threadConfig != null) {
                        storeExecutor = threadConfig.getExecutor();
                    }
                    // Without an executor, the existing KvStoreGlobals.executor value is left
                    // unchanged.
                    if (storeExecutor != null) {
                        KvStoreGlobals.executor = storeExecutor;
                    }
                    KvStoreGlobals.logger = new LogListener();
                    initialized = true;
                }
            }
        }
        return new TkvStore(config);
    }
}
