/*
 * Drives the payment footer of the group-buy confirm-order screen. It shows the total once
 * preloaded order data arrives. When the convert button is tapped, it builds an order request from
 * the saved address, the parsed launch parameters and the loaded order, submits it, then requests
 * a prepay payload and hands it to the WeChat SDK. bindView must run before a tap, so that
 * mGroupPrm and mOrderResult are set before payImmediately reads them. mPayType, captured at tap
 * time, chooses the plat_type and whether the prepay reply is processed, and each finishing
 * outcome closes the activity, usually after opening a result or order-list screen.
 */
package com.draterio.app.confirmorder.spellorder.mgr;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BaseWxPay;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CfGroupPrm;
import com.draterio.app.confirmorder.bean.CoAddressBean;
import com.draterio.app.confirmorder.bean.CoSubmitResult;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.bean.GBuyItemNormalBean;
import com.draterio.app.confirmorder.spellorder.CfGroupOrderAvy;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.alipay.TpAliPay;
import com.draterio.app.lib.thirdpay.bean.TPayWxInfo;
import com.draterio.app.lib.thirdpay.bean.TPayWxResult;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwSpellGroupUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CfGroupPayMgr {
    /**
     * A weak and a strong reference to the same activity are both kept: mContext.get() is used for
     * toasts, dialogs and some finishes, and mRootView for view lookup and other finishes.
     */
    private WeakReference<CfGroupOrderAvy> mContext;
    private CfGroupOrderAvy mRootView;
    private TextView mTvPrice;
    private TextView mTvConvert;
    private ConfirmOrderResult mOrderResult;
    private RelativeLayout mRlFootView;
    /**
     * Preloader id passed to bindView; the listener registered there receives the
     * ConfirmOrderResult loaded under it.
     */
    private int mKey;
    private CfGroupPrm mGroupPrm;
    private LoadingProgressDialog mLoading;
    /**
     * Read from CoReqParUtils on each pay tap and kept, so both prepay steps branch on the type
     * chosen at that moment.
     */
    private String mPayType;

    public CfGroupPayMgr(CfGroupOrderAvy view) {
        mContext = new WeakReference<>(view);
        mRootView = view;
        // Views are looked up first because initListener dereferences mTvConvert.
        initView();
        initListener();
    }

    private void initView() {
        mTvPrice = getView(R.id.tv_price);
        mTvConvert = getView(R.id.tv_convert);
        mRlFootView = getView(R.id.rl_foot_view);
    }

    private void initListener() {
        mTvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                payImmediately();
            }
        });
    }

    public void bindView(int key, String param) {
        mKey = key;
        if (!TextUtils.isEmpty(param)) {
            // Parsed only when param is non-empty; otherwise mGroupPrm keeps its current value,
            // which is null on the first bind, while payImmediately and the result handlers read
            // fields from it.
            mGroupPrm = new Gson().fromJson(param, CfGroupPrm.class);
        }
        // Joins the preloader group for this key under the name CfGroupInfoLdr; CfGroupTitleMgr
        // registers the same name, so both managers get the same ConfirmOrderResult.
        PreLoader.listenData(mKey, new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "CfGroupInfoLdr";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // A null result or a non-zero code counts as an error: the server message is
                // toasted (empty text when data is null) and the screen closes before any field is
                // set.
                if (data == null || data.code != 0) {
                    BLToast.showToast(mContext.get(), data == null ? "" : data.message);
                    mRootView.finish();
                    return;
                }
                mOrderResult = data;
                // all_payment is formatted by CoUtils.colverPrices, then setPrice adds the ¥
                // prefix and makes the footer visible, which is the only place this class shows
                // it.
                setPrice(CoUtils.colverPrices(mOrderResult.total.all_payment));
            }
        });

        // Stores WeChat as the pay type on every bind, so a later tap reads WeChat unless
        // something changes the stored value in between.
        CoReqParUtils.getInstance().setPayType(mContext.get(), TpConstant.TP_WX_TYPE);
    }

    /*
     *支付
     */
    private void payImmediately() {
        // Captured before the address checks, so the prepay request and its reply handler use this
        // same value.
        mPayType = CoReqParUtils.getInstance().getPayType(mContext.get());
        try {
            CoAddressBean addressBean = CoReqParUtils.getInstance().getAddressBean(mContext.get());
            // Checks run in order: a missing bean or address id asks the user to add an address,
            // then an empty consignee is rejected; in both cases nothing is sent.
            if (addressBean == null || TextUtils.isEmpty(addressBean.adr_num_id)) {
                BLToast.showToast(mContext.get(), "请添加收货地址");
                return;
            }
            if (TextUtils.isEmpty(addressBean.cont_empe)) {
                BLToast.showToast(mContext.get(), "收货人不能为空");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("adr_num_id", addressBean.adr_num_id);
            object.put("remark", CoReqParUtils.getInstance().getRemark(mContext.get()));
            object.put("tran_type_num_id", 3);
            object.put("invoice_sign", 3);
            // mOrderResult is assigned only by the preload listener, so this path needs the data
            // to have arrived successfully first.
            GBuyItemNormalBean bean = mOrderResult.gbuy_item_norm;
            object.put("norm_qty", mGroupPrm.normQty);  //产品数量
            object.put("g_buy_id", bean.g_buy_id);//拼团活动id
            object.put("g_buy_norm_num_id", bean.g_buy_norm_num_id);// 拼团产品id
            object.put("item_num_id", bean.item_num_id);
            // An empty team id is still sent as an empty string, so the g_buy_apply_id key is
            // always present in the request.
            if (!TextUtils.isEmpty(mGroupPrm.gBuyApplyId)) {
                object.put("g_buy_apply_id", mGroupPrm.gBuyApplyId);//团购队伍id
            } else {
                object.put("g_buy_apply_id", "");//团购队伍id
            }
            object.put("freight_fee", mOrderResult.total.freight_fee);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("ec_shop_num_id", NetworkConfig.getShopId());

            // The serialised JSON is the request body; a JSONException from any put is only
            // printed and no order is placed.
            ordinaryPlaceOrder(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     *下订单
     */
    public void ordinaryPlaceOrder(String params) {
        // showLoading only creates a dialog the first time, and disLoading cancels it without
        // clearing it. The same dialog is shown again for every later request.
        showLoading();
        // Posts to the group-order create endpoint; both callbacks dismiss the loading dialog
        // before doing anything else.
        NetworkHelperUtil.queryKLCWApi(
            "order.new.panic.group.hdr.create",
            params,
            "post",
            new NetworkCallback<String>() {

                @Override
                public void onSuccess(CCResult ret, String body) {
                    disLoading();
                    CoSubmitResult orderResult = new Gson().fromJson(body, CoSubmitResult.class);
                    // Code 0 means the order was created and payment preparation continues; any
                    // other code shows the server message and closes the screen.
                    if (orderResult.code == 0) {
                        preWxAliPay(orderResult);
                    } else {
                        BLToast.showToast(mContext.get(), orderResult.message);
                        mContext.get().finish();
                    }
                }

                @Override
                public void onFailed(CCResult ret) {
                    disLoading();
                    BLToast.showToast(mContext.get(), ret.getErrorMessage());
                    // A network failure shows the error and closes the screen, so there is no
                    // retry from here.
                    mContext.get().finish();
                }

                @Override
                public void onFinally(CCResult ret) {

                }
            }
        );
    }

    /*
     *微信或支付宝支付申请
     */
    private void preWxAliPay(CoSubmitResult submitResult) {
        // This shows a toast and returns, so no prepay request is sent without an order number.
        if (submitResult == null || TextUtils.isEmpty(submitResult.tml_num_id)) {
            BLToast.showToast(mContext.get(), "订单号不存在");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The order number returned by the create call becomes the trade number for the
            // payment.
            object.put("out_trade_no", submitResult.tml_num_id);
            // Compared against the type captured at tap time; any value other than the WeChat
            // constant is sent with the Alipay platform code.
            if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                object.put("plat_type", "7");//微信支付
            } else {
                object.put("plat_type", "6");//支付宝支付
            }

            object.put("total_fee", submitResult.trade_amount);
            object.put("body", "提交预支付");
            object.put("use_platform", "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.pay.prepay",
            object.toString(),
            "post",
            new NetworkCallback<String>() {

                @Override
                public void onSuccess(CCResult ret, String body) {
                    disLoading();
                    // The reply is parsed as a WeChat prepay only when the captured type is
                    // WeChat; the dialog has already been dismissed either way.
                    if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                        payWxType(body, submitResult);
                    }
                }

                @Override
                public void onFailed(CCResult ret) {
                    disLoading();
                    BLToast.showToast(mContext.get(), ret.getErrorMessage());
                    mContext.get().finish();
                }

                @Override
                public void onFinally(CCResult ret) {

                }
            }
        );
    }

    /*
     *微信预支付结果处理
     */
    private void payWxType(String body, CoSubmitResult submitResult) {
        // Two result codes are checked: the outer reply and the nested pay_response. An outer
        // failure opens the group-order list with "0", while an inner failure or missing payload
        // still opens the pay-result page for this order and group before closing.
        TPayWxResult wxResult = new Gson().fromJson(body, TPayWxResult.class);
        if (wxResult.code == 0 && wxResult.pay_response != null) {
            TPayWxInfo info = wxResult.pay_response;
            if (info.code == 0 && info.object != null) {
                payWx(info.object, submitResult);
            } else {
                CoUtils.openPayResultGroup(mContext.get(), submitResult.tml_num_id, mGroupPrm.gBuyId);
                mRootView.finish();
            }
        } else {
            LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
            mContext.get().finish();
        }
    }

    /*
     *微信支付
     */
    private void payWx(BaseWxPay bean, CoSubmitResult submitResult) {
        // Each field of the server-signed payload is copied into the SDK request unchanged, with
        // packageX feeding packageValue.
        PayReq request = new PayReq();
        request.appId = bean.appid;
        request.nonceStr = bean.noncestr;
        request.partnerId = bean.partnerid;
        request.packageValue = bean.packageX;
        request.prepayId = bean.prepayid;
        request.timeStamp = bean.timestamp;
        request.sign = bean.sign;
        // The static Wxpay flags are set before init, which also receives the signature flag
        // directly; the listener is attached before pay so the result callback reaches it.
        Wxpay.DEBUG = true;
        Wxpay.Config.checkSignature = true;
        Wxpay.init(mContext.get(), "YOUR_WX_APP_ID", Wxpay.Config.checkSignature);
        Wxpay wxpay = Wxpay.getInstance(mContext.get());
        wxpay.setPayListener(new Wxpay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                BLToast.showToast(mContext.get(), "支付成功");
                CoUtils.openPayResultGroup(mContext.get(), submitResult.tml_num_id, mGroupPrm.gBuyId);
                mRootView.finish();
            }

            @Override
            public void onPayCanceled(BaseResp resp) {
                BLToast.showToast(mContext.get(), "支付取消");
                LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
                mRootView.finish();
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                BLToast.showToast(mContext.get(), "未安装微信");
                LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
                mRootView.finish();
            }
        });
        wxpay.pay(request);
    }

    /*
     *支付宝支付
     */
    private void payAli(String body, CoSubmitResult submitResult) {
        // The raw prepay body is handed to TpAliPay unchanged; success opens the pay-result page,
        // while the in-progress, error and cancel callbacks all open the group-order list with
        // "0".
        TpAliPay  aliPay = new TpAliPay(mContext.get(), body, new TpAliPay.TpAliPayBack() {
            @Override
            public void onSuccess() {
                BLToast.showToast(mContext.get(), "支付成功");
                CoUtils.openPayResultGroup(mContext.get(), submitResult.tml_num_id, mGroupPrm.gBuyId);
                mRootView.finish();
            }

            @Override
            public void onDealing() {
                BLToast.showToast(mContext.get(), "支付异常");
                LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
                mRootView.finish();
            }

            @Override
            public void onError(int error) {
                // Error codes 3, 1 and 2 each get their own toast and any other code shows none;
                // every error then opens the group-order list and closes the screen.
                if (3 == error) {
                    BLToast.showToast(mContext.get(), "网络异常");
                } else if (1 == error) {
                    BLToast.showToast(mContext.get(), "支付解析异常");
                } else if (2 == error) {
                    BLToast.showToast(mContext.get(), "支付失败");
                }
                LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
                mRootView.finish();
            }

            @Override
            public void onCancel() {
                BLToast.showToast(mContext.get(), "支付取消");
                LwSpellGroupUtil.openSpellGroupOrder(mContext.get(), "0");
                mRootView.finish();
            }
        });

        aliPay.doPay();
    }

    private void setPrice(String price) {
        // The price string is shown as it comes from the formatter, prefixed with ¥ and no other
        // formatting.
        mTvPrice.setText("¥" + price);
        mRlFootView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRlFootView, View.VISIBLE);
    }

    private void showLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
        }
        mLoading.show();
    }

    /**
     * The null check covers the case where no request has created the dialog yet.
     */
    private void disLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    /**
     * findViewByID
     */
    public <T extends View> T getView(int id) {
        // The generic return lets callers assign the view to any View subtype without a cast; the
        // id must refer to a view of that type, or the assignment fails at runtime.
        return mRootView.findViewById(id);
    }
}
