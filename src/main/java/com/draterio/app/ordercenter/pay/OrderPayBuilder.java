/*
 * Builds a bottom-sheet payment dialog for one order and fills its price from either an order-list
 * item or an order detail. When a payment row is tapped, it submits a pre-payment request. One of
 * the two setters must run before a tap, because it stores the bean and sets mType, and goPayment
 * uses mType to choose which bean's fields go into the request. The loading dialog opens on tap
 * and is cancelled in the request's onFinally. payWeiXin copies a BaseWxPay into a WeChat SDK
 * PayReq, hands it to Wxpay, and closes the sheet on whichever outcome the SDK reports.
 */
package com.draterio.app.ordercenter.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.BaseWxPay;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.wxpay.OrderWxPayResult;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.ordercenter.view.OrderBottomDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OrderPayBuilder {

    /**
     * Held weakly so the builder does not keep the context alive; each mContext.get() returns null
     * once that context has been garbage-collected.
     */
    private WeakReference<Context> mContext;
    private OrderBottomDialog mSheetDialog;
    private LinearLayout mLlClose;
    private LinearLayout mLlWxPay;
    private LinearLayout mLlAliPay;
    private TextView mPrice;
    private OrderGoodInfoBean mGoodInfoBean;
    private OrderDetailBean mOrderDetailBean;
    /**
     * Selects the request branch in goPayment. It starts as "OrderList" and each setter overwrites
     * it, so the setter called last decides.
     */
    private String mType = "OrderList";
    private LoadingProgressDialog mLoading;

    /**
     * Order matters: the view is inflated before the dialog is created and given it as content,
     * and initListener runs last because it sets listeners on the row views that buildViews looked
     * up.
     */
    public OrderPayBuilder(Context context){
        mContext = new WeakReference<>(context);
        View view = buildViews();
        mSheetDialog = new OrderBottomDialog(mContext.get());
        mSheetDialog.setContentView(view);
        initListener();
    }

    /**
     * Inflates the payment layout with no parent and keeps the close row, the two payment rows and
     * the price text for the setters and initListener to use.
     */
    private View buildViews(){
        View rootView = View.inflate(mContext.get(),getContentViewLayoutId(),null);
        mLlClose =  rootView.findViewById(R.id.ll_close);
        mLlWxPay = rootView.findViewById(R.id.ll_wx_pay);
        mLlAliPay = rootView.findViewById(R.id.ll_ali_pay);
        mPrice = rootView.findViewById(R.id.tv_price);
        return rootView;
    }

    /**
     * Runs only from the constructor, so the loading dialog is created once and then reused for
     * every tap.
     */
    private void initListener(){
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "加载中...");
        }
        mLlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissDialog();
            }
        });
        // Both payment rows run the same code, and goPayment is not told which row was tapped, so
        // the request is identical for either.
        mLlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.show();
                goPayment();
            }
        });
        mLlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.show();
                goPayment();
            }
        });
    }

    private int getContentViewLayoutId(){
        return R.layout.order_payment_view;
    }

    /**
     * 设置订单列表传过来的数据
     * @param bean
     */
    public void setOrderListDetail(OrderGoodInfoBean bean){
        // The price shown comes from need_pay_amount, and the list request later sends the
        // same need_pay_amount as total_fee.
        mGoodInfoBean = bean;
        mType = "OrderList";
        mPrice.setText("¥"+ OrderUtils.colverPrices(bean.need_pay_amount));
        mPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 设置订单详情传过来的数据
     * @param bean
     */
    public void setOrderDetail(OrderDetailBean bean){
        mOrderDetailBean = bean;
        mType = "OrderDetail";
        mPrice.setText("¥"+ OrderUtils.colverPrices(bean.amount.need_pay_amount));
        mPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog(){
        if(null == mSheetDialog)return;
        mSheetDialog.dismiss();
    }

    /**
     * 显示Dialog
     */
    public void showBottomDialog(){
        if(null == mSheetDialog)return;
        mSheetDialog.show();
    }

    /**
     * 订单列表支付参数
     */
    private String getPayOrderListParam(){
        // Builds the request body as a JSON string. plat_type is "7" here and "6" in the detail
        // variant, and the other fixed keys match. Any exception while putting values, including a
        // NullPointerException when no list bean was set, is caught and printed, and the keys
        // already put are still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", mGoodInfoBean.order_num_id);
            jsonObject.put("plat_type", "7");
            jsonObject.put("use_platform", "2");
            jsonObject.put("total_fee", mGoodInfoBean.need_pay_amount);
            jsonObject.put("body", "提交预支付");
            // The token and user id are read when the row is tapped, so they belong to the member
            // signed in at that moment.
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 订单详情支付参数
     */
    private String getPayOrderDetailParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", mOrderDetailBean.order_num_id);
            jsonObject.put("plat_type", "6");
            jsonObject.put("use_platform", "2");
            // total_fee here is amount.f_amount, a different field from the amount.need_pay_amount
            // shown in the price text by setOrderDetail.
            jsonObject.put("total_fee", mOrderDetailBean.amount.f_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void goPayment(){
        // TextUtils.equals is null-safe, and any mType other than "OrderList" takes the detail
        // branch. Both branches POST to the same endpoint and differ only in the parameter builder
        // they call.
        if(TextUtils.equals("OrderList",mType)){
            NetworkHelper.queryKLCWApi(
                    "gb.ccash.pay.submitPrePayment",
                    getPayOrderListParam(),
                    "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, String data) {
                            Gson gson = new Gson();
                            // Gson returns null for null or empty data, and then neither branch
                            // runs and no toast appears. A parsed response whose code is not 0
                            // shows its message instead.
                            OrderWxPayResult wxPayResult = gson.fromJson(data, OrderWxPayResult.class);
                            if(null != wxPayResult && 0 == wxPayResult.code){
                            }else if(null != wxPayResult){
                                BLToast.showToast(mContext.get(),wxPayResult.message);
                            }
                        }
                        @Override
                        public void onFailed(CCResult ccResult) {

                        }
                        @Override
                        public void onFinally(CCResult ccResult) {
                            // Closes the loading dialog opened by the click handler after success
                            // and failure alike.
                            mLoading.cancel();
                        }
                    }
            );
        }else{
            NetworkHelper.queryKLCWApi(
                    "gb.ccash.pay.submitPrePayment",
                    getPayOrderDetailParam(),
                    "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, String data) {
                            Gson gson = new Gson();
                            // Same parsing and message handling as the list branch above.
                            OrderWxPayResult wxPayResult = gson.fromJson(data, OrderWxPayResult.class);
                            if(null != wxPayResult && 0 == wxPayResult.code){
                            }else if(null != wxPayResult){
                                BLToast.showToast(mContext.get(),wxPayResult.message);
                            }
                        }
                        @Override
                        public void onFailed(CCResult ccResult) {

                        }
                        @Override
                        public void onFinally(CCResult ccResult) {
                            mLoading.cancel();
                        }
                    }
            );
        }
    }

    /**
     * Copies the server's prepay fields one-to-one into the SDK request; packageX is the field
     * that fills packageValue.
     */
    private void payWeiXin(BaseWxPay weChatPaydata) {
        PayReq req = new PayReq();
        req.appId = weChatPaydata.appid;
        req.nonceStr = weChatPaydata.noncestr;
        req.partnerId = weChatPaydata.partnerid;
        req.packageValue = weChatPaydata.packageX;
        req.prepayId = weChatPaydata.prepayid;
        req.timeStamp = weChatPaydata.timestamp;
        req.sign = weChatPaydata.sign;

        // The static flags are written before init, which is passed Wxpay.Config.checkSignature,
        // so init receives the value just set. init is called before getInstance.
        Wxpay.DEBUG = true;
        Wxpay.Config.checkSignature = true;
        Wxpay.init(mContext.get(), "YOUR_WECHAT_APP_ID", Wxpay.Config.checkSignature);
        Wxpay wxpay = Wxpay.getInstance(mContext.get());
        // The listener is set before pay so this request's result reaches it. Each of the three
        // outcomes shows a toast and then closes the sheet.
        wxpay.setPayListener(new Wxpay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp baseResp) {
                BLToast.showToast(mContext.get(),"支付成功");
                dismissDialog();
            }

            @Override
            public void onPayCanceled(BaseResp baseResp) {
                BLToast.showToast(mContext.get(),"支付取消");
                dismissDialog();
            }

            @Override
            public void onPayFailure(BaseResp baseResp) {
                BLToast.showToast(mContext.get(),"未安装微信");
                dismissDialog();
            }
        });
        wxpay.pay(req);
    }
}
