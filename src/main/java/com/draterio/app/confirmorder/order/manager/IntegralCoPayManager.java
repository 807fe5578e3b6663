/*
 * Drives the footer and checkout of a points-exchange order screen. It waits for preloaded order
 * data to show the point and cash total, asks the user to confirm the point spend, then posts the
 * order and, if cash is still owed, requests a prepay and hands off to a WeChat mini program, the
 * union cashier bridge or the UnifyPay plugin, depending on the stored pay type. The params from
 * bindView, the preloaded result and the submit result are kept in fields that later steps read,
 * so bindView must run before the convert button is tapped. isPaying marks an external payment in
 * flight, and failed channel payments offer a retry that reuses the saved submit result.
 */
package com.draterio.app.confirmorder.order.manager;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.bean.IntegralCoSubmitResult;
import com.draterio.app.confirmorder.order.IntegralConfirmOrderActivity;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TPayWxInfo;
import com.draterio.app.lib.thirdpay.bean.TPayWxResult;
import com.draterio.app.lib.thirdpay.bean.UnionPayInfo;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwBoxOrderUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralCoPayManager {
    /**
     * Both fields refer to the same activity. Callback code mostly goes through mContext.get(),
     * which returns null once the activity is collected. View lookups and several finish() calls
     * use the strong mRootView.
     */
    private WeakReference<IntegralConfirmOrderActivity> mContext;
    private IntegralConfirmOrderActivity mRootView;
    private LoadingProgressDialog mLoading;
    private String mPayType;
    /**
     * Set true just before handing off to an external payment channel and reset in that channel's
     * result callback. The confirm dialog ignores taps while it is true, which stops a second
     * order from being submitted.
     */
    public boolean isPaying = false;
    /**
     * Saved only when order submission returns code 0. onChannelPayFail and onResumePaySuccess do
     * nothing while it is null, and the retry dialog pays against this saved result again.
     */
    private IntegralCoSubmitResult mSubmitResult;
    private List<CoCartBean> cartBeans;
    /**
     * These maps give the pay_type_id sent with the order and the plat_type sent with the prepay.
     * The union type is not listed because getPayTypeId and getPlatType handle it before they
     * consult these maps.
     */
    private static final Map<String, String> PAY_TYPE_ID_MAP = new HashMap<>();
    private static final Map<String, String> PLAT_TYPE_MAP = new HashMap<>();

    static {
        PAY_TYPE_ID_MAP.put(TpConstant.TP_WX_TYPE, "7");
        PAY_TYPE_ID_MAP.put(TpConstant.TP_ALI_TYPE, "6");
        PLAT_TYPE_MAP.put(TpConstant.TP_WX_TYPE, "40");
        PLAT_TYPE_MAP.put(TpConstant.TP_ALI_TYPE, "30");
    }

    /**
     * Parsed from the JSON passed to bindView. The order, prepay and result steps read is_gift,
     * groupCode, point_exchange_id and quantity from it, so a non-empty param is expected before
     * paying.
     */
    private CoParam mParam;
    private TextView mTvPrice;
    private TextView mTvConvert;
    private LinearLayout mRlFootView;
    private ConfirmOrderResult mOrderResult;
    /**
     * Key of the PreLoader task whose grouped result this manager listens for.
     */
    private int mKey;


    /**
     * The activity's content view must already be set, because initView looks up the footer views
     * right away and initListener attaches to one of them.
     */
    public IntegralCoPayManager(IntegralConfirmOrderActivity context) {
        mContext = new WeakReference<>(context);
        mRootView = context;
        initView();
        initListener();
    }

    private void initView() {
        mTvPrice = getView(R.id.tv_price);
        mTvConvert = getView(R.id.tv_convert);
        mRlFootView = getView(R.id.rl_foot_view);
    }

    private void initListener() {
        // The footer convert button is the only entry point into the pay flow.
        mTvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the tracking agent before handling it.
                VdsAgent.onClick(this, v);
                confirmPay();
            }
        });
    }

    private void confirmPay() {
        // The dialog appears only after preloaded order data with a total has arrived; before that
        // a tap does nothing. The message states the first settlement's all_point as the points to
        // be spent.
        if (mOrderResult != null && mOrderResult.settles.get(0).total != null) {
            new XPopup.Builder(mContext.get())
                    .asConfirm("确认兑换", "本次兑换需消耗" + mOrderResult.settles.get(0).total.all_point + "积分", "取消", "确定",
                            new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The fast-click and isPaying guards stop a double tap, or a tap
                            // during an in-flight payment, from submitting a second order.
                            if (FastClickUtil.isFastClick()) {
                                return;
                            }
                            if (isPaying) {
                                return;
                            }
                            payImmediately();
                        }
                    }, null, false)
                    .bindLayout(R.layout.confim_exchange_point_dialog)
                    .show();
        }
    }

    /**
     * Stores the preloader key and order params, subscribes to the grouped preload result, and
     * writes the WeChat constant as the stored pay type, so each bind starts from that default.
     */
    public void bindView(int key, String param) {
        mKey = key;
        if (!TextUtils.isEmpty(param)) {
            mParam = new Gson().fromJson(param, CoParam.class);
        }
        PreLoader.listenData(mKey, new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // Code 0 means the confirm data is usable, and the first settlement then supplies
                // the cart lines and the footer price. Any other code, or a null result, shows the
                // message and closes the screen.
                if (data != null && data.code == 0) {
                    mOrderResult = data;
                    if (mOrderResult != null && mOrderResult.settles.get(0).shop_cart_item != null) {
                        cartBeans = mOrderResult.settles.get(0).shop_cart_item.cartitemlist;
                    }
                    if (mOrderResult.settles.get(0).total != null) {
                        // all_point is cast to int, so a fractional point total is truncated; for
                        // example, 150.9 shows as 150.
                        setPrice((int) mOrderResult.settles.get(0).total.all_point, mOrderResult.settles.get(0).total.all_payment);
                    }
                } else {
                    BLToast.showToast(mContext.get(), data != null ? data.message : "");
                    mRootView.finish();
                }
            }

            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }
        });
        CoReqParUtils.getInstance().setPayType(mContext.get(), TpConstant.TP_WX_TYPE);
    }

    /**
     * Resolves pay_type_id for the order request. For the union type, a positive remote id from
     * CoReqParUtils wins; otherwise the fixed fallback is returned. Other types are looked up in
     * PAY_TYPE_ID_MAP, and an unknown or null type falls back to the TP_WX_TYPE entry.
     */
    private String getPayTypeId(String payType) {
        if (TextUtils.equals(TpConstant.TP_UNION_TYPE, payType)) {
            int remoteId = CoReqParUtils.getInstance().getPayTypeId();
            if (remoteId > 0) {
                return String.valueOf(remoteId);
            }
            return "30";
        }
        String payTypeId = PAY_TYPE_ID_MAP.get(payType);
        if (TextUtils.isEmpty(payTypeId)) {
            payTypeId = PAY_TYPE_ID_MAP.get(TpConstant.TP_WX_TYPE);
        }
        return payTypeId;
    }

    /**
     * Resolves plat_type for prepay requests the same way as getPayTypeId, but against
     * PLAT_TYPE_MAP. The union branch is identical, so for the union type both ids come out as the
     * same value.
     */
    private String getPlatType(String payType) {
        if (TextUtils.equals(TpConstant.TP_UNION_TYPE, payType)) {
            int remoteId = CoReqParUtils.getInstance().getPayTypeId();
            if (remoteId > 0) {
                return String.valueOf(remoteId);
            }
            return "30";
        }
        String payTypeId = PLAT_TYPE_MAP.get(payType);
        if (TextUtils.isEmpty(payTypeId)) {
            payTypeId = PLAT_TYPE_MAP.get(TpConstant.TP_WX_TYPE);
        }
        return payTypeId;
    }

    /**
     * Validates the address, builds the order JSON and submits it. The pay type is read from
     * CoReqParUtils at this moment, and that value drives both pay_type_id and the later channel
     * choice.
     */
    private void payImmediately() {
        //友盟统计下单
        LwUMPushUtil.onUmengEvent(mContext.get(), "order_confirm", null);
        mPayType = CoReqParUtils.getInstance().getPayType(mContext.get());
        try {
            AddressInfoNewBean addrInfo = CoReqParUtils.getInstance().getAddressBean(mContext.get());

            // Gift orders (is_gift "1") only need an address object to exist. Other orders also
            // need a non-empty adr_num_id string and a receiver name. Each failed check shows a
            // toast and stops before any request is sent.
            if (TextUtils.equals("1",mParam.is_gift)) {
                if (addrInfo == null ) {
                    BLToast.showToast(mContext.get(), "请选择配送区域");
                    return;
                }
            } else{
                if (addrInfo == null || TextUtils.isEmpty(String.valueOf(addrInfo.adr_num_id))) {
                    BLToast.showToast(mContext.get(), "请添加收货地址");
                    return;
                }
                if (TextUtils.isEmpty(addrInfo.receiver)) {
                    BLToast.showToast(mContext.get(), "收货人不能为空");
                    return;
                }
            }

            JSONObject json = new JSONObject();
            json.put("expose_method","");
            json.put("adr_num_id", addrInfo.adr_num_id);  //收货地址主键
            json.put("remark", CoReqParUtils.getInstance().getRemark(mContext.get()));   //买家备注
            json.put("pay_type_id", getPayTypeId(mPayType));             //支付类型
            json.put("tran_type_num_id", 3);
            json.put("invoice_sign", 3);
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId());

            // A non-empty groupCode marks a box order: the box codes and order markers are added
            // and the blind shop id is sent. Otherwise the regular shop id is used. The same
            // switch is repeated in both prepay requests and in the result navigation.
            if (!TextUtils.isEmpty(mParam.groupCode)) {
                json.put("order_type","2");
                json.put("box_group_code", mParam.groupCode);
                json.put("mid_box_code", mParam.midBoxCode);
                json.put("so_sign", "122");
                json.put("shop_id", NetworkConfig.getBlindShopId());
                json.put("ec_shop_num_id", NetworkConfig.getBlindShopId());  //店铺ID
            } else {
                json.put("shop_id", NetworkConfig.getShopId());
                json.put("ec_shop_num_id", NetworkConfig.getShopId());  //店铺ID
            }
            json.put("source", "5");  //下单来源
            json.put("point_exchange_id", mParam.point_exchange_id);
            json.put("quantity", mParam.quantity);

            ordinaryPlaceOrder(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the order to the point-order confirm API. On code 0 the result is saved and the
     * submission is traced. A positive payable_amount then goes to launchChannelPay, and any other
     * amount goes straight to preWxAliPay. A non-zero code or a transport failure shows the
     * message and closes the activity.
     */
    public void ordinaryPlaceOrder(String request) {
        showLoading();
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.pointOrder.confirm", request, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String successInfo) {
                disLoading();
                IntegralCoSubmitResult submitBean = new Gson().fromJson(successInfo, IntegralCoSubmitResult.class);
                Log.e("lcc", "提交订单=" + successInfo);

                if (submitBean.code == 0) {
                    mSubmitResult = submitBean;
                    // setOrderSuccess reads mOrderResult, so it relies on the preloaded data
                    // having arrived, which confirmPay already requires.
                    setOrderSuccess(submitBean.order_id);
                    if (submitBean.payable_amount > 0) {
                        launchChannelPay(submitBean);
                    } else {
                        preWxAliPay(submitBean);
                    }
                } else {
                    BLToast.showToast(mContext.get(), submitBean.message);
                    mContext.get().finish();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                disLoading();
                BLToast.showToast(mContext.get(), result.getErrorMessage());
                mContext.get().finish();
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Dispatches by mPayType: TP_WX_TYPE opens the mini program payment, TP_UNION_TYPE goes
     * through the union prepay, and every other type uses preWxAliPay. It is also the retry target
     * of onChannelPayFail, so it works from the saved submit result alone.
     */
    private void launchChannelPay(IntegralCoSubmitResult submitBean) {
        if (submitBean == null || TextUtils.isEmpty(submitBean.order_id)) {
            BLToast.showToast(mContext.get(), "下单失败！请联系客服");
            return;
        }

        if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
            payWx(submitBean);
        } else if (TextUtils.equals(TpConstant.TP_UNION_TYPE, mPayType)) {
            preUnionPay(submitBean);
        } else {
            preWxAliPay(submitBean);
        }
    }

    /**
     * Requests a prepay for the submitted order and extracts the union transaction number from the
     * reply. The request body matches preWxAliPay's, including the box-order shop switch, and
     * total_fee is the payable_amount returned by the submit call.
     */
    private void preUnionPay(final IntegralCoSubmitResult submitBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("out_trade_no", submitBean.order_id);
            json.put("plat_type", getPlatType(mPayType));
            json.put("total_fee", submitBean.payable_amount);
            json.put("body", "提交预支付");
            json.put("use_platform", "2");
            json.put("access_token", MemberInfoUtil.getMemberToken());  //会员确认Token
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()); //会员主键
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            if (!TextUtils.isEmpty(mParam.groupCode)) {
                json.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
                json.put("shop_id", NetworkConfig.getBlindShopId());
            } else {
                json.put("ec_shop_num_id", NetworkConfig.getShopId());
                json.put("shop_id", NetworkConfig.getShopId());
            }
            json.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String successInfo) {
                disLoading();
                TPayAliResult payResult = new Gson().fromJson(successInfo, TPayAliResult.class);
                String defMsg = "预支付失败";
                // A null reply or a non-zero code shows the server message, or the default text,
                // and stops without the retry dialog. Only a transport failure in onFailed offers
                // a retry.
                if (payResult == null || payResult.code != 0) {
                    BLToast.showToast(mContext.get(), payResult != null ? payResult.message : defMsg);
                    return;
                }

                // pre_pay_no carries a JSON string whose tn field is the transaction number. An
                // empty tn is treated as a prepay failure.
                String tn = parseUnionTn(payResult.pre_pay_no);
                if (TextUtils.isEmpty(tn)) {
                    BLToast.showToast(mContext.get(), !TextUtils.isEmpty(payResult.message) ? payResult.message : defMsg);
                    return;
                }

                launchUnionCashier(submitBean, tn);
            }

            @Override
            public void onFailed(CCResult result) {
                disLoading();
                BLToast.showToast(mContext.get(), result.getErrorMessage());
                onChannelPayFail();
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * Checks that the context is an activity and that the union payment app is installed, then
     * starts the bridge activity with the tn. isPaying stays true until the bridge reports a
     * result string. "success" opens the result page and closes the screen; "cancel" or any other
     * string offers the retry dialog.
     */
    private void launchUnionCashier(final IntegralCoSubmitResult submitBean, String tn) {
        if (!(mContext.get() instanceof Activity)) {
            BLToast.showToast(mContext.get(), "支付失败");
            return;
        }
        if (!UnionPayUtils.isAppInstalled(mContext.get(), TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(mContext.get(), "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }

        isPaying = true;
        TpUnionPayBridgeActivity.startPay(mContext.get(), tn, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
            /**
             * 银联云闪付结果回调
             * @param resultCode 银联返回的结果
             */
            @Override
            public void onPayResult(String resultCode) {
                isPaying = false;
                if ("success".equals(resultCode)) {
                    paySuccessResult(submitBean.order_id, null);
                    mRootView.finish();
                } else if ("cancel".equals(resultCode)) {
                    onChannelPayFail();
                } else {
                    BLToast.showToast(mContext.get(), "支付失败");
                    onChannelPayFail();
                }
            }
        });
    }

    /**
     * Returns an empty string for empty input, malformed JSON or a missing tn, so callers only
     * test for emptiness. For example, {"tn":"abc"} yields abc.
     */
    private String parseUnionTn(String prePayNo) {
        if (TextUtils.isEmpty(prePayNo)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(prePayNo);
            return json.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Offers to keep paying the order that was already created. It does nothing before submission,
     * or when the activity is gone or finishing, so a late channel callback cannot show a dialog
     * on a dead screen. "Continue" re-runs launchChannelPay with the saved result; "give up" opens
     * the order center for non-box orders and closes the screen.
     */
    private void onChannelPayFail() {
        if (mSubmitResult == null || mContext.get() == null || mContext.get().isFinishing()) {
            return;
        }
        new XPopup.Builder(mContext.get())
                .asConfirm("提示", "订单已生成，是否继续支付？", "放弃", "继续支付",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                launchChannelPay(mSubmitResult);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                payExceptionResult();
                                mRootView.finish();
                            }
                        }, false)
                .show();
    }

    /**
     * Resets the shared-preferences is_pay flag that payWx sets to 1 before leaving the app.
     */
    private void clearWxPayFlag() {
        SharedPreferenceUtil.setStringDataIntoSP(mContext.get(), "wx_callback", "is_pay", "0");
    }

    /**
     * Public entry that completes the flow for the saved order. It clears isPaying and the WeChat
     * flag, shows the result page and closes the screen. It returns early if no order was
     * submitted or the activity is gone.
     */
    public void onResumePaySuccess() {
        if (mSubmitResult == null || mContext.get() == null) {
            return;
        }
        isPaying = false;
        clearWxPayFlag();
        paySuccessResult(mSubmitResult.order_id, null);
        mRootView.finish();
    }

    /**
     * Posts the same prepay request as preUnionPay and parses the reply by pay type: TP_WX_TYPE as
     * a WeChat prepay result, and everything else through payAliType. This method is reached both
     * for pay types without their own channel and for orders whose payable_amount is not positive.
     */
    private void preWxAliPay(final IntegralCoSubmitResult submitBean) {
        if (submitBean == null || TextUtils.isEmpty(submitBean.order_id)) {
            BLToast.showToast(mContext.get(), "下单失败！请联系客服");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("out_trade_no", submitBean.order_id);
            json.put("plat_type", getPlatType(mPayType));
            json.put("total_fee", submitBean.payable_amount);
            json.put("body", "提交预支付");
            json.put("use_platform", "2");
            json.put("access_token", MemberInfoUtil.getMemberToken());  //会员确认Token
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()); //会员主键
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            if (!TextUtils.isEmpty(mParam.groupCode)) {
                json.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
                json.put("shop_id", NetworkConfig.getBlindShopId());
            } else {
                json.put("ec_shop_num_id", NetworkConfig.getShopId());
                json.put("shop_id", NetworkConfig.getShopId());
            }
            json.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String successInfo) {
                disLoading();
                if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                    TPayWxResult payResult = new Gson().fromJson(successInfo, TPayWxResult.class);
                    if (payResult.code == 0 && payResult.pay_response != null) {
                        TPayWxInfo wxInfo = payResult.pay_response;
                        if (wxInfo.code != 0 || wxInfo.object == null) {
                            paySuccessResult(submitBean.order_id, null);
                            mRootView.finish();
                        }
                    }
                } else {
                    payAliType(successInfo, submitBean);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                disLoading();
                BLToast.showToast(mContext.get(), result.getErrorMessage());
                // Unlike preUnionPay, a transport failure here closes the screen instead of
                // offering a retry.
                mContext.get().finish();
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * A usable reply has outer code 0, a pay_response, inner code 0 and an object. In that case
     * the object is re-serialised with Gson and passed to the UnifyPay plugin. An outer failure
     * opens the order center (non-box orders only) and closes the activity.
     */
    private void payAliType(String successInfo, IntegralCoSubmitResult submitBean) {
        TPayAliResult payResult = new Gson().fromJson(successInfo, TPayAliResult.class);
        if (payResult.code == 0 && payResult.pay_response != null) {
            UnionPayInfo aliPayInfo = payResult.pay_response;
            if (aliPayInfo.code == 0 && aliPayInfo.object != null) {
                String payData = new Gson().toJson(aliPayInfo.object);
                payUnionAli(payData, submitBean);
            } else {
                paySuccessResult(submitBean.order_id, null);
                mRootView.finish();
            }
        } else {
            payExceptionResult();
            mContext.get().finish();
        }
    }

    /**
     * The listener is installed before sendPayRequest so the result callback has somewhere to go.
     * Only the result string "0000" is handled as success; any other result offers the retry
     * dialog. isPaying is cleared in both cases.
     */
    private void payUnionAli(String payData, final IntegralCoSubmitResult submitBean) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = payData;
        isPaying = true;
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(mContext.get());
        plugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String payResult, String resultInfo) {
                isPaying = false;
                if (TextUtils.equals(payResult, "0000")) {
                    paySuccessResult(submitBean.order_id, null);
                    mRootView.finish();
                } else {
                    onChannelPayFail();
                }
            }
        });
        plugin.sendPayRequest(request);
    }

    /**
     * Pays by launching a WeChat mini program at its pay status page, with the order id and
     * payable amount as query parameters. For example, order A1 with amount 12.5 gives
     * pagesOther/payStatus/index?out_trade_no=A1&total_fee=12.5. The is_pay flag is written as 1
     * before launch and cleared in both callbacks or in onResumePaySuccess.
     */
    private void payWx(final IntegralCoSubmitResult submitBean) {
        isPaying = true;
        SharedPreferenceUtil.setStringDataIntoSP(mContext.get(), "wx_callback", "is_pay", "1");
        String payStatus = "pagesOther/payStatus/index";
        String totalFee = String.valueOf(submitBean.payable_amount);
        Uri uri = Uri.parse(payStatus)
                .buildUpon()
                .appendQueryParameter("out_trade_no", submitBean.order_id)
                .appendQueryParameter("total_fee", totalFee)
                .build();

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = uri.toString();
        req.miniprogramType = NetworkConfig.getMiniProgramType();

        // init runs on every payment, so the global checkSignature setting is reapplied each time
        // before the plugin instance is fetched.
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(mContext.get(), "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature);

        WxUnionPay plugin = WxUnionPay.getInstance(mContext.get());
        plugin.setPayListener(new WxUnionPay.PayListener() {
            /**
             * 支付成功回调
             */
            @Override
            public void onPaySuccess(BaseResp resp) {
                isPaying = false;
                clearWxPayFlag();
                // This callback only means the mini program returned. Payment counts as done only
                // when extMsg is present and contains the character 1; otherwise the retry dialog
                // is offered.
                String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                if (extMsg!=null&&extMsg.contains("1")) {
                    Log.e("lcc", "支付成功");
                    paySuccessResult(submitBean.order_id, null);
                    mRootView.finish();
                } else {
                    Log.e("lcc", "支付失败");
                    onChannelPayFail();
                }
            }

            /**
             * 支付失败回调
             */
            @Override
            public void onPayFailure(BaseResp resp) {
                // Treated as the app being unable to open WeChat: the toast says so, the flag is
                // cleared and a retry is offered.
                Log.e("lcc", "onPayFailure");
                isPaying = false;
                clearWxPayFlag();
                BLToast.showToast(mContext.get(), "无法拉起微信支付，请检查微信是否安装");
                onChannelPayFail();
            }
        });
        plugin.pay(req);
    }

    /**
     * Shows the points alone when payment is zero or less, and otherwise points plus a cash part.
     * For example, 200 and 9.9 give "200积分 + ¥" followed by CoUtils' formatting of 9.9. The footer
     * is made visible here, after the first price is set.
     */
    private void setPrice(int point, double payment) {
        String price;
        if (payment > 0) {
            price = point + "积分" + " + ¥" + CoUtils.colverPrices(payment);
            mTvPrice.setText(price);
        } else {
            price = point + "积分";
            mTvPrice.setText(price);
        }
        mRlFootView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRlFootView, View.VISIBLE);
    }

    /**
     * Creates the dialog once per manager and reuses it afterwards. disLoading cancels it only if
     * it exists, and every request callback calls disLoading before doing anything else.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
        }
        mLoading.show();
    }

    private void disLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    /**
     * Generic lookup on the activity. The return type is inferred at the call site, so a
     * mismatched view class only fails at runtime with a cast error.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Box orders open the box record screen and ignore both arguments. Other orders open the
     * ordinary pay result page for orderNum. Every caller here passes null for the cart list.
     */
    public void paySuccessResult(String orderNum, List<CoCartBean> coSubCartBeans) {
        if (!TextUtils.isEmpty(mParam.groupCode)) {
            LwBoxOrderUtil.startBoxRecordAvy(mContext.get());
        } else {
            CoUtils.openPayResultOrdinary(mContext.get(), 0, orderNum, coSubCartBeans, false, false, "");
        }
    }

    /**
     * Opens the order center only for non-box orders; for box orders it does nothing. Callers
     * close the activity themselves.
     */
    public void payExceptionResult() {
        if (TextUtils.isEmpty(mParam.groupCode)) {
            LwJumpUtil.startOrderCenter(mContext.get());
        }
    }

    /**
     * Builds and sends the submit-order tracking event from the first settlement. The first cart
     * line supplies the product id and name, and the total supplies the cash and point amounts,
     * each falling back to 0 when the total is missing. goodsAmount is always 1, and members whose
     * vip_type_num_id equals "7" get a fixed label instead of their vip_type_name.
     */
    private void setOrderSuccess(String order_code) {
        TraceModel.Jfspsubmitorder jfspsubmitorder = new TraceModel.Jfspsubmitorder();
        jfspsubmitorder.sourceArea_var = IntegralPageFromData.currentPageType;
        jfspsubmitorder.order_code = order_code;
        if (mOrderResult.settles.size() > 0 && mOrderResult.settles.get(0).shop_cart_item != null && mOrderResult.settles.get(0).shop_cart_item.cartitemlist.size() > 0) {
            jfspsubmitorder.productId_var = String.valueOf(mOrderResult.settles.get(0).shop_cart_item.cartitemlist.get(0).item_num_id);
        }
        jfspsubmitorder.productType_var = "商品";
        if (mOrderResult.settles == null || mOrderResult.settles.size() == 0 || mOrderResult.settles.get(0).total == null) {
            jfspsubmitorder.actual_amount_var = 0d;
        } else {
            jfspsubmitorder.actual_amount_var = mOrderResult.settles.get(0).total.all_payment;
        }
        if (mOrderResult.settles.get(0).shop_cart_item != null && mOrderResult.settles.get(0).shop_cart_item.cartitemlist.size() > 0) {
            jfspsubmitorder.productName_var = mOrderResult.settles.get(0).shop_cart_item.cartitemlist.get(0).title;
        }
        jfspsubmitorder.campaignId_var = mParam.point_exchange_id;
        jfspsubmitorder.goodsAmount_var = 1;
        if (mOrderResult.settles == null || mOrderResult.settles.size() == 0 || mOrderResult.settles.get(0).total == null) {
            jfspsubmitorder.integralAmount_var = 0;
        } else {
            // The int cast truncates a fractional point total, matching what setPrice shows in the
            // footer.
            jfspsubmitorder.integralAmount_var =(int)mOrderResult.settles.get(0).total.all_point;
        }
        if (TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"), "7")) {
            jfspsubmitorder.user_type_var = "玩+卡";
        } else {
            jfspsubmitorder.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }

        TraceUtil.jfspSubmitOrder(jfspsubmitorder);
    }
}
