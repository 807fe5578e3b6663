/*
 * Shows a coupon order summary and carries it through exchange and, for cash purchase types,
 * WeChat payment. Options arrive as a JSON "param" extra, parsed into mParams before any view
 * reads buy_type. Every onResume re-requests the buy-now order from the presenter, and its
 * callback fills the title, image, quantity, cost and platform label. The exchange button chains
 * couponSubmit, then submitPrePayment with the returned order number, then either finishes
 * directly for buy_type "1" or builds a PayReq and starts WeChat pay. mNormalOut is set once pay
 * is started and cleared by any pay listener callback, so onResume can notice a return with no
 * callback and offer a result popup.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.CartitemlistEntity;
import com.draterio.app.integral.bean.CouponOrderEntity;
import com.draterio.app.integral.bean.CouponPaymentEntity;
import com.draterio.app.integral.bean.CouponPaymentParams;
import com.draterio.app.integral.bean.TotalEntity;
import com.draterio.app.integral.bean.wxpay.OrderPayResponse;
import com.draterio.app.integral.bean.wxpay.OrderWxPayResult;
import com.draterio.app.integral.mall.constract.CouponPaymentPresenter;
import com.draterio.app.integral.mall.constract.view.CouponPaymentView;
import com.draterio.app.integral.mall.ui.view.WxPayResultPopup;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券支付
 */
public class CouponPaymentActivity extends MvpActivity<CouponPaymentView, CouponPaymentPresenter> implements CouponPaymentView {

    /**
     * Created once in initView; showDismissDialog is the only place that shows or cancels it.
     */
    public LoadingProgressDialog mLoading;
    public ImageView actionBack;
    public TextView tvTitle;
    public ImageView ivCoupon;
    public TextView tvCount;
    private LinearLayout wxPayContainer;
    public ImageView ivPointTag;
    public TextView tvCost;
    public ImageView ivPointTagPay;
    public TextView tvCostPay;
    public TextView tvPlatform;
    public TextView tvActionExchange;

    /**
     * Last buy-now order received: null until the first non-null response, and reset to null when
     * the presenter returns none, so the next onResume shows the loading dialog again.
     */
    public CouponOrderEntity mCouponOrderData;
    private CouponPaymentParams mParams;
    /**
     * Submit response kept for its order number and amount, which the prepayment request, the
     * result popup and toResultActivity read; assigned only when the submit code is 0.
     */
    private CouponPaymentEntity mSubmitResult;
    /**
     * True from the moment WeChat pay is started until a pay listener callback runs;
     * judgePayResult reads and clears it on resume.
     */
    private boolean mNormalOut;

    @Override
    public CouponPaymentPresenter createPresenter() {
        return new CouponPaymentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_payment);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);

        // getIntentData must run before initView, which reads mParams.buy_type to decide whether
        // the WeChat pay area is shown.
        getIntentData();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
        // Runs on every resume, so the order summary is refreshed after returning from WeChat or
        // any other screen; judgePayResult then checks whether a pay attempt ended without a
        // callback.
        couponBuyNow();
        judgePayResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void getIntentData() {
        String param = getIntent().getStringExtra("param");
        Gson gson = new Gson();
        // Gson yields null for a missing or empty extra, so a default CouponPaymentParams is
        // substituted to keep later field reads from failing; malformed JSON throws instead.
        mParams = gson.fromJson(param, CouponPaymentParams.class);
        if (mParams == null) {
            mParams = new CouponPaymentParams();
        }
    }

    private void initView() {
        actionBack = findViewById(R.id.action_back);
        tvTitle = findViewById(R.id.tv_title);
        ivCoupon = findViewById(R.id.iv_coupon);
        tvCount = findViewById(R.id.tv_count);
        wxPayContainer = findViewById(R.id.wx_pay_container);
        ivPointTag = findViewById(R.id.iv_point_tag);
        tvCost = findViewById(R.id.tv_cost);
        ivPointTagPay = findViewById(R.id.iv_point_tag_pay);
        tvCostPay = findViewById(R.id.tv_cost_pay);
        tvPlatform = findViewById(R.id.tv_platform);
        tvActionExchange = findViewById(R.id.tv_action_exchange);

        // Ensures the dialog exists before couponBuyNow, called from onResume, tries to show it.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "加载中...");
        }

        // Buy types "0" (points plus cash) and "2" (cash) involve a WeChat payment, so only they
        // reveal the pay area; other values leave the layout's visibility as it is.
        if (TextUtils.equals("0", mParams.buy_type) || TextUtils.equals("2", mParams.buy_type)) {
            wxPayContainer.setVisibility(View.VISIBLE);
        }
    }

    private void judgePayResult() {
        // The flag is cleared first so the popup is offered once per pay attempt; the popup is
        // posted 500 ms later on a main-thread Handler rather than shown inside onResume.
        if (mNormalOut) {
            mNormalOut = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWxPayResult();
                }
            }, 500);
        }
    }

    private void initData() {

    }

    private void initListener() {
        actionBack.setOnClickListener(v -> finish());
        tvActionExchange.setOnClickListener(v -> actionExchange());
    }

    private void couponBuyNow() {
        // Requests the order for the default item, count and points each time; the loading dialog
        // is shown only while no order has been received yet, so later refreshes happen without
        // it.
        presenter.couponBuyNow(mParams.default_item_num_id, mParams.buy_count, mParams.cost_point);
        if (mCouponOrderData == null) {
            showDismissDialog(true);
        }
    }

    private void actionExchange() {
        // The dialog stays up across the submit and prepayment requests and is cancelled on a
        // failed response or just before WeChat pay starts.
        showDismissDialog(true);
        presenter.couponSubmit(mParams.buy_count, mParams.cost_point);
    }

    @Override
    public void returnBuyNowData(CouponOrderEntity orderEntity) {
        // A null order hides the exchange button, so nothing can be submitted without order data.
        showDismissDialog(false);
        if (orderEntity == null) {
            mCouponOrderData = null;
            tvActionExchange.setVisibility(View.GONE);
            return;
        }
        tvActionExchange.setVisibility(View.VISIBLE);
        mCouponOrderData = orderEntity;
        setViewData(orderEntity);
    }

    private void setViewData(CouponOrderEntity orderEntity) {
        // Only the first cart item is displayed; an order without items leaves the views
        // untouched.
        if (orderEntity == null || orderEntity.shop_cart_item == null || orderEntity.shop_cart_item.cartitemlist == null
                || orderEntity.shop_cart_item.cartitemlist.size() < 1) {
            return;
        }
        CartitemlistEntity entity = orderEntity.shop_cart_item.cartitemlist.get(0);
        if (!TextUtils.isEmpty(entity.image_default_id)) {
            RequestOptions requestOptions = RequestOptions.centerCropTransform();
            Glide.with(this).load(entity.image_default_id).error(R.color.ig_F7F7F7).apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(1000)).into(ivCoupon);
        }
        if (!TextUtils.isEmpty(entity.title)) {
            tvTitle.setText(entity.title);
        }
        // The quantity shown comes from the cart item, while the cost lines are computed from
        // mParams.buy_count.
        tvCount.setText("× " + entity.quantity);

        setCost(orderEntity.total);
        setUsePlatform();
    }

    /**
     * Builds the unit cost and total lines by buy_type, printing points with DecimalFormat("0"),
     * which rounds half-even to a whole number. For type "0" with cost_point 100, cost_money 5,
     * buy_count 3 and all_payment "15", cost is "100 + ¥5" and costPay "300+¥15"; type "1" gives
     * "100" and "300"; type "2" gives "¥5" and "¥15", or an empty total when no TotalEntity is
     * supplied. An unknown non-empty type sets both texts to empty.
     */
    private void setCost(TotalEntity totalEntity) {
        // Without a buy type the cost views keep whatever text they already had.
        if (TextUtils.isEmpty(mParams.buy_type)) {
            return;
        }
        String cost = "";
        String costPay = "";
        if (TextUtils.equals("0", mParams.buy_type)) {  //积分+现金
            ivPointTag.setVisibility(View.VISIBLE);
            ivPointTagPay.setVisibility(View.VISIBLE);
            String point = new DecimalFormat("0").format(mParams.cost_point);
            String money = "¥" + mParams.cost_money;
            cost = point + " + " + money;
            // Points-only total is used when the order has no TotalEntity; otherwise it is rebuilt
            // with the server's all_payment as the cash part.
            costPay = new DecimalFormat("0").format(mParams.cost_point * mParams.buy_count);
            if (totalEntity != null) {
                String all_payment = totalEntity.all_payment;
                costPay = new DecimalFormat("0").format(mParams.cost_point * mParams.buy_count) + "+" + "¥" + all_payment;
            }
        } else if (TextUtils.equals("1", mParams.buy_type)) {  //积分兑换
            ivPointTag.setVisibility(View.VISIBLE);
            ivPointTagPay.setVisibility(View.VISIBLE);
            cost = new DecimalFormat("0").format(mParams.cost_point);
            costPay = new DecimalFormat("0").format(mParams.cost_point * mParams.buy_count);
        } else if (TextUtils.equals("2", mParams.buy_type)) {  //现金购买
            ivPointTag.setVisibility(View.GONE);
            ivPointTagPay.setVisibility(View.GONE);
            cost = "¥" + mParams.cost_money;
            if (totalEntity != null) {
                String all_payment = totalEntity.all_payment;
                costPay = "¥" + all_payment;
            }
        }
        tvCost.setText(cost);
        tvCostPay.setText(costPay);
    }

    /**
     * Maps the comma-separated applicable_platform codes to a label: empty gives "通用券"; a list
     * holding 99 or 98 gives "线上券", replaced by "通用券" when 90 is also present; 90 without 99 or 98
     * gives "门店券". For "98,90" the result is "通用券"; a list with none of these codes leaves
     * tvPlatform as it was. Codes are matched exactly after split, so "98, 90" does not match 90.
     */
    private void setUsePlatform() {
        if (TextUtils.isEmpty(mParams.applicable_platform)) {
            setPlatformText(tvPlatform, "通用券", R.color.c_F5841F);
        } else {
            String[] platform = mParams.applicable_platform.split(",");
            List<String> platformList = Arrays.asList(platform);
            if (platformList.contains("99")) {
                setPlatformText(tvPlatform, "线上券", R.color.c_F5341F);
                if (platformList.contains("90")) {
                    setPlatformText(tvPlatform, "通用券", R.color.c_F5841F);
                }
            } else if (platformList.contains("98")) {
                setPlatformText(tvPlatform, "线上券", R.color.c_F5341F);
                if (platformList.contains("90")) {
                    setPlatformText(tvPlatform, "通用券", R.color.c_F5841F);
                }
            } else if (platformList.contains("90")) {
                setPlatformText(tvPlatform, "门店券", R.color.c_1F86F5);
            }
        }
    }

    private void setPlatformText(TextView tv, String text, int color) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void returnCouponSubmitData(CouponPaymentEntity submitResult) {
        // A null result and a non-zero code both stop the flow here with the dialog cancelled; for
        // a non-zero code the server's message is shown.
        if (submitResult == null) {
            toastShow("兑换失败");
            showDismissDialog(false);
            return;
        }
        if (submitResult.code != 0) {
            showDismissDialog(false);
            toastShow(submitResult.message);
            return;
        }
        mSubmitResult = submitResult;
        // The stored result supplies the order number and amount that the later pay steps also
        // read.
        presenter.submitPrePayment(mSubmitResult.tml_num_id, mSubmitResult.need_pay_amount);
    }

    @Override
    public void returnSubmitPrePayment(OrderWxPayResult wxResult) {
        if (wxResult == null) {
            showDismissDialog(false);
            return;
        }
        // A points-only exchange has no WeChat step, so the prepayment code alone decides the
        // outcome.
        if (TextUtils.equals("1", mParams.buy_type)) {
            if (wxResult.code == 0) {
                toResultActivity(true);
            } else {
                toResultActivity(false);
            }
        } else {
            // For cash types the WeChat parameters come from pay_response.object; a missing object
            // counts as failure.
            OrderPayResponse.ObjectBean objectBean = wxResult.pay_response.object;
            if (objectBean == null) {
                toResultActivity(false);
                return;
            }
            payMentWeiXin(objectBean);
        }
    }

    private void payMentWeiXin(OrderPayResponse.ObjectBean orderPayResponse) {
        // Cancels the loading dialog before handing over to WeChat.
        showDismissDialog(false);

        //生成支付结构
        PayReq req = new PayReq();
        // Copies each field of the prepayment response into the SDK request, with packageX feeding
        // packageValue.
        req.appId = orderPayResponse.appid;
        req.nonceStr = orderPayResponse.noncestr;
        req.partnerId = orderPayResponse.partnerid;
        req.packageValue = orderPayResponse.packageX;
        req.prepayId = orderPayResponse.prepayid;
        req.timeStamp = orderPayResponse.timestamp;
        req.sign = orderPayResponse.sign;

        // The flags are set before init, which receives checkSignature as its argument.
        Wxpay.DEBUG = true;
        Wxpay.Config.checkSignature  = true;

        Wxpay.init(this, "YOUR_WX_APP_ID", Wxpay.Config.checkSignature);

        Wxpay instance = Wxpay.getInstance(this);

        // Every outcome clears mNormalOut before finishing, so a later resume does not also show
        // the result popup.
        instance.setPayListener(new Wxpay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                mNormalOut = false;
                toResultActivity(true);
            }

            @Override
            public void onPayCanceled(BaseResp resp) {
                mNormalOut = false;
                toResultActivity(false);
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                mNormalOut = false;
                toResultActivity(false);
            }
        });
        instance.pay(req);

        // Set after pay() returns; if the user comes back and no listener callback has run,
        // judgePayResult sees true on the next resume.
        mNormalOut = true;
    }

    /**
     * Shows a draggable WeChat result popup whose child clicks all lead to handlerWxPayResult.
     */
    private void showWxPayResult() {
        new XPopup.Builder(this)
                .enableDrag(true)
                .asCustom(new WxPayResultPopup(this, new WxPayResultPopup.OnChildViewClickListener() {
                    @Override
                    public void onChildViewClick(int index) {
                        handlerWxPayResult(index);
                    }
                }))
                .show();
    }

    /**
     * Every clicked index leads to the same step: opening the order detail for mSubmitResult's
     * order number, then finishing this screen.
     */
    private void handlerWxPayResult(int index) {
        IntegralUtils.startCouponOrderDetail(this, mSubmitResult.tml_num_id);
        finish();
    }

    /**
     * Packs the outcome, order number and amount into a JsonObject, then finishes; it reads
     * mSubmitResult, which returnCouponSubmitData assigns before submitPrePayment is requested.
     */
    private void toResultActivity(boolean isSuccess) {
        JsonObject param = new JsonObject();
        param.addProperty("success", isSuccess);
        param.addProperty("tml_num_id", mSubmitResult.tml_num_id);
        param.addProperty("need_pay_amount", mSubmitResult.need_pay_amount);
        finish();
    }

    private void toastShow(String text) {
        BLToast.showToast(this, text);
    }

    /**
     * false cancels the dialog; true shows it unless it is already showing, so repeated calls from
     * onResume and the exchange click do not stack. Nothing happens before initView has created
     * it.
     */
    private void showDismissDialog(boolean isShowDlg) {
        if (mLoading == null) {
            return;
        }
        if (!isShowDlg) {
            mLoading.cancel();
        } else {
            if (mLoading.isShowing()) {
                return;
            }
            mLoading.show();
        }
    }
}
