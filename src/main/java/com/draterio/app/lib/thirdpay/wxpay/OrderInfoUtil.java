package com.draterio.app.lib.thirdpay.wxpay;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付参数: the unified order's parameters, and the PayReq for a prepay id.
 */
public class OrderInfoUtil {

    /**
     * The unified order parameters (null or empty ones are left out when sent).
     */
    public static Map<String, String> buildOrderParamMap(String outTradeNo, String body, String attach,
                                                         String totalFee, String spbillCreateIp,
                                                         String nonceStr, String notifyUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", outTradeNo);
        map.put("body", body);
        map.put("attach", attach);
        map.put("total_fee", totalFee);
        map.put("spbill_create_ip", spbillCreateIp == null ? "127.0.0.1" : spbillCreateIp);
        map.put("nonce_str", nonceStr);
        map.put("notify_url", notifyUrl);
        return map;
    }

    /**
     * The PayReq of a prepay result the server signed (JSON with appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign); null when it is not such JSON.
     */
    public static PayReq getPayReq(String prePayResult) {
        try {
            JSONObject json = new JSONObject(prePayResult);
            PayReq req = new PayReq();
            req.appId = json.optString("appid", Wxpay.Config.app_id);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            return req;
        } catch (JSONException e) {
            Wxpay.log("not a prepay result: " + e);
            return null;
        }
    }

    /**
     * A PayReq for the prepay id, signed here with Config.api_key.
     */
    static PayReq buildPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = Wxpay.Config.app_id;
        req.partnerId = Wxpay.Config.mch_id;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = Long.toHexString(System.nanoTime());
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", req.appId);
        signed.put("partnerid", req.partnerId);
        signed.put("prepayid", req.prepayId);
        signed.put("package", req.packageValue);
        signed.put("noncestr", req.nonceStr);
        signed.put("timestamp", req.timeStamp);
        req.sign = Wxpay.sign(signed);
        return req;
    }
}
