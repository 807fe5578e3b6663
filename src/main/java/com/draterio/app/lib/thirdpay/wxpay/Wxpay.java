/*
 * Pays with WeChat through one instance made by init and a single listener. pay sends a request
 * and, when WeChat is missing or refuses it, reports an unsupported failure through onResp itself,
 * so the listener hears every outcome the same way; onResp sorts answers into paid, cancelled or
 * failed. DefaultOrderTask places the order from the app on a worker thread, signs it with the
 * Config keys, and pays the prepay id it gets on the main thread. The Config fields must be set
 * before an order or a sign is made.
 */
package com.draterio.app.lib.thirdpay.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.draterio.app.lib.network.util.CryptoUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信 App 支付 through the WeChat SDK: sends a PayReq and tells the listener the answer WeChat
 * gives back (to be passed to {@link #onResp} by the app's pay result activity). Without WeChat
 * installed the payment fails at once.
 */
public class Wxpay {

    private static final String TAG = "Wxpay";
    /**
     * Switches the log output of log() on or off.
     */
    public static boolean DEBUG = false;

    /**
     * Process-wide settings: app_id and mch_id go into orders and pay requests, api_key is the
     * signing key.
     */
    public static class Config {
        public static String app_id = "";
        public static String mch_id = "";
        public static String api_key = "";
        public static boolean checkSignature = true;
    }

    public interface PayListener {
        void onPaySuccess(BaseResp resp);

        void onPayCanceled(BaseResp resp);

        void onPayFailure(BaseResp resp);
    }

    /**
     * Replaced by each init; earlier instances keep working for whoever holds them.
     */
    private static Wxpay sInstance;

    private final IWXAPI api;
    /**
     * One listener at a time; setting a new one replaces the old, and with none the answers are
     * only logged.
     */
    private PayListener payListener;

    private Wxpay(Context context, String appId, boolean checkSignature) {
        // The application context is used, so the API object does not keep the caller's activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, checkSignature);
        api.registerApp(appId);
    }

    public static synchronized void init(Context context, String appId, boolean checkSignature) {
        sInstance = new Wxpay(context, appId, checkSignature);
    }

    /**
     * The instance made by the last init, or null before any.
     */
    public static synchronized Wxpay getInstance(Context context) {
        return sInstance;
    }

    public static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void pay(PayReq req) {
        // A null request, as a failed DefaultOrderTask gives, also fails; sendReq is only tried
        // when WeChat is installed.
        if (req == null || !api.isWXAppInstalled() || !api.sendReq(req)) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
            resp.errStr = "WeChat is not installed or refused the request";
            // The failure reaches the listener synchronously, before pay returns.
            onResp(resp);
        }
    }

    /**
     * WeChat's answer: ERR_OK paid, ERR_USER_CANCEL cancelled, anything else failed.
     */
    public void onResp(BaseResp resp) {
        log("pay answer " + (resp == null ? null : resp.errCode));
        if (payListener == null) {
            return;
        }
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payListener.onPaySuccess(resp);
        } else if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            payListener.onPayCanceled(resp);
        } else {
            // A null answer is a failure too, and the listener gets that null.
            payListener.onPayFailure(resp);
        }
    }

    /**
     * 默认下单: places the order with WeChat's unified order API from the app (Config.app_id,
     * mch_id and api_key sign it), then pays the prepay id it gets. For trying payments without a
     * server; a failure reaches the listener as a failed payment.
     */
    public static class DefaultOrderTask {

        private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        private final Wxpay wxpay;
        /**
         * Null gives an order with only the app id, merchant id, trade type and sign.
         */
        private Map<String, String> params;

        public DefaultOrderTask(Wxpay wxpay) {
            this.wxpay = wxpay;
        }

        /**
         * The order's parameters, e.g. from {@link OrderInfoUtil#buildOrderParamMap}.
         */
        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public void execute() {
            // Bound to the main looper, so execute can be called from any thread.
            final Handler main = new Handler(Looper.getMainLooper());
            // The order call blocks on the network, which Android does not allow on the main
            // thread.
            new Thread(() -> {
                PayReq req = null;
                try {
                    req = placeOrder();
                } catch (Exception e) {
                    log("unified order failed: " + e);
                }
                final PayReq payReq = req;
                main.post(() -> wxpay.pay(payReq));
            }, "wxpay-order").start();
        }

        private PayReq placeOrder() throws Exception {
            TreeMap<String, String> order = new TreeMap<>();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Empty values are left out here as sign also skips them, so the sent fields
                    // and the signed string agree.
                    if (e.getValue() != null && !e.getValue().isEmpty()) {
                        order.put(e.getKey(), e.getValue());
                    }
                }
            }
            // Put after the caller's parameters, so these overwrite any same keys in them.
            order.put("appid", Config.app_id);
            order.put("mch_id", Config.mch_id);
            order.put("trade_type", "APP");
            // Signed before sign is in the map; the TreeMap also writes the XML elements in key
            // order.
            order.put("sign", sign(order));
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> e : order.entrySet()) {
                xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                        .append("]]></").append(e.getKey()).append('>');
            }
            xml.append("</xml>");
            Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                    .post(RequestBody.create(xml.toString(), MediaType.get("text/xml; charset=utf-8"))).build();
            // Closes the response when done; a missing body is parsed as an empty text.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                Map<String, String> answer = parseXml(response.body() == null ? "" : response.body().string());
                String prepayId = answer.get("prepay_id");
                // An error answer has no prepay_id; it is logged and the payment reported as
                // failed.
                if (prepayId == null) {
                    log("unified order answered " + answer);
                    return null;
                }
                // The pay request gets a fresh nonce and timestamp and its own sign made with
                // api_key.
                return OrderInfoUtil.buildPayReq(prepayId);
            }
        }

        /**
         * Reads one flat level of elements: the text of
         * <xml><prepay_id><![CDATA[wx1]]></prepay_id></xml> gives {prepay_id=wx1}, and text
         * outside an element or directly in the root is ignored.
         */
        private static Map<String, String> parseXml(String xml) throws Exception {
            Map<String, String> map = new TreeMap<>();
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (type == XmlPullParser.TEXT && name != null && !"xml".equals(name)) {
                    // A repeated element name keeps its last text.
                    map.put(name, parser.getText());
                } else if (type == XmlPullParser.END_TAG) {
                    // Reset so whitespace between elements is not stored under the element before.
                    name = null;
                }
            }
            return map;
        }
    }

    /**
     * WeChat pay's MD5 sign: the non-empty parameters as key=value sorted by key, joined by "&amp;",
     * then "&amp;key=" and Config.api_key, in upper case.
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copied into a TreeMap so any map is walked sorted by key: {body=b, appid=a, attach=""}
        // gives appid=a&body=b& before the key part.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // A sign entry already in the map is skipped, so signing a signed map gives the same
            // value.
            if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(Config.api_key);
        // The text with the key appended is hashed by CryptoUtil and upper-cased.
        return CryptoUtil.EncryptionByMD5(sb.toString()).toUpperCase();
    }
}
