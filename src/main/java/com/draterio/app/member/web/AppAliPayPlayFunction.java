/*
 * Registers "PaymentManager#startAliPayEntrance" on the bridge web view. The page sends JSON whose
 * "object" string is the order info, and that string is handed to TpAliPay to start the payment.
 * Each TpAliPay outcome shows a toast with the same message it reports to the page through
 * setResult. Empty input or a payload without "object" is reported as "支付失败", and no payment is
 * started.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.thirdpay.alipay.TpAliPay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAliPayPlayFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        onWxPlay(webView, activity);
    }

    private void onWxPlay(BridgeWebView webView, Activity activity) {
        webView.registerFunction("PaymentManager#startAliPayEntrance", (callBackFunction, data, webUrl, mFunction) -> {
            if (!TextUtils.isEmpty(data)){
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A payload without "object" is reported as a payment failure.
                    if (jsonObject.has("object")){
                        String aliPlayInfo = jsonObject.getString("object");
                        payAliPay(aliPlayInfo, activity, mFunction, webUrl);
                    } else {
                        setResult(mFunction, webUrl, "支付失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                setResult(mFunction, webUrl, "支付失败");
            }
        });
    }

    private void payAliPay(String payInfo, Activity activity, IJSCallFunction mFunction, String webUrl){
        TpAliPay tpAliPay = new TpAliPay(activity, payInfo, new TpAliPay.TpAliPayBack() {
            @Override
            public void onSuccess() {
                BLToast.showToast(activity , "支付成功");
                setResult(mFunction, webUrl, "支付成功");
            }
            @Override
            public void onDealing() {
                BLToast.showToast(activity , "支付异常");
                setResult(mFunction, webUrl, "支付异常");
            }
            @Override
            public void onError(int error_code) {
                // Codes 3, 1 and 2 each get their own message. Any other code leaves msg empty, so
                // the toast is blank and the page gets {"msg":""} with status "fail".
                String msg="";
                if (3 == error_code) {
                    msg = "网络异常";
                } else if (1 == error_code) {
                    msg = "支付解析异常";
                } else if (2 == error_code) {
                    msg = "支付失败";
                }

                BLToast.showToast(activity , msg);
                setResult(mFunction, webUrl, msg);
            }
            @Override
            public void onCancel() {
                BLToast.showToast(activity , "支付取消");
                setResult(mFunction, webUrl, "支付取消");
            }
        });
        // doPay starts the payment, and the callbacks above report its outcome to both the user
        // and the page.
        tpAliPay.doPay();
    }

    /**
     * A paid order is sent with status "success", every other outcome with status "fail".
     */
    private void setResult(IJSCallFunction mFunction, String webUrl, String msg){
        try {
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg" , msg);
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "支付成功".equals(msg) ? "success" : "fail";
            mFunction.onCall(jsEntity, webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
