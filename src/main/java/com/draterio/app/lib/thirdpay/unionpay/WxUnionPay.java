package com.draterio.app.lib.thirdpay.unionpay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信收银 through the WeChat SDK: sends a pay request (an app payment or the cashier mini program)
 * and tells the listener the answer WeChat gives back to the app's WXEntryActivity (which passes
 * it to {@link #onResp}). Without WeChat installed the request fails at once.
 */
public class WxUnionPay {

    public static class Config {
        public static boolean checkSignature = true;
    }

    public interface PayListener {
        void onPaySuccess(BaseResp resp);

        void onPayFailure(BaseResp resp);
    }

    private static WxUnionPay sInstance;

    private final IWXAPI api;
    private PayListener payListener;

    private WxUnionPay(Context context, String appId, boolean checkSignature) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, checkSignature);
        api.registerApp(appId);
    }

    public static synchronized void init(Context context, String appId, boolean checkSignature) {
        sInstance = new WxUnionPay(context, appId, checkSignature);
    }

    /**
     * The instance made by the last init, or null before any.
     */
    public static synchronized WxUnionPay getInstance(Context context) {
        return sInstance;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void pay(BaseReq req) {
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            BaseResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
            resp.errStr = "WeChat is not installed or refused the request";
            onResp(resp);
        }
    }

    /**
     * Hands an intent WeChat sent to the app to the SDK, which answers the handler.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /**
     * WeChat's answer: ERR_OK is reported as success (the caller reads the details), anything else
     * as failure.
     */
    public void onResp(BaseResp resp) {
        if (payListener == null) {
            return;
        }
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payListener.onPaySuccess(resp);
        } else {
            payListener.onPayFailure(resp);
        }
    }
}
