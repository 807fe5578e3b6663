/*
 * Flush check for LogManager. It sends cached logs when the time since the stored LOG_SEND_TIME
 * exceeds flushIntervalMs or lineCount reaches flushThreshold. It sends only when no send is in
 * progress and at least one line is cached.
 */
package cj.mobile.adky.adx;

import android.content.Context;

import cj.mobile.adky.utils.ExceptionLogger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告上报检查任务
 * 超过发送间隔或缓存条数达到阈值时发送缓存日志
 */
public final class ReportCheckTask implements Runnable {
    public final LogManager owner;

    public ReportCheckTask(LogManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Context context = this.owner.context;
            if (context == null) {
                return;
            }
            long lastSendTime = ExceptionLogger.getLong(context, "adky_adx_rp_sdk", "LOG_SEND_TIME");
            long elapsed = System.currentTimeMillis() - lastSendTime;
            AtomicInteger lineCount = this.owner.lineCount;
            // e.g. with a 60000 ms interval and the last send 70000 ms ago, a single cached line
            // is sent; the sending flag, which the result callbacks clear, keeps sends from
            // overlapping.
            if (elapsed > this.owner.flushIntervalMs || (lineCount != null && lineCount.get() >= this.owner.flushThreshold)) {
                lineCount = this.owner.lineCount;
                if (!this.owner.sending && lineCount != null && lineCount.get() > 0) {
                    this.owner.sendCachedLogs();
                }
            }
        } catch (Throwable th) {
        }
    }
}
