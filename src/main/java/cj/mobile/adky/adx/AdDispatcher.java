/*
 * Singleton batcher that records display and click state on ad events and sends flushed batches.
 * postAdEvent accepts only events with sourceType 66. It updates their flags and timestamps while
 * holding the event's lock, then posts an AdDispatchTask to the inherited handler. dispatch, the
 * RequestBatcher override, picks the transport for a list of logs from config.dispatchMode.
 */
package cj.mobile.adky.adx;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.report.ListReportSender;
import cj.mobile.adky.report.ReportSender;
import cj.mobile.adky.report.ResultCallback;
import cj.mobile.adky.request2.BatchReportRequest;

import java.util.ArrayList;

/**
 * 广告事件上报管理器
 * 广告事件上报管理器，负责广告事件的统一上报处理
 */
public final class AdDispatcher extends RequestBatcher {
    public static volatile AdDispatcher instance;

    /**
     * Double-checked locking; the context from the first call is kept and later contexts are
     * ignored.
     */
    public static AdDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher(context);
                }
            }
        }
        return instance;
    }

    public AdDispatcher(Context context) {
        super(context);
    }

    /**
     * adType 4 sets shownFlag and showTime. adType 6 sets clickTime, and sets clickFlag only when
     * shownFlag is not already 1. Other types change nothing. postAdEvent holds the event's
     * monitor around this call.
     */
    public static void updateAdState(int adType, AdInfo adInfo) {
        switch (adType) {
            case 4:
                adInfo.shownFlag = 1;
                break;
            case 6:
                if (adInfo.shownFlag == 1) {
                    break;
                }

                adInfo.clickFlag = 1;
                break;
        }

        ProviderCache.getInstance();
        // Events without an adId keep their flags but get no timestamps.
        if (adInfo == null || TextUtils.isEmpty(adInfo.adId)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        switch (adType) {
            case 4:
                try {
                    String adCode = adInfo.adCode;
                    if (!TextUtils.isEmpty(adCode)) {
                        adCode.equals("0");
                    }
                } catch (Throwable th) {
                    th.getMessage();
                }
                adInfo.showTime = currentTime;
                break;
            case 6:
                adInfo.clickTime = currentTime;
                break;
        }
    }

    /**
     * dispatchMode 1 sends only through ListReportSender to reportUrl. Mode 2 sends through both
     * BatchReportRequest and ListReportSender. Any other value, and a missing config, use
     * BatchReportRequest only. No callback is passed, so results are not observed here.
     */
    @Override
    public final void dispatch(ArrayList logs) {

        AppConfig config = ConfigManager.getInstance().getBean();
        if (config != null) {
            int mode = config.dispatchMode;
            if (mode == 1) {
                ReportSender sender = new ListReportSender(logs);
                sender.mode = 1;
                sender.url = config.reportUrl;
                sender.send((ResultCallback) null);
            } else if (mode != 2) {
                new BatchReportRequest(mode, logs).send(0, null);
            } else {
                new BatchReportRequest(mode, logs).send(0, null);
                ReportSender sender = new ListReportSender(logs);
                sender.mode = 2;
                sender.url = config.reportUrl;
                sender.send((ResultCallback) null);
            }
        } else {
            new BatchReportRequest(0, logs).send(0, null);
        }
    }

    /**
     * Locking the event keeps concurrent flag updates on the same AdInfo from interleaving; if the
     * handler is null, state is updated but nothing is dispatched.
     */
    public final void postAdEvent(int adType, AdInfo adInfo) {
        if (adInfo == null || adInfo.sourceType != 66) {
            return;
        }
        synchronized (adInfo) {
            updateAdState(adType, adInfo);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new AdDispatchTask(this, adType, adInfo));
        }
    }


}
