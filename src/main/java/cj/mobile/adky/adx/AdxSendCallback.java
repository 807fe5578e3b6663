/*
 * AdCallback form of the LogManager send completion. onData treats its data as the number of lines
 * sent: it trims that many, clears sending and records LOG_SEND_TIME. onError, and any failure
 * inside onData, only clear sending.
 */
package cj.mobile.adky.adx;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.utils.ExceptionLogger;

/**
 * 广告上报结果回调
 * 广告上报结果回调，处理日志上报的成功/失败回调
 */
public final class AdxSendCallback implements AdCallback {
    public final LogManager owner;

    public AdxSendCallback(LogManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCode(int code) {
    }

    /**
     * A null or non-Integer data throws and lands in the catch, so no lines are trimmed and no
     * send time is stored.
     */
    @Override
    public final void onData(int code, Object data) {
        try {
            this.owner.trimLogs(((Integer) data).intValue());
            LogManager logManager = this.owner;
            logManager.sending = false;
            ExceptionLogger.putLong(logManager.context, "adky_adx_rp_sdk", "LOG_SEND_TIME", System.currentTimeMillis());
        } catch (Throwable unused) {
            this.owner.sending = false;
        }
    }

    @Override
    public final void onError(int code, String message, AdError error) {
        this.owner.sending = false;
    }
}
