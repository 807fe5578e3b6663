/*
 * Runs a payment for one order, taken either from a list row or from a detail screen. A setter
 * fixes the bean, mType and the display price. showDialog lets the user pick a pay mode, and
 * goPayment sends WeChat choices to a mini program launch. Every other choice goes to a prepay
 * request, whose reply starts either the unify pay plugin or the union bridge activity. goPayment
 * shows the loading dialog, and it is cancelled once a payment launches or the request ends, while
 * each result listener opens the same result activity.
 */
package com.draterio.app.ordercenter.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPayTypeBuilder {

    /**
     * Held weakly, so every use reads it again and gets null once the context has been collected.
     */
    private WeakReference<Context> mContext;
    private OrderGoodInfoBean mGoodInfoBean;
    private OrderDetailBean mOrderDetailBean;
    /**
     * Amount given to the pay-mode dialog. Only the setters write it; the pay paths compute their
     * own totals.
     */
    private String mPrice;
    /**
     * Selects which bean goPayment and payAliType read: "OrderList" uses mGoodInfoBean and any
     * other value uses mOrderDetailBean.
     */
    private String mType = "OrderList";
    /**
     * Created once and reused: goPayment shows it and each payment path cancels it.
     */
    private LoadingProgressDialog mLoading;

    public OrderPayTypeBuilder(Context context) {

        mContext = new WeakReference<>(context);
        // Must run after the weak reference is set, because the dialog is built from
        // mContext.get().
        initListener();
    }

    private void initListener() {

        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
        }
    }

    /**
     * One of the three setters has to run before showDialog, because the payment paths dereference
     * the bean that mType selects.
     */
    public void setOrderListDetail(OrderGoodInfoBean orderGoodInfoBean) {

        mGoodInfoBean = orderGoodInfoBean;
        mType = "OrderList";
        // A real_pay_amount of 0 falls back to need_pay_amount. For example, real 0 and need 35
        // make mPrice the string form of 35.
        if (orderGoodInfoBean.real_pay_amount != 0) {
            mPrice = String.valueOf(orderGoodInfoBean.real_pay_amount);
        } else {
            mPrice = String.valueOf(orderGoodInfoBean.need_pay_amount);
        }
    }

    public void setOrderDetail(OrderDetailBean orderDetailBean) {

        mOrderDetailBean = orderDetailBean;
        mType = "OrderDetail";
        // Same fallback as the list setter, read from the nested amount object.
        if (orderDetailBean.amount.real_pay_amount != 0) {
            mPrice = String.valueOf(orderDetailBean.amount.real_pay_amount);
        } else {
            mPrice = String.valueOf(orderDetailBean.amount.need_pay_amount);
        }
    }

    /**
     * Keeps mType at "OrderDetail", so payment follows the detail path. The shown price is
     * parent_paid_amount when a parent order exists and need_pay_amount otherwise; real_pay_amount
     * is not read.
     */
    public void setOrderGroupDetail(OrderDetailBean orderDetailBean) {

        mOrderDetailBean = orderDetailBean;
        mType = "OrderDetail";
        if (orderDetailBean.whether_aparent_order_exists) {
            mPrice = String.valueOf(orderDetailBean.parent_paid_amount);
        } else {
            mPrice = String.valueOf(orderDetailBean.amount.need_pay_amount);
        }
    }

    public void showDialog() {

        // The chosen mode comes back through the listener. mPrice is used only here.
        TpPayModeHelper.queryAndShow(mContext.get(), mPrice, new TpPayModeHelper.OnPayModeSelectedListener() {

            @Override
            public void onPayModeSelected(TpPayTypeBean bean, String payType) {

                goPayment(bean, payType);
            }
        });
    }

    /**
     * Single-order prepay body. out_trade_no is the parent order number when one exists, otherwise
     * the order's own number, and total_fee is goods_amount. An exception is printed and the JSON
     * built so far is still returned, so any keys after a failed put are absent.
     */
    private String getPayOrderListParam(String platType) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (mGoodInfoBean.whether_aparent_order_exists) {
                jsonObject.put("out_trade_no", mGoodInfoBean.parent_order_num_id);
            } else {
                jsonObject.put("out_trade_no", mGoodInfoBean.order_num_id);
            }
            jsonObject.put("plat_type", platType);
            jsonObject.put("use_platform", "2");
            jsonObject.put("total_fee", mGoodInfoBean.goods_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Merged prepay body. out_trade_nos lists each item's tml_num_id in item order, so items T1
     * and T2 give ["T1","T2"]. No parent order number is used here.
     */
    private String getPayOrderItemListParam(String platType) {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mGoodInfoBean.items.size(); i++) {
                jsonArray.put(mGoodInfoBean.items.get(i).tml_num_id);
            }
            jsonObject.put("out_trade_nos", jsonArray);
            jsonObject.put("plat_type", platType);
            jsonObject.put("use_platform", "2");
            jsonObject.put("total_fee", mGoodInfoBean.goods_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Detail form of the item body; total_fee comes from amount.f_amount instead of goods_amount.
     */
    private String getPayOrderDetailItemParam(String platType) {

        JSONObject jsonObject = new JSONObject();
        try {
            // This is an org.json JSONArray, like the list variant, so it serializes as an array
            // inside the JSONObject.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mOrderDetailBean.items.size(); i++) {
                jsonArray.put(mOrderDetailBean.items.get(i).tml_num_id);
            }
            jsonObject.put("out_trade_nos", jsonArray);
            jsonObject.put("plat_type", platType);
            jsonObject.put("use_platform", "2");
            jsonObject.put("total_fee", mOrderDetailBean.amount.f_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Detail form of the single-order body. It makes the same parent-or-own out_trade_no choice
     * and takes total_fee from amount.f_amount.
     */
    private String getPayOrderDetailParam(String platType) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (mOrderDetailBean.whether_aparent_order_exists) {
                jsonObject.put("out_trade_no", mOrderDetailBean.parent_order_num_id);
            } else {
                jsonObject.put("out_trade_no", mOrderDetailBean.order_num_id);
            }
            jsonObject.put("plat_type", platType);
            jsonObject.put("use_platform", "2");
            jsonObject.put("total_fee", mOrderDetailBean.amount.f_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private void goPayment(TpPayTypeBean typeBean, String payType) {

        // Shown before branching; the chosen path cancels it once the payment launches or the
        // request finishes.
        mLoading.show();
        boolean isWxPay;
        // Stays empty when no bean was selected, so the WeChat test then depends on payType alone.
        String channel = "";
        if (typeBean != null) {
            channel = typeBean.channel;
        }

        // Either a WeChat channel on the bean or the WeChat pay-type string is enough. Every other
        // mode, union pay included, goes to payAliType.
        isWxPay = TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel) || TextUtils.equals(TpConstant.TP_WX_TYPE, payType);

        if (isWxPay) {
            String tradeNo = "";
            boolean isMul = false;
            if (TextUtils.equals("OrderList", mType)) {
                String totalPrice;
                // The WeChat total is parent_paid_amount or need_pay_amount, not the
                // real_pay_amount used for mPrice, so the amount shown and the amount sent can
                // differ.
                if (mGoodInfoBean.whether_aparent_order_exists) {
                    totalPrice = mGoodInfoBean.parent_paid_amount;
                } else {
                    totalPrice = String.valueOf(mGoodInfoBean.need_pay_amount);
                }
                // With items, tradeNo joins their tml_num_id values with commas and isMul is set,
                // so items T1, T2, T3 give "T1,T2,T3". Without items, tradeNo is the parent order
                // number or the order's own number.
                if (mGoodInfoBean.items != null && mGoodInfoBean.items.size() > 0) {
                    for (int i = 0; i < mGoodInfoBean.items.size(); i++) {
                        if (i == 0) {
                            tradeNo = tradeNo + mGoodInfoBean.items.get(i).tml_num_id;
                        } else {
                            tradeNo = tradeNo + "," + mGoodInfoBean.items.get(i).tml_num_id;
                        }
                    }
                    isMul = true;
                } else {
                    if (mGoodInfoBean.whether_aparent_order_exists) {
                        tradeNo = mGoodInfoBean.parent_order_num_id;
                    } else {
                        tradeNo = mGoodInfoBean.order_num_id;
                    }
                }
                payWx(tradeNo, totalPrice, isMul);
            } else {
                String totalPrice;
                if (mOrderDetailBean.whether_aparent_order_exists) {
                    totalPrice = mOrderDetailBean.parent_paid_amount;
                } else {
                    totalPrice = String.valueOf(mOrderDetailBean.amount.need_pay_amount);
                }
                // Same trade-number rule as the list branch, read from the detail bean.
                if (mOrderDetailBean.items != null && mOrderDetailBean.items.size() > 0) {
                    for (int i = 0; i < mOrderDetailBean.items.size(); i++) {
                        if (i == 0) {
                            tradeNo = tradeNo + mOrderDetailBean.items.get(i).tml_num_id;
                        } else {
                            tradeNo = tradeNo + "," + mOrderDetailBean.items.get(i).tml_num_id;
                        }
                    }
                    isMul = true;
                } else {
                    if (mOrderDetailBean.whether_aparent_order_exists) {
                        tradeNo = mOrderDetailBean.parent_order_num_id;
                    } else {
                        tradeNo = mOrderDetailBean.order_num_id;
                    }
                }
                payWx(tradeNo, totalPrice, isMul);
            }
        } else {
            payAliType(typeBean);
        }
    }

    private void payAliType(TpPayTypeBean typeBean) {

        // The merged endpoint is the default. It switches to the single prepay endpoint below when
        // the bean has no items.
        String url = "xdl.app.pay.prepayMerged";
        String payTypeValue;
        // A missing bean or a pay_type of 0 falls back to the fixed value "30".
        if (typeBean != null && typeBean.pay_type != 0) {
            payTypeValue = String.valueOf(typeBean.pay_type);
        } else {
            payTypeValue = "30";
        }

        String param = "";

        boolean isUnionPay = false;
        // Union pay is detected only through the bean's channel. It changes how the reply is used,
        // not which request is sent.
        if (typeBean != null && TextUtils.equals(TpConstant.TP_CHANNEL_UNION, typeBean.channel)) {
            isUnionPay = true;
        }
        // Items select the array body and the merged endpoint; null or empty items select the
        // single-order body and the prepay endpoint. For example, a list row with two items posts
        // out_trade_nos to the merged endpoint.
        if (TextUtils.equals("OrderList", mType)) {
            if (mGoodInfoBean.items != null && mGoodInfoBean.items.size() > 0) {
                param = getPayOrderItemListParam(payTypeValue);
            } else {
                param = getPayOrderListParam(payTypeValue);
            }
            if (mGoodInfoBean.items == null || mGoodInfoBean.items.size() <= 0) {
                url = "xdl.app.pay.prepay";
            }
        } else {
            if (mOrderDetailBean.items != null && mOrderDetailBean.items.size() > 0) {
                param = getPayOrderDetailItemParam(payTypeValue);
            } else {
                param = getPayOrderDetailParam(payTypeValue);
            }
            if (mOrderDetailBean.items == null || mOrderDetailBean.items.size() <= 0) {
                url = "xdl.app.pay.prepay";
            }
        }

        // isUnionPay is assigned twice, so it is not effectively final. Java needs this final copy
        // for the anonymous callback to capture it.
        boolean finalIsUnionPay = isUnionPay;
        NetworkHelperUtil.queryKLCWApi(url, param, "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String responseInfo) {

                Gson gson = new Gson();
                TPayAliResult data = gson.fromJson(responseInfo, TPayAliResult.class);
                // A null parse or any non-zero code stops here. The toast shows the server
                // message, or a fixed failure text when there is no parsed body.
                if (data == null || data.code != 0) {
                    String msg = data != null ? data.message : "支付失败";
                    BLToast.showToast(mContext.get(), msg);
                    return;
                }

                if (finalIsUnionPay) {
                    // Union replies carry the transaction number as JSON text inside pre_pay_no.
                    // An empty result stops with a toast.
                    String tn = parseUnionTn(data.pre_pay_no);
                    if (TextUtils.isEmpty(tn)) {
                        BLToast.showToast(mContext.get(), TextUtils.isEmpty(data.message) ? "预支付失败" : data.message);
                        return;
                    }
                    payUnionTn(tn);
                    return;
                }

                // Other replies need pay_response. Its object is serialized back to JSON text
                // because the unify plugin takes the pay data as a string.
                if (data.pay_response == null) {
                    BLToast.showToast(mContext.get(), data.message);
                    return;
                }

                String payDatas = gson.toJson(data.pay_response.object);

                payUnionAli(payDatas);
            }

            @Override
            public void onFailed(CCResult ccResult) {

                BLToast.showToast(mContext.get(), ccResult.toString());
            }
            @Override
            public void onFinally(CCResult ccResult) {
                // Runs after success or failure, so the dialog is cancelled on both outcomes.
                mLoading.cancel();
            }
        });
    }

    private void payUnionAli(String payData) {

        // payChannel is the fixed value "04" for every request built here.
        final UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = payData;
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(mContext.get());
        // Closed before control passes to the plugin, because the result arrives later through the
        // listener.
        mLoading.cancel();
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultMsg) {
                // The result activity starts before the toast, on success and failure alike. Only
                // "0000" counts as success.
                goPayFailureResultActivity();
                if (TextUtils.equals(resultCode, "0000")) {
                    // The trace fires only when a list bean is set and belongs to a parent order.
                    // A flow that only set a detail bean leaves mGoodInfoBean null and skips it.
                    if (mGoodInfoBean != null && mGoodInfoBean.whether_aparent_order_exists) {
                        TraceUtil.wjhyFunctionClick("随单开卡");
                    }
                    BLToast.showToast(mContext.get(), "支付成功");
                } else {
                    BLToast.showToast(mContext.get(), "支付失败");
                }
            }
        });
        unifyPayPlugin.sendPayRequest(request);
    }

    private void payWx(String tradeNo, String totalPrice, boolean isMul) {

        // Stores "1" under "is_pay" in the "wx_callback" preferences before the launch request is
        // sent.
        SharedPreferenceUtil.setStringDataIntoSP(mContext.get(), "wx_callback", "is_pay", "1");

        Uri.Builder builder;
        Uri parse;
        if (isMul) {
            parse = Uri.parse("pagesOther/payStatus/index");
            Uri.Builder builder1 = parse.buildUpon();
            builder1.appendQueryParameter("out_trade_no", tradeNo);
            builder1.appendQueryParameter("total_fee", totalPrice);
            builder = builder1;
        } else {
            parse = Uri.parse("pagesOther/payStatus/index");
            Uri.Builder builder1 = parse.buildUpon();
            builder1.appendQueryParameter("out_trade_no", tradeNo);
            builder1.appendQueryParameter("total_fee", totalPrice);
            builder = builder1;
        }

        // appendQueryParameter encodes values. For example, trade number "T1,T2" and total "20"
        // give pagesOther/payStatus/index?out_trade_no=T1%2CT2&total_fee=20.
        Uri uri = builder.build();

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
        req.path = uri.toString();// 拉起的小程序的path
        req.miniprogramType = NetworkConfig.getMiniProgramType(); // 可选打开 开发版，体验版和正式版

        // The static flag is set to true before init reads it, so init always receives true.
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(mContext.get(), "WX_APP_ID_PLACEHOLDER", WxUnionPay.Config.checkSignature);
        WxUnionPay wxUnionPay = WxUnionPay.getInstance(mContext.get());
        mLoading.cancel();
        wxUnionPay.setPayListener(new WxUnionPay.PayListener() {

            @Override
            public void onPaySuccess(BaseResp resp) {
                // Assumes the response is from the mini program launch; a null extMsg counts as
                // failure.
                WXLaunchMiniProgram.Resp resp1 = (WXLaunchMiniProgram.Resp) resp;
                String extMsg = resp1.extMsg;
                // Success is any extMsg that contains the character 1, such as "1" or "10".
                if (extMsg != null && extMsg.contains("1")) {
                    if (mGoodInfoBean != null && mGoodInfoBean.whether_aparent_order_exists) {
                        TraceUtil.wjhyFunctionClick("随单开卡");
                    }
                    BLToast.showToast(mContext.get(), "支付成功");
                } else {
                    BLToast.showToast(mContext.get(), "支付失败");
                }

                // Unlike the unify plugin path, here the result activity opens after the toast.
                goPayFailureResultActivity();
            }

            @Override
            public void onPayFailure(BaseResp resp) {

                BLToast.showToast(mContext.get(), "支付失败");
                goPayFailureResultActivity();
            }
        });
        wxUnionPay.pay(req);
    }

    private void payUnionTn(String tn) {
        // Cancelled first, so each early return below also closes the dialog.
        mLoading.cancel();
        // The bridge needs an Activity. An application context, or a cleared reference that yields
        // null, fails this test.
        if (!(mContext.get() instanceof Activity)) {
            BLToast.showToast(mContext.get(), "支付失败");
            return;
        }
        if (!UnionPayUtils.isAppInstalled(mContext.get(), TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(mContext.get(), "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        // Starts the bridge with the tn and the fixed mode "00"; the result string it returns
        // decides the toast.
        TpUnionPayBridgeActivity.startPay((Activity) mContext.get(), tn, "00",
                new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
                    @Override
                    public void onPayResult(String result) {
                        // "success" and "cancel" are matched exactly, and any other string,
                        // including null, counts as failure. The result activity opens in all
                        // three cases.
                        if ("success".equals(result)) {
                            if (mGoodInfoBean != null && mGoodInfoBean.whether_aparent_order_exists) {
                                TraceUtil.wjhyFunctionClick("随单开卡");
                            }
                            BLToast.showToast(mContext.get(), "支付成功");
                        } else if ("cancel".equals(result)) {
                            BLToast.showToast(mContext.get(), "已取消本次支付");
                        } else {
                            BLToast.showToast(mContext.get(), "支付失败");
                        }
                        goPayFailureResultActivity();
                    }
                });
    }

    /**
     * Reads "tn" from JSON text. Null, empty or malformed input, or a missing key, all yield "".
     * For example, {"tn":"8801"} gives "8801".
     */
    private String parseUnionTn(String prePayNoJson) {
        if (TextUtils.isEmpty(prePayNoJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(prePayNoJson);
            return jsonObject.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens WXPayResultTActivity for every outcome a result listener reports, success included.
     * The early error returns in payAliType and payUnionTn do not reach it.
     */
    private void goPayFailureResultActivity() {

        Intent intent = new Intent(mContext.get(), WXPayResultTActivity.class);
        mContext.get().startActivity(intent);
    }
}
