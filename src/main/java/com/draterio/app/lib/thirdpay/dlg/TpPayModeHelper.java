/*
 * Loads the pay types offered by the server, keeps them in a process-wide two-hour cache, and
 * shows them in TpDlgUtil's pay dialog. queryPayTypes answers straight from the cache while it is
 * fresh. Otherwise it shows a loading dialog and posts the Android client source to the
 * available-pay-type method. It then delivers the server list, or the WeChat/Alipay defaults when
 * the call fails or returns a non-zero code, empty data or unparseable JSON. Only non-empty
 * successful lists are cached, so a fallback leads to a new request next time.
 */
package com.draterio.app.lib.thirdpay.dlg;

import android.content.Context;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeResult;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

import java.util.List;

import org.json.JSONObject;

public final class TpPayModeHelper {

    /**
     * The list and its timestamp are written and read together under the class lock, so an expiry
     * check never pairs a new list with an old time.
     */
    private static volatile List<TpPayTypeBean> sCachedPayTypes;
    private static volatile long sCachedPayTypesTime;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
     */
    private static final long PAY_TYPE_CACHE_EXPIRE_MS = 2 * 60 * 60 * 1000L;

    private TpPayModeHelper() {
    }

    public static void queryAndShow(Context context, final String amount, final OnPayModeSelectedListener listener) {
        if (context == null) {
            return;
        }
        queryPayTypes(context, new OnPayTypeListListener() {
            @Override
            public void onPayTypes(List<TpPayTypeBean> payTypes) {
                show(context, amount, payTypes, listener);
            }
        });
    }

    /**
     * Returns without calling back when context or listener is null. On a cache hit the callback
     * runs before this method returns; otherwise it runs from the network callback.
     */
    public static void queryPayTypes(Context context, final OnPayTypeListListener listener) {
        if (context == null || listener == null) {
            return;
        }
        List<TpPayTypeBean> cachedPayTypes = getCachedPayTypes();
        if (cachedPayTypes != null) {
            listener.onPayTypes(cachedPayTypes);
            return;
        }
        final LoadingProgressDialog loadingProgressDialog = LoadingProgressDialog.createDialog(context, "");
        loadingProgressDialog.show();

        JSONObject obj = new JSONObject();
        // JSONObject.put declares JSONException, which is why it is wrapped in a try.
        try {
            obj.put("client_source", TpConstant.TP_CLIENT_SOURCE_ANDROID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(TpConstant.KEY_PAY_TYPE_AVAILABLE_METHOD, obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                List<TpPayTypeBean> payTypes = null;
                try {
                    TpPayTypeResult resp = new Gson().fromJson(s, TpPayTypeResult.class);
                    // Code 0 marks success. Null or empty data is not cached and falls through to
                    // the defaults below.
                    if (resp != null && resp.code == 0 && resp.data != null && !resp.data.isEmpty()) {
                        payTypes = resp.data;
                        cachePayTypes(payTypes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onPayTypes(payTypes == null ? getDefaultPayTypes() : payTypes);
            }

            @Override
            public void onFailed(CCResult result) {
                listener.onPayTypes(getDefaultPayTypes());
            }

            @Override
            public void onFinally(CCResult result) {
                loadingProgressDialog.cancel();
            }
        });
    }

    private static void cachePayTypes(List<TpPayTypeBean> payTypes) {
        synchronized (TpPayModeHelper.class) {
            sCachedPayTypes = payTypes;
            sCachedPayTypesTime = System.currentTimeMillis();
        }
    }

    private static List<TpPayTypeBean> getCachedPayTypes() {
        synchronized (TpPayModeHelper.class) {
            // Entries expire at exactly the two-hour mark: a list stored at t is returned at t +
            // 7,199,999 ms and gives null at t + 7,200,000 ms. The stored list itself is returned,
            // not a copy; openPayMode and bind copy its entries before use.
            if (sCachedPayTypes == null
                    || System.currentTimeMillis() - sCachedPayTypesTime >= PAY_TYPE_CACHE_EXPIRE_MS) {
                return null;
            }
            return sCachedPayTypes;
        }
    }

    public static List<TpPayTypeBean> getDefaultPayTypes() {
        return TpDlgUtil.buildDefaultPayTypes();
    }

    public static void show(Context context, String amount, List<TpPayTypeBean> payTypes, final OnPayModeSelectedListener listener) {
        TpDlgUtil.openPayMode(context, amount, payTypes, new TpDlgUtil.IPayEvent() {
            @Override
            public void onPay(Object data, String payType) {
                if (listener == null) {
                    return;
                }
                // Anything other than a bean, such as the null sent on a tag mismatch, reaches the
                // listener as null, while the type name is still passed.
                TpPayTypeBean selectedPayType = data instanceof TpPayTypeBean ? (TpPayTypeBean) data : null;
                listener.onPayModeSelected(selectedPayType, payType);
            }
        });
    }

    public interface OnPayTypeListListener {

        void onPayTypes(List<TpPayTypeBean> payTypes);
    }

    public interface OnPayModeSelectedListener {

        void onPayModeSelected(TpPayTypeBean payType, String payTypeName);
    }
}
