/*
 * Registers the bridge handler that starts a WeChat payment from a page. Empty params are answered
 * at once with `支付失败`. Otherwise the params JSON is parsed into `BaseWxPay` and copied into a
 * `PayReq`. A pending-pay flag is stored in shared preferences, and `WxUnionPay` is initialised
 * with signature checking on. A listener is attached before `pay` is called. The listener shows a
 * toast and replies to the JS callback later, once the payment finishes, with `支付成功` or `支付失败`.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.BaseWxPay;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

public class AppWxPlayFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView web, Context context) {
        super.registerFunction(web, context);
        onWxPlay(web, (Activity) context);
    }

    private void onWxPlay(BridgeWebView web, Activity activity) {
        web.registerFunction(WebConstant.JUMP_WE_PAY_LIST, (method, params, callBackName, function) -> {
            if (TextUtils.isEmpty(params)) {
                setResult(function,callBackName,"支付失败");
            } else {
                Gson gson = new Gson();
                // Gson maps JSON field names onto `BaseWxPay`; the fields read below must be
                // present for the `PayReq` to be complete.
                BaseWxPay baseWxPay = gson.fromJson(params, BaseWxPay.class);
                payWeiXin(baseWxPay,activity,function,callBackName);
            }
        });
    }

    /**
     * The `url` parameter holds the JS callback name; the listener keeps it so the later reply
     * reaches the page's callback.
     */
    private void payWeiXin(BaseWxPay baseWxPay, Activity activity,IJSCallFunction function,String url) {
        PayReq req = new PayReq();
        // Only a null appid uses the fallback; an empty string from the page is kept as given.
        if (baseWxPay.appid == null) {
            req.appId = "YOUR_WECHAT_APP_ID";
        } else {
            req.appId = baseWxPay.appid;
        }
        // These values are copied as they arrive, with no checks here; `packageX` fills
        // `packageValue`.
        req.nonceStr = baseWxPay.noncestr;
        req.partnerId = baseWxPay.partnerid;
        req.packageValue = baseWxPay.packageX;
        req.prepayId = baseWxPay.prepayid;
        req.timeStamp = baseWxPay.timestamp;
        req.sign = baseWxPay.sign;
        // Writes `1` under key `is_pay` in the `wx_callback` store before paying, so the flag is
        // already set whenever the payment result is handled.
        SharedPreferenceUtil.setStringDataIntoSP(activity, "wx_callback", "is_pay", "1");

        // The static config flag is set first and then passed to `init`, so the setting and the
        // value given to `init` agree.
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(activity, "YOUR_WECHAT_APP_ID", WxUnionPay.Config.checkSignature);
        WxUnionPay wxApi = WxUnionPay.getInstance(activity);
        // The listener is set on the instance returned by `getInstance`; it must be in place
        // before `pay` so the result reaches this page's callback.
        wxApi.setPayListener(new WxUnionPay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                BLToast.showToast(activity, "支付成功");
                setResult(function,url,"支付成功");
                
            }

            @Override
            public void onPayFailure(BaseResp resp) {

                BLToast.showToast(activity, "支付失败");
                setResult(function,url,"支付失败");
            }
        });
        wxApi.pay(req);

    }

    /**
     * The status is `success` only when `msg` is exactly `支付成功`; for example `支付失败` gives
     * `{"msg":"支付失败"}` with status `fail`.
     */
    private void setResult(IJSCallFunction function,String url,String msg){
        try{
            JSEntity result = new JSEntity();
            JSONObject result1 = new JSONObject();
            result1.put("msg",msg);
            result.data = result1.toString();
            result.status = "支付成功".equals(msg) ? "success" : "fail";
            function.onCall(result, url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
