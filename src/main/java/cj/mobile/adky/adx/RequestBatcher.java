/*
 * Collects queued requests under the instance lock and hands them to the subclass's dispatch in
 * batches. enqueue adds each request, then flushes either everything or one full batch, depending
 * on readiness, the immediate flag and the configured flush delay. A delayed flushTask is posted
 * on the shared handler for the first non-immediate request. flushScheduled marks that window as
 * open. Whenever items becomes empty, the flag is reset and the timer removed.
 */
package cj.mobile.adky.adx;

import android.content.Context;
import android.os.Handler;

import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.entity.QueuedRequest;
import cj.mobile.adky.settings.AppConfig;
import cj.mobile.adky.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 合并请求，批量上报。
 * 子类实现 {@code dispatch} 决定具体上报方式。
 */
public abstract class RequestBatcher {

    public final Handler handler;
    public final ArrayList<QueuedRequest> items = new ArrayList<>();
    public final AtomicBoolean flushScheduled = new AtomicBoolean(false);
    public final FlushTask flushTask = new FlushTask(this);

    public RequestBatcher(Context ctx) {
        Context app = ctx.getApplicationContext();
        AppContextHolder.getInstance().prepare();
        handler = TaskExecutor.getInstance().getHandler();
    }

    public final synchronized void enqueue(QueuedRequest q, boolean immediate) {
        // Before the context holder is ready nothing is flushed, so requests accumulate until a
        // later enqueue after readiness flushes them.
        if (!AppContextHolder.getInstance().ready) {
            // 尚未就绪时只入队，不上报
            items.add(q);
        } else {
            if (immediate) {
                items.add(q);
                flush(true);
            } else {
                AppConfig appConfig = ConfigManager.getInstance().getConfig();
                boolean flushAll = true;
                // compareAndSet succeeds only for the first non-immediate request since items was
                // last emptied; later requests only try to cut a full batch.
                if (flushScheduled.compareAndSet(false, true)) {
                    // 首次入队：配置了延迟时定时刷盘，否则立即全部上报
                    if (appConfig.flushDelayMillis > 0L && handler != null) {
                        handler.removeCallbacks(flushTask);
                        handler.postDelayed(flushTask, appConfig.flushDelayMillis);
                        flushAll = false;
                    }
                } else {
                    flushAll = false;
                }
                items.add(q);
                flush(flushAll);
            }
        }
    }

    public final synchronized void flush(boolean force) {
        if (force) {
            // dispatch receives a copy, so clearing items afterwards does not empty the list
            // handed out.
            ArrayList<QueuedRequest> tmp = new ArrayList<>();
            tmp.addAll(items);
            if (tmp.size() > 0) {
                dispatch(tmp);
            }
            items.clear();
        } else {
            AppConfig appConfig = ConfigManager.getInstance().getConfig();
            ArrayList<QueuedRequest> tmp = new ArrayList<>();
            int batchSize = appConfig.batchSize;
            if (items.size() >= batchSize) {
                // 取出前 batchSize 条，倒序组成一批
                for (int i = batchSize - 1; i >= 0; i--) {
                    // Removing from the highest index down keeps the lower indices valid: with
                    // batchSize 3 and items [a,b,c,d] the batch is [c,b,a] and d stays queued. A
                    // batchSize of 0 or less dispatches nothing.
                    tmp.add(items.get(i));
                    items.remove(i);
                }
                if (tmp.size() > 0) {
                    dispatch(tmp);
                }
            }
        }
        if (items.isEmpty()) {
            if (handler != null) {
                handler.removeCallbacks(flushTask);
            }
            flushScheduled.set(false);
        }
    }

    /** 子类实现：把一批请求派发出去。 */
    public abstract void dispatch(ArrayList<QueuedRequest> requests);
}
