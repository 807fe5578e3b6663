/*
 * Completes one LogManager send. On a ResultData success it trims the sent count of cached lines,
 * clears sending and stores the send time that ReportCheckTask measures against. On failure it
 * only clears sending, so a later check can send again.
 */
package cj.mobile.adky.adx;

import cj.mobile.adky.report.ResultCallback;
import cj.mobile.adky.report.ResultData;
import cj.mobile.adky.utils.ExceptionLogger;

/**
 * 日志上报结果回调
 * 上报成功后裁剪已发送的日志并记录发送时间
 */
public final class AdxResultCallback implements ResultCallback {
    public final LogManager owner;

    public AdxResultCallback(LogManager owner) {
        this.owner = owner;
    }

    /**
     * A success whose payload is not a ResultData leaves sending set and trims nothing.
     */
    @Override
    public final void onSuccess(Object o2) {
        if (o2 instanceof ResultData) {
            this.owner.trimLogs(((ResultData) o2).trimCount);
            LogManager logManager = this.owner;
            logManager.sending = false;
            ExceptionLogger.putLong(logManager.context, "adky_adx_rp_sdk", "LOG_SEND_TIME", System.currentTimeMillis());
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        this.owner.sending = false;
    }

}
