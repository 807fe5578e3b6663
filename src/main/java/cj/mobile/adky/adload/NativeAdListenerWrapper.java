/*
 * Sits between a native ad's source callbacks and the app's ADKYNativeAdListener. Each event is
 * first reported through the wrapped NativeAdImpl's reportEvent, then forwarded to the listener if
 * one is set. When the relevant config's platform code is 67, clicks and impressions also add to
 * daily and total per-source counters wherever tryReport allows it. Type changes instead send a
 * separate AdReporter event, only for mode 2 native configs, and reach no listener.
 */
package cj.mobile.adky.adload;

import cj.mobile.adky.base.AdErrorInfo;
import cj.mobile.adky.config.AdSourceConfig;
import cj.mobile.adky.config.NativeAdConfig;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.data.AdDataBean;
import cj.mobile.adky.error.AdErrorMessages;
import cj.mobile.adky.error.BiddingResult;
import cj.mobile.adky.event.AdActionInfo;
import cj.mobile.adky.event.AdTypeListener;
import cj.mobile.adky.report.AdEventParams;
import cj.mobile.adky.report.AdInfo;
import cj.mobile.adky.sdk.api.format.ADKYNativeAdListener;
import cj.mobile.adky.stats.DailyCountStore;
import cj.mobile.adky.stats.TotalCountStore;
import cj.mobile.adky.adx.AdReporter;

/**
 * 原生广告监听包装器
 * 用于上报广告事件并转发给监听器
 */
public final class NativeAdListenerWrapper implements AdTypeListener {
    public final NativeAdImpl wrapper;
    public final ADKYNativeAdListener listener;
    
    /**
     * 构造函数
     * @param instance 原生广告实例
     * @param listener 原生广告监听器
     */
    public NativeAdListenerWrapper(NativeAdImpl instance, ADKYNativeAdListener listener) {
        this.wrapper = instance;
        this.listener = listener;
    }

    @Override
    public void onAdTypeChanged(int adType) {
        // 广告类型改变回调
        if (wrapper.adData.config != null && wrapper.adData.config.getMode() == 2) {
            AdDataBean adDataBean = wrapper.adData;
            AdSourceConfig config = adDataBean.config;
            // Only NativeAdConfig sources are reported; a mode 2 source with another config type
            // is skipped without any event.
            if (config instanceof NativeAdConfig) {
                AdInfo adInfo = adDataBean.adInfo;
                AdEventParams params = new AdEventParams(null, null);
                params.message = "";
                params.fill(adInfo);
                
                // These fields are set after fill(adInfo), so they hold these values whatever fill
                // wrote. The price is the bid price as a decimal string, and adType is the new
                // type passed in, not the slot's.
                params.price = String.valueOf(adInfo.bidPrice);
                params.sessionId = adInfo.sessionId;
                params.slotId = adInfo.slotId;
                params.codeId = config.codeId;
                params.sourceId = config.id;
                params.adType = String.valueOf(adType);
                params.nativeFlag = "1";
                
                AdReporter.report(params);
            }
        }
    }

    @Override
    public void onAdClick(AdActionInfo adInfo) {
        // 广告点击回调
        wrapper.reportEvent("click", "success", "", null);
        // For platform 67, the click path adds (1, 0) to the source's counts and onAdShow adds (0,
        // 1). The daily store is gated by tryReport(true, ...) and the total store by
        // tryReport(false, ...).
        if (wrapper.nativeAd.config.platformCode == 67) {
            // The two tryReport checks are independent, so one store can be updated while the
            // other is not.
            if (wrapper.nativeAd.tryReport(true, false)) {
                DailyCountStore.getInstance(AppContextHolder.getInstance().getContext()).addCount(wrapper.nativeAd.config.id, 1, 0);
            }
            if (wrapper.nativeAd.tryReport(false, false)) {
                TotalCountStore.getInstance(AppContextHolder.getInstance().getContext()).addCount(wrapper.nativeAd.config.id, 1, 0);
            }
        }
        // The click is reported even when no listener is set; only the forwarding is skipped.
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClosed() {
        // 广告关闭回调
        wrapper.reportEvent("close", "success", "", null);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdShow(AdActionInfo adInfo) {
        // 广告展示回调
        wrapper.reportEvent("impression", "success", "", null);
        if (wrapper.adData.config.platformCode == 67) {
            if (wrapper.nativeAd.tryReport(true, true)) {
                DailyCountStore.getInstance(AppContextHolder.getInstance().getContext()).addCount(wrapper.nativeAd.config.id, 0, 1);
            }
            if (wrapper.nativeAd.tryReport(false, true)) {
                TotalCountStore.getInstance(AppContextHolder.getInstance().getContext()).addCount(wrapper.nativeAd.config.id, 0, 1);
            }
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onShowFailed(AdErrorInfo adError) {
        // 广告展示失败回调
        String msg = adError != null ? adError.message : "";
        String code = adError != null ? adError.code : "";
        String nativeInfo = adError != null ? adError.getNativeInfo() : "";
        // A null error still reports show_failed, with empty code, message and native info, so
        // this event is never dropped.
        wrapper.reportEvent("show_failed", "fail", nativeInfo, new BiddingResult(code, msg));
        if (listener != null) {
            if (adError != null) {
                // The listener receives only the message with an empty code; the source's code
                // goes to the report alone.
                listener.onShowFailed(AdErrorMessages.createError("", adError.message));
            } else {
                listener.onShowFailed(AdErrorMessages.createError("", ""));
            }
        }
    }

    @Override
    public void onDeeplinkCallback(boolean success) {
        // 深度链接回调
        String status = success ? "success" : "fail";
        // True becomes status "success" and false becomes "fail", while the raw boolean is
        // forwarded unchanged.
        wrapper.reportEvent("deeplink", status, "", null);
        if (listener != null) {
            listener.onDeeplinkCallback(success);
        }
    }
}
