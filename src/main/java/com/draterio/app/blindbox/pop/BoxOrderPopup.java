/*
 * Shows a bottom popup that confirms and pays for one blind-box order. On creation it chains three
 * requests: the confirm-order call fills confirmOrderResult, the coupon query preselects a coupon,
 * and the settlement call recomputes the payable amount. The coupon, points and stored-value
 * controls re-run settlement after each change. A pay button submits the order once through
 * ordinaryPlaceOrder, then requests a prepay and hands the reply to the WeChat or Alipay wrapper.
 * The shared flags hasCreateOrder and buySuccess lock the discount controls after ordering and
 * decide whether dismissal cancels the unpaid order, and the trace methods report each step from
 * the latest settled amounts.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.BaseWxPay;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.AddressInfoBean;
import com.draterio.app.blindbox.entity.BoxCouponResult;
import com.draterio.app.blindbox.entity.BoxCouponsBean;
import com.draterio.app.blindbox.entity.BoxDisCountResult;
import com.draterio.app.blindbox.entity.CoCartBean;
import com.draterio.app.blindbox.entity.CoShopCartBean;
import com.draterio.app.blindbox.entity.CoSubmitResult;
import com.draterio.app.blindbox.entity.ConfirmOrderResult;
import com.draterio.app.blindbox.utils.BoxUtils;
import com.draterio.app.blindbox.utils.CouponPricesSort;
import com.draterio.app.blindbox.widget.MyBottomPopupView;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.thirdpay.alipay.TpAliPay;
import com.draterio.app.lib.thirdpay.bean.UnionPayInfo;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TPayWxInfo;
import com.draterio.app.lib.thirdpay.bean.TPayWxResult;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盲盒确认订单弹框
 */
public class BoxOrderPopup extends MyBottomPopupView {
    private Context mContext;
    private TextView tv_coupons;
    private RelativeLayout rl_store, rl_integral;
    private TextView integral_money, stored_money;
    private TextView tv_price;
    private ImageView switch_stored, switch_integral;
    private LinearLayout mLlLess,mLlAdd;
    /**
     * Holds the point count being applied. The less and add buttons step it by one, and the editor
     * action reads it directly into integralNumber.
     */
    private EditText mEdUsableIng;
    /**
     * Switch state for applying the stored-card balance. Settlement and submit send
     * stored_card_value only while this is on.
     */
    private boolean storeCheck = false;
    /**
     * Switch state for applying points. Turning it on turns storeCheck off, but turning storeCheck
     * on leaves this unchanged. Points are sent as integral only while this is on, otherwise zero.
     */
    private boolean integralCheck = false;
    /**
     * Points to apply, sent only while integralCheck is set. Each successful settlement overwrites
     * it with the server's usr_point.
     */
    private double integralNumber = 0;
    /**
     * Stored-card amount sent as stored_card_value. setCardMoney sets it to the smaller of the
     * payable amount and the card balance, or zero with the switch off.
     */
    private double storedMoneyNo = 0;
    private TextView tv_stored_money, tv_pay_count;
    private TextView box_name, box_inventory;
    /**
     * Order number from a successful submit, which onCancelOrder sends when the popup closes
     * unpaid.
     */
    private String tml_num_id;
    private LwImageView pic;
    private TextView pay_zfb, pay_weixin;
    /**
     * Either "WxPay" or "AliPay", set by the pay buttons before any request. Request builders and
     * reply parsers treat every value other than "WxPay" as Alipay.
     */
    private String mPayType;
    private RelativeLayout mDeductUsable;
    private String midBoxCode, boxProductCode, mBoxName, mBoxPic, mBgUrl;
    private OnDismissClickListener onDismissClickListener;
    private AddressInfoBean addressBean;
    /**
     * Submit reply kept so a later pay click can request a new prepay for the same order instead
     * of submitting again.
     */
    private CoSubmitResult result;
    /**
     * Point total from the last settlement. The add button stops once the field reaches it, and it
     * is shown as the usable point count.
     */
    private double totalIntegral;
    private TextView mTvDeductIng;
    /**
     * Usable coupons, sorted against the original total. It stays null until the coupon query
     * succeeds.
     */
    private ArrayList<BoxCouponsBean> mCouponList;
    /**
     * Selected coupon, or null for none. It decides which coupon slot the settlement and submit
     * requests fill and what the trace events report.
     */
    private BoxCouponsBean couponsBean;
    /**
     * Index in mCouponList passed to the picker. -1 means no coupon, and 0 matches the coupon
     * preselected after the query.
     */
    private int couponPosition = 0;
    /**
     * Payable amount from the last settlement's total.all_payment. While it is zero the add-points
     * button does nothing.
     */
    private double combinedMoney = 0;
    /**
     * Set before dismissal on a paid order, so onDismiss neither cancels the order nor calls the
     * dismiss listener.
     */
    private boolean buySuccess = false;
    private LoadingProgressDialog mLoading;
    /**
     * Confirm-order reply. Settlement replaces its total, integral and stored_card_money, so any
     * later reader such as setCardMoney or the traces sees the latest amounts.
     */
    private ConfirmOrderResult confirmOrderResult;
    /**
     * Becomes true once submit succeeds. From then on, coupon, point and stored-value changes are
     * refused, and pay clicks go straight to prepay.
     */
    private boolean hasCreateOrder = false;
    private String mGroupCode;
    private String mBoxPositionId;

    /**
     * Only stores the box identifiers, display data and listener. Views are bound later in
     * onCreate, so nothing here touches the layout.
     */
    public BoxOrderPopup(Context context, String mGroupCode, String mMidBoxCode,
                         String boxProductCode, String boxPositionId, String boxPic,
                         String boxName, String mBgUrl, OnDismissClickListener onDismissClickListener) {
        super(context);
        mContext = context;
        this.mGroupCode = mGroupCode;
        this.mBoxPositionId = boxPositionId;
        midBoxCode = mMidBoxCode;
        this.boxProductCode = boxProductCode;
        mBoxPic = boxPic;
        mBoxName = boxName;
        this.mBgUrl = mBgUrl;
        this.onDismissClickListener = onDismissClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the layout whose views initView looks up by id.
        return R.layout.pop_order_box;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initListener attaches listeners to the view fields that initView assigns, so this order
        // must stay.
        initView();
        initListener();
    }

    private void initView() {
        tv_coupons = findViewById(R.id.tv_coupons);
        rl_store = findViewById(R.id.rl_store);
        rl_integral = findViewById(R.id.rl_integral);
        integral_money = findViewById(R.id.integral_money);
        stored_money = findViewById(R.id.stored_money);
        tv_price = findViewById(R.id.tv_price);
        switch_stored = findViewById(R.id.switch_stored);
        switch_integral = findViewById(R.id.switch_integral);
        box_name = findViewById(R.id.box_name);
        box_inventory = findViewById(R.id.box_inventory);
        pic = findViewById(R.id.pic);
        tv_stored_money = findViewById(R.id.tv_stored_money);
        pay_zfb = findViewById(R.id.pay_zfb);
        pay_weixin = findViewById(R.id.pay_weixin);
        tv_pay_count = findViewById(R.id.tv_pay_count);
        // The delivery address is read once here and not refreshed anywhere else in this class.
        // payImmediately refuses to order while it is null or has no recipient.
        addressBean = BoxUtils.getAddressBean(mContext);
        mTvDeductIng = findViewById(R.id.tv_deduct_ing);
        mLlLess = findViewById(R.id.ll_less);
        mEdUsableIng = findViewById(R.id.ed_usable_ing);
        mLlAdd = findViewById(R.id.ll_add);
        mDeductUsable = findViewById(R.id.rl_deduct_usable);
        box_name.setText(mBoxName);
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(mBoxPic)).placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).into(pic);
        // The dialog opened here stays up through the chain getOrderInfo, getCouponData and
        // getDiscountInfo. Whichever step fails closes it, and a settlement reply closes it
        // otherwise.
        showLoading();
        getOrderInfo();
    }

    private void initListener() {
        tv_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an order exists its coupon is fixed, so the picker does not open.
                if (hasCreateOrder) {
                    BLToast.showToast(mContext, "已下单，不可继续使用优惠券");
                    return;
                }
                if (mCouponList == null || mCouponList.size() == 0) {
                    BLToast.showToast(mContext, "无可用券");
                    return;
                }
                // The picker reports the chosen index, and -1 clears the coupon. The label shows
                // the coupon's face value until settlement replaces it with the server's discount.
                new XPopup.Builder(mContext).enableDrag(false)
                        .asCustom(new BoxCouponPopup(mContext,mCouponList,couponPosition,
                                i -> {
                                    couponPosition = i;
                                    if (i == -1){
                                        couponsBean = null;
                                        tv_coupons.setText("不使用 >");
                                    } else {
                                        couponsBean = mCouponList.get(i);
                                        tv_coupons.setText("优惠 ¥ " + couponsBean.couponMoney);
                                    }
                                    // Points go back to zero before the new settlement. The reply
                                    // then sets integralNumber again from the server's usr_point.
                                    integralNumber = 0;
                                    getDiscountInfo();
                                })).show();
            }
        });
        pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pay buttons share this flow. After the first successful submit sets
                // hasCreateOrder, a later click on either button requests a new prepay for the
                // stored result rather than placing a second order.
                showLoading();
                mPayType = "AliPay";
                if (hasCreateOrder) {
                    preWxAliPay(result);
                } else {
                    payImmediately();
                }
            }
        });
        pay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPayType = "WxPay";
                if (hasCreateOrder) {
                    preWxAliPay(result);
                } else {
                    payImmediately();
                }
            }
        });
        mLlLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasCreateOrder) {
                    BLToast.showToast(mContext, "已下单，不可继续使用积分");
                    return;
                }
                // The guard compares the field's text, so the count never goes below zero. For
                // example, a field showing 3 steps down to 2 and requests a settlement.
                if (TextUtils.equals(mEdUsableIng.getText(), "0")) {
                    return;
                }
                integralNumber--;
                mEdUsableIng.setText(String.valueOf((int) integralNumber));
                getDiscountInfo();
            }
        });
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasCreateOrder) {
                    BLToast.showToast(mContext, "已下单，不可继续使用积分");
                    return;
                }
                // While the payable amount is zero, adding points is refused.
                if (combinedMoney == 0) return;
                // A non-empty field text must parse as an integer. The count stops at the server's
                // total point limit.
                String usableIng = mEdUsableIng.getText().toString().trim();
                if (!TextUtils.isEmpty(usableIng) && Integer.valueOf(usableIng) == (int)totalIntegral) {
                    return;
                }
                // Example: the field shows 4 and totalIntegral is 10, so integralNumber becomes 5
                // and settlement runs. At 10 the guard above returns first.
                integralNumber++;
                mEdUsableIng.setText(String.valueOf((int) integralNumber));
                getDiscountInfo();
            }
        });
        mEdUsableIng.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String usableIng = mEdUsableIng.getText().toString().trim();
                // An empty field means zero points. The text is parsed as a double here, and
                // returning false leaves the editor's default action handling in place.
                integralNumber = TextUtils.isEmpty(usableIng) ? 0 : Double.valueOf(usableIng);
                getDiscountInfo();
                return false;
            }
        });
        switch_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCreateOrder) {
                    BLToast.showToast(mContext, "已下单，不可继续使用积分");
                    return;
                }
                // With no confirm or settlement reply carrying point data, there is nothing to
                // switch.
                if (confirmOrderResult == null || confirmOrderResult.integral == null){
                    return;
                }
                integralCheck = !integralCheck;
                // Switching points flips stored balance off and shows its closed icon, so the two
                // are not both turned on from this side.
                if (storeCheck) {
                    storeCheck = false;
                    switch_stored.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_swith_close));
                }
                if (integralCheck) {
                    switch_integral.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_swith_open));
                } else {
                    switch_integral.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_swith_close));
                }
                if (integralCheck) {
                    // Turning points on starts from the server's usr_point and shows the editable
                    // row. Turning them off sends zero and hides the row.
                    integralNumber = confirmOrderResult.integral.usr_point;
                    mEdUsableIng.setText(String.valueOf((int) integralNumber));
                    mDeductUsable.setVisibility(View.VISIBLE);
                } else {
                    integralNumber = 0;
                    mDeductUsable.setVisibility(View.GONE);
                }
                getDiscountInfo();
            }
        });
        switch_stored.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCreateOrder) {
                    BLToast.showToast(mContext, "已下单，不可继续使用储值余额");
                    return;
                }
                storeCheck = !storeCheck;
                if (storeCheck) {
                    switch_stored.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_swith_open));
                } else {
                    switch_stored.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_swith_close));
                }
                // setCardMoney reads total from an earlier reply. Without it, storedMoneyNo keeps
                // its previous value.
                if (confirmOrderResult != null && confirmOrderResult.total != null) {
                    setCardMoney();
                }
                getDiscountInfo();
            }
        });
    }

    /*
     * 获取优惠券
     * */
    private void getCouponData() {
        // Queries coupons for the member and the blind-box shop. It runs only after getOrderInfo
        // has stored confirmOrderResult, because the sort below reads its total.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("tran_type_num_id", "3");
            jsons.put("shop_id", NetworkConfig.getBlindShopId());
            jsons.put("access_token", MemberInfoUtil.getMemberToken());
            jsons.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.coupon.select", jsons.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        BoxCouponResult bean = JsonConvertUtils.jsonToObject(response, new TypeToken<BoxCouponResult>() {
                        }.getType());
                        // On code 0 the coupons are sorted with CouponPricesSort against the
                        // original all_fee, and the first is preselected and marked isSelect.
                        // Settlement runs even when the list is empty. A non-zero code closes the
                        // loading dialog and ends the chain without settlement.
                        if (bean.code == 0) {
                            mCouponList = BoxUtils.getCoupons(bean);
                            if (mCouponList.size() > 0) {
                                Collections.sort(mCouponList, new CouponPricesSort(confirmOrderResult.total.all_fee));
                                couponsBean = mCouponList.get(0);
                                couponsBean.isSelect = true;
                            }
                            getDiscountInfo();
                        } else {
                            disLoading();
                        }
                    }

                    @Override
                    public void onFailed(CCResult errorInfo) {
                        disLoading();
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /*
     * 获取确定订单信息
     * */
    private void getOrderInfo() {
        // Requests the confirm-order data for a quantity of one, using this box's group, code and
        // position and no points. The reply becomes the base that settlement later updates.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("so_sign", 120);
            jsons.put("item_num_id", "");
            jsons.put("quantity", 1);
            jsons.put("integral",0);
            jsons.put("mid_box_code", midBoxCode);
            jsons.put("box_group_code", mGroupCode);
            jsons.put("box_position", mBoxPositionId);
            jsons.put("shop_id", NetworkConfig.getBlindShopId());
            jsons.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            jsons.put("access_token", MemberInfoUtil.getMemberToken());
            jsons.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.buyBlindBoxOrderNow", jsons.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        ConfirmOrderResult bean = JsonConvertUtils.jsonToObject(response, new TypeToken<ConfirmOrderResult>() {
                        }.getType());
                        // Shows the original price and continues the startup chain with the coupon
                        // query. A non-zero code or a network failure closes the loading dialog,
                        // which leaves confirmOrderResult null.
                        if (bean.code == 0) {
                            confirmOrderResult = bean;
                            tv_price.setText("¥" + confirmOrderResult.total.all_fee);
                            getCouponData();
                        } else {
                            disLoading();
                        }
                    }

                    @Override
                    public void onFailed(CCResult errorInfo) {
                        disLoading();
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /*
     * 计算优惠金额
     * */
    private void getDiscountInfo() {
        // Sends the current choices to the settlement service. Points go only while integralCheck
        // is on, the address id goes as an empty string when there is no address, and the stored
        // amount goes only while storeCheck is on.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("access_token", MemberInfoUtil.getMemberToken());
            jsons.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsons.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            jsons.put("shop_id", NetworkConfig.getBlindShopId());
            if(integralCheck) {
                jsons.put("integral",integralNumber);
            } else {
                jsons.put("integral",0);
            }
            jsons.put("adr_num_id", addressBean != null ? addressBean.adr_num_id : "");
            jsons.put("tran_type_num_id", "3");
            // A coupon is sent only when one is selected from a non-empty list. qtype "0" fills
            // select_discount_coupons and any other qtype fills select_cash_coupons. org.json
            // drops a key put with null, so the other slot is left out.
            if (mCouponList != null && mCouponList.size() > 0){
                if (couponsBean != null) {
                    if (TextUtils.equals("0",couponsBean.qtype)){
                        jsons.put("select_discount_coupons", BoxUtils.getDisCoupons(couponsBean));
                        jsons.put("select_cash_coupons", null);
                    } else {
                        jsons.put("select_discount_coupons", null);
                        jsons.put("select_cash_coupons",BoxUtils.getDisCoupons(couponsBean));
                    }
                }
            }
            if(storeCheck) {
                jsons.put("stored_card_value", storedMoneyNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.order.order.amount.settle", jsons.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        // The loading dialog closes on any reply, before the code is checked. A
                        // non-zero code leaves the screen unchanged.
                        disLoading();
                        BoxDisCountResult bean = JsonConvertUtils.jsonToObject(response, new TypeToken<BoxDisCountResult>() {
                        }.getType());
                        if (bean.code == 0) {
                            // Copies the new amounts into confirmOrderResult so setCardMoney and
                            // the trace methods read settled values.
                            confirmOrderResult.total = bean.total;
                            confirmOrderResult.integral = bean.integral;
                            totalIntegral = bean.integral != null ? bean.integral.point : 0;
                            confirmOrderResult.stored_card_money = bean.stored_card_money;
                            // The check further down replaces this visibility. That check shows
                            // the stored row whenever the switch is on or the payable amount is
                            // not zero.
                            if (bean.stored_card_money <= 0){
                                rl_store.setVisibility(View.GONE);
                            } else {
                                rl_store.setVisibility(View.VISIBLE);
                            }
                            if (bean.total != null) {
                                // When total is absent, combinedMoney and the shown payable amount
                                // keep their previous values.
                                combinedMoney = bean.total.all_payment;
                                tv_pay_count.setText(String.valueOf(combinedMoney));
                            }
                            if (couponsBean != null && bean.total != null) {
                                // The coupon label shows the server's coupon_discount for the
                                // current order rather than the face value set by the picker.
                                tv_coupons.setText("优惠 ¥ " + bean.total.coupon_discount);
                            }
                            tv_stored_money.setText("可用¥" + bean.stored_card_money);
                            // The stored deduction row appears only when the server applied a
                            // positive stored_card_discount.
                            if (bean.total != null && bean.total.stored_card_discount > 0) {
                                stored_money.setVisibility(View.VISIBLE);
                                stored_money.setText("-¥" + bean.total.stored_card_discount);
                            } else {
                                stored_money.setVisibility(View.GONE);
                            }
                            if (storeCheck || combinedMoney != 0) {
                                rl_store.setVisibility(View.VISIBLE);
                            } else {
                                rl_store.setVisibility(View.GONE);
                            }
                            if (bean.integral != null){
                                // The point count follows the server's usr_point after each
                                // settlement. It replaces any value the user typed or stepped, and
                                // it is zero when the reply has no point data.
                                integralNumber = bean.integral.usr_point;
                            } else {
                                integralNumber = 0;
                            }
                            // integralNumber is above zero only when bean.integral was present.
                            // Example: usr_point 500 with ratio 100 shows a deduction of 5. With
                            // zero points, both point rows are hidden.
                            if (integralNumber > 0){
                                rl_integral.setVisibility(View.VISIBLE);
                                mTvDeductIng.setText("可用抵扣" + bean.integral.point + "积分");
                                integral_money.setText("-¥" + bean.integral.usr_point / bean.integral.ratio);
                            } else {
                                mDeductUsable.setVisibility(View.GONE);
                                rl_integral.setVisibility(View.GONE);
                            }
                            if (bean.total != null && bean.total.integral_discount > 0) {
                                // A positive integral_discount from the server replaces the
                                // deduction computed from usr_point and ratio just above.
                                integral_money.setText("-¥" + bean.total.integral_discount);
                            }
                        }
                    }
                    // A failed settlement leaves the previous amounts on screen and closes the
                    // loading dialog.
                    @Override
                    public void onFailed(CCResult errorInfo) {
                        disLoading();
                    }
                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    private void onPayCancel() {
        // Runs after a payment does not complete. It only clears the inherited canOnTouchOutside
        // flag and leaves the order and hasCreateOrder as they are.
        canOnTouchOutside = false;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unless the order was paid, dismissal cancels any order already submitted and then
        // notifies the listener. After payment both are skipped, because paySuccessResult sets
        // buySuccess before dismissing.
        if (!buySuccess) {
            if (hasCreateOrder) {
                onCancelOrder();
            }
            onDismissClickListener.onClick();
        }
    }

    //储值金额
    public void setCardMoney() {
        // With the switch on, the stored amount is the smaller of the payable amount and the card
        // balance. For example, payable 30 with balance 20 gives 20, and payable 15 gives 15. It
        // reads confirmOrderResult.total, so callers check that first.
        if (storeCheck) {
            if (confirmOrderResult.total.all_payment > confirmOrderResult.stored_card_money) {
                storedMoneyNo = confirmOrderResult.stored_card_money;
            } else {
                storedMoneyNo = confirmOrderResult.total.all_payment;
            }
        } else {
            storedMoneyNo = 0;
        }
    }

    private void payImmediately() {
        // The analytics event fires before any validation. A missing address or recipient ends
        // with a toast and closes the dialog opened by the pay click.
        LwUMPushUtil.onUmengEvent(mContext, "order_confirm", null);
        try {
            if (addressBean == null) {
                BLToast.showToast(mContext, "请添加收货地址");
                disLoading();
                return;
            }
            if (TextUtils.isEmpty(addressBean.cont_empe)) {
                BLToast.showToast(mContext, "收货人不能为空");
                disLoading();
                return;
            }
            JSONObject jsons = new JSONObject();
            jsons.put("expose_method","");
            jsons.put("adr_num_id", addressBean.adr_num_id);
            jsons.put("remark", "");
            // pay_type_id is "7" for WxPay and "6" otherwise, the same mapping preWxAliPay uses
            // for plat_type.
            if (TextUtils.equals("WxPay",mPayType)){
                jsons.put("pay_type_id","7");
            } else {
                jsons.put("pay_type_id","6");
            }
            // Points, coupon and stored amount follow the same rules as the settlement request, so
            // the order carries the choices last settled.
            if(integralCheck) {
                jsons.put("integral",integralNumber);
            } else {
                jsons.put("integral",0);
            }
            if (couponsBean != null) {
                // As in settlement, qtype "0" fills the discount slot and any other qtype fills the cash slot.
                jsons.put("select_discount_coupons", TextUtils.equals("0",couponsBean.qtype) ? BoxUtils.getDisCoupons(couponsBean) : null);
                jsons.put("select_cash_coupons", !TextUtils.equals("0",couponsBean.qtype) ? BoxUtils.getDisCoupons(couponsBean) : null);
            }
            jsons.put("tran_type_num_id", 3);
            jsons.put("invoice_sign", 3);
            jsons.put("access_token", MemberInfoUtil.getMemberToken());
            jsons.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsons.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsons.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            jsons.put("so_sign", 120);
            jsons.put("shop_id", NetworkConfig.getBlindShopId());
            if (storeCheck) {
                jsons.put("stored_card_value", storedMoneyNo);
            }
            // The box identifiers given to the constructor tie the order to this box and position.
            jsons.put("box_group_code",mGroupCode);
            jsons.put("mid_box_code",midBoxCode);
            jsons.put("box_suit_product_code",boxProductCode);
            jsons.put("box_position",mBoxPositionId);
            jsons.put("order_type",1);
            ordinaryPlaceOrder(jsons.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ordinaryPlaceOrder(String reqData) {
        // Submits the order. On code 0 it records the order and moves on to prepay, so the loading
        // dialog stays open until prepay replies. Other codes and network failures close it, show
        // the message and send a submit-failure trace.
        NetworkHelper.queryKLCWApi("com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.submitBlindBoxOrder", reqData, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                result = new Gson().fromJson(response, CoSubmitResult.class);
                if (result.code == 0) {
                    // Setting hasCreateOrder here locks the discount controls, routes later pay
                    // clicks to prepay and makes onDismiss cancel the order if it stays unpaid.
                    hasCreateOrder = true;
                    tml_num_id = result.tml_num_id;
                    preWxAliPay(result);
                    // Both submit traces read confirmOrderResult, which holds the amounts from the
                    // last settlement.
                    orderClickTrace(result.tml_num_id);
                    orderClickSuccessTrace(result.tml_num_id);
                } else {
                    disLoading();
                    BLToast.showToast(mContext, result.message);
                    orderClickFailTrace(tml_num_id, result.message);
                }
            }

            @Override
            public void onFailed(CCResult errorInfo) {
                disLoading();
                BLToast.showToast(mContext, errorInfo.getErrorMessage());
                orderClickFailTrace(tml_num_id, errorInfo.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private void preWxAliPay(CoSubmitResult s) {
        // Requests a prepay for a submitted order. Without a reply or order number it shows a
        // toast, closes the dialog and stops.
        if (s == null || TextUtils.isEmpty(s.tml_num_id)) {
            BLToast.showToast(mContext, "订单号不存在");
            disLoading();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", s.tml_num_id);
            if (TextUtils.equals("WxPay",mPayType)){
                jsonObject.put("plat_type", "7");
            } else {
                jsonObject.put("plat_type", "6");
            }
            // total_fee comes from the submit reply's need_pay_amount, not from the amount shown
            // in this popup.
            jsonObject.put("total_fee", s.need_pay_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("use_platform", "2");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            jsonObject.put("shop_id", NetworkConfig.getBlindShopId());
            jsonObject.put("source","5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("xdl.app.pay.prepay", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String response) {
                // The loading dialog is closed when the prepay returns, on success and on failure.
                // On failure a toast is also shown.
                disLoading();
                // mPayType picks the reply parser, so it must still hold the method the user last
                // clicked.
                if (TextUtils.equals("WxPay",mPayType)) {
                    payWxType(response, s);
                } else {
                    payAliType(response, s);
                }
            }

            @Override
            public void onFailed(CCResult errorInfo) {
                disLoading();
                BLToast.showToast(mContext, errorInfo.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /*
     * 微信
     * */
    private void payWxType(String response, CoSubmitResult s) {
        TPayWxResult result = new Gson().fromJson(response, TPayWxResult.class);
        // An outer code 0 with a pay_response is required. When the inner reply has code 0 and an
        // object, WeChat is launched. Any other inner reply is handled as a completed payment. An
        // outer failure only shows the cancel toast.
        if (result.code == 0 && result.pay_response != null) {
            TPayWxInfo info = result.pay_response;
            if (info.code == 0 && info.object != null) {
                payWx(info.object, s);
            } else {
                paySuccessResult(s.tml_num_id);
                orderPaySuccessTrace(s.tml_num_id);
            }
        } else {
            BLToast.showToast(mContext, "取消支付");
        }
    }

    /*
     * 支付宝
     * */
    private void payAliType(String response, CoSubmitResult s) {
        TPayAliResult result = new Gson().fromJson(response, TPayAliResult.class);
        // Uses the same checks as payWxType. On the completed-payment branch it also calls
        // dismiss, and an outer failure also calls onPayCancel.
        if (result.code == 0 && result.pay_response != null) {
            UnionPayInfo info = result.pay_response;
            if (info.code == 0 && info.object != null) {
                // The Alipay order object is turned back into a JSON string, the form TpAliPay
                // takes.
                payAli(new Gson().toJson(info.object), s);
            } else {
                paySuccessResult(s.tml_num_id);
                orderPaySuccessTrace(s.tml_num_id);
                dismiss();
            }
        } else {
            BLToast.showToast(mContext, "取消支付");
            onPayCancel();
        }
    }

    private void payAli(String appStr, CoSubmitResult s) {
        // Only onSuccess finishes the purchase. Pending, error and cancel results show a toast,
        // send a payment-failure trace and call onPayCancel. The order stays open, so either pay
        // button can retry with the stored reply.
        TpAliPay payTask = new TpAliPay(mContext, appStr, new TpAliPay.TpAliPayBack() {
            @Override
            public void onSuccess() {
                BLToast.showToast(mContext, "支付成功");
                paySuccessResult(s.tml_num_id);
                orderPaySuccessTrace(s.tml_num_id);
                dismiss();
            }

            @Override
            public void onDealing() {
                BLToast.showToast(mContext, "支付异常");
                orderPayFailTrace(s.tml_num_id,"支付异常");
                onPayCancel();
            }

            @Override
            public void onError(int error_code) {
                String message = "";
                // Codes 1, 2 and 3 each pick a message. Any other code leaves the toast text
                // empty.
                if (3 == error_code) {
                    message = "网络异常";
                } else if (1 == error_code) {
                    message = "支付解析异常";
                } else if (2 == error_code) {
                    message = "支付失败";
                }
                BLToast.showToast(mContext, message);
                orderPayFailTrace(s.tml_num_id,message);
                onPayCancel();
            }

            @Override
            public void onCancel() {
                BLToast.showToast(mContext, "支付取消");
                onPayCancel();
                orderPayFailTrace(s.tml_num_id,"取消支付");
            }
        });
        payTask.doPay();
    }

    private void payWx(BaseWxPay baseWxPay, CoSubmitResult s) {
        // Copies the server's signed WeChat parameters into a PayReq field by field. packageValue
        // comes from packageX.
        PayReq request = new PayReq();
        request.appId = baseWxPay.appid;
        request.nonceStr = baseWxPay.noncestr;
        request.partnerId = baseWxPay.partnerid;
        request.packageValue = baseWxPay.packageX;
        request.prepayId = baseWxPay.prepayid;
        request.timeStamp = baseWxPay.timestamp;
        request.sign = baseWxPay.sign;
        Wxpay.DEBUG = true;
        Wxpay.Config.checkSignature = true;
        // The wrapper is initialised on every payment with checkSignature set. Its shared instance
        // then gets a new listener tied to this order.
        Wxpay.init(mContext, "YOUR_WX_APP_ID", Wxpay.Config.checkSignature);
        Wxpay wxpay = Wxpay.getInstance(mContext);
        wxpay.setPayListener(new Wxpay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                BLToast.showToast(mContext, "支付成功");
                paySuccessResult(s.tml_num_id);
                orderPaySuccessTrace(s.tml_num_id);
                dismiss();
            }

            @Override
            public void onPayCanceled(BaseResp resp) {
                BLToast.showToast(mContext, "支付取消");
                onPayCancel();
                orderPayFailTrace(s.tml_num_id,"取消支付");
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                // Every failure result is reported with the not-installed message, whatever the
                // reply says.
                BLToast.showToast(mContext, "未安装微信");
                onPayCancel();
                orderPayFailTrace(s.tml_num_id,"未安装微信");
            }
        });
        wxpay.pay(request);
    }

    private void onCancelOrder() {
        // Asks the server to cancel the unpaid order by tml_num_id, with a success reply only
        // logged. onFinally closes the loading dialog whatever the outcome.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tml_num_id", tml_num_id);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Log.e("lcc", "取消成功" + response);
                    }

                    @Override
                    public void onFailed(CCResult errorInfo) {
                    }

                    @Override
                    public void onFinally(CCResult result) {
                        mLoading.cancel();
                    }
                });
    }

    /**支付商品是否是0元商品**/
    private boolean isZeroPrice() {
        if (confirmOrderResult == null){
            return false;
        }
        CoShopCartBean shop_cart_item = confirmOrderResult.shop_cart_item;
        if (confirmOrderResult.shop_cart_item == null){
            return false;
        }
        List<CoCartBean> cartitemlist = shop_cart_item.cartitemlist;
        if (cartitemlist == null || cartitemlist.size() == 0){
            return false;
        }
        boolean isZero = false;
        for (CoCartBean cartBean : cartitemlist) {
            if (cartBean.price.price == 0){ //该单中包含0元商品
                isZero = true;
                break;
            }
        }
        return isZero;
    }

    //支付成功
    private void paySuccessResult(String tmlNumId) {
        // buySuccess must be set before dismiss so onDismiss treats the order as paid. The result
        // popup then opens with drag and outside-touch dismissal off, receiving the group, box
        // code, order number, name and background.
        buySuccess = true;
        dismiss();
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CheckPaySuccess(mContext, mGroupCode, midBoxCode, tmlNumId, mBoxName, mBgUrl))
                .show();
    }

    private void showLoading() {
        // Creates the dialog once and reuses it for every later request.
        if (null == mLoading) {
            mLoading = LoadingProgressDialog.createDialog(mContext, "");
        }
        mLoading.show();
    }

    private void disLoading() {
        // Does nothing before the dialog has been created.
        if (null != mLoading) {
            mLoading.cancel();
        }
    }

    /**
     * 盲盒下单埋点
     */
    public void orderClickTrace(String order_code) {
        // Builds the submit-order event. It uses the share fields when isFromWeb equals "是" and
        // the source page and area otherwise. A member type id of "7" gets a fixed label, and
        // other types use vip_type_name.
        TraceModel.Spsubmitorder spsbox = new TraceModel.Spsubmitorder();
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            spsbox.isShare_var = GoodsFromPageData.isFromWeb;
            spsbox.shareId_var = GoodsFromPageData.shareId;
        } else {
            spsbox.sourcePage_var = GoodsFromPageData.currentPageType;
            spsbox.sourceArea_var = GoodsFromPageData.sourceType;
        }
        spsbox.productType_var = "抽盒机商品";
        String vipTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        if(TextUtils.equals(vipTypeNumId, "7")) {
            spsbox.user_type_var = "玩+卡";
        } else {
            spsbox.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        // qtype "0", "1" and "2" each map to a coupon type label. Any other qtype leaves card_type
        // unset but still records the barcode.
        if (couponsBean != null) {
            spsbox.ifCouponUsed_var = "是";
            if (TextUtils.equals("0", couponsBean.qtype)) {
                spsbox.card_type = "折扣券";
            } else if (TextUtils.equals("1", couponsBean.qtype)) {
                spsbox.card_type = "代金券";
            } else if (TextUtils.equals("2", couponsBean.qtype)) {
                spsbox.card_type = "包邮券";
            }
            spsbox.card_number = couponsBean.qbarcode;
        } else {
            spsbox.ifCouponUsed_var = "否";
        }
        spsbox.order_code = order_code;
        // The amounts come from the latest settlement. The float casts narrow the doubles, and the
        // int cast drops any fraction of usr_point.
        spsbox.orgin_amount_var = (float) confirmOrderResult.total.all_fee;
        spsbox.integralAmount_var = (int) confirmOrderResult.integral.usr_point;
        spsbox.delivery_fee_var = (float) confirmOrderResult.total.freight_fee;
        spsbox.actual_amount_var = (float) confirmOrderResult.total.all_payment;
        spsbox.discount_price_var = (float) confirmOrderResult.total.total_discount_fee;
        spsbox.orderType_var = "线上订单";
        spsbox.orderMethod_var = "立即购买";
        // A zero payable amount is reported as point deduction, whatever method was clicked.
        // Otherwise mPayType is compared with TpConstant.TP_WX_TYPE.
        if (confirmOrderResult.total.all_payment == 0) {
            spsbox.pay_mode = "积分抵扣";
        } else if (TextUtils.equals(TpConstant.TP_WX_TYPE,mPayType)) {
            spsbox.pay_mode = "微信";
        } else {
            spsbox.pay_mode = "支付宝";
        }
        // Of the trace events built here, only this one carries the product code, name and a
        // quantity of one.
        spsbox.productId_var = boxProductCode;
        spsbox.productName_var = mBoxName;
        spsbox.goodsAmount_var = 1;
        TraceUtil.spSubmitOrder(spsbox);
    }

    /**
     * 盲盒下单成功埋点
     */
    public void orderClickSuccessTrace(String order_code) {
        // Submit-success event, built with the same field rules as orderClickTrace apart from the
        // product fields.
        TraceModel.Submitordersuccess spsbox = new TraceModel.Submitordersuccess();
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            spsbox.isShare_var = GoodsFromPageData.isFromWeb;
            spsbox.shareId_var = GoodsFromPageData.shareId;
        } else {
            spsbox.sourcePage_var = GoodsFromPageData.currentPageType;
            spsbox.sourceArea_var = GoodsFromPageData.sourceType;
        }
        spsbox.productType_var = "抽盒机商品";
        String vipTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        if(TextUtils.equals(vipTypeNumId, "7")) {
            spsbox.user_type_var = "玩+卡";
        } else {
            spsbox.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if (couponsBean != null) {
            spsbox.ifCouponUsed_var = "是";
            if (TextUtils.equals("0", couponsBean.qtype)) {
                spsbox.card_type = "折扣券";
            } else if (TextUtils.equals("1", couponsBean.qtype)) {
                spsbox.card_type = "代金券";
            } else if (TextUtils.equals("2", couponsBean.qtype)) {
                spsbox.card_type = "包邮券";
            }
            spsbox.card_number = couponsBean.qbarcode;
        } else {
            spsbox.ifCouponUsed_var = "否";
        }
        spsbox.order_code = order_code;
        spsbox.orgin_amount_var = (float) confirmOrderResult.total.all_fee;
        spsbox.integralAmount_var = (int) confirmOrderResult.integral.usr_point;
        spsbox.delivery_fee_var = (float) confirmOrderResult.total.freight_fee;
        spsbox.actual_amount_var = (float) confirmOrderResult.total.all_payment;
        spsbox.discount_price_var = (float) confirmOrderResult.total.total_discount_fee;
        spsbox.orderType_var = "线上订单";
        spsbox.orderMethod_var = "立即购买";
        if (confirmOrderResult.total.all_payment == 0) {
            spsbox.pay_mode = "积分抵扣";
        } else if (TextUtils.equals(TpConstant.TP_WX_TYPE,mPayType)) {
            spsbox.pay_mode = "微信";
        } else {
            spsbox.pay_mode = "支付宝";
        }
        TraceUtil.submitOrderSuccess(spsbox);
    }

    /**
     * 盲盒下单失败埋点
     */
    public void orderClickFailTrace(String order_code, String errorMessage) {
        // Submit-failure event with the same fields as the success event plus the error message.
        TraceModel.Submitorderfail spsbox = new TraceModel.Submitorderfail();
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            spsbox.isShare_var = GoodsFromPageData.isFromWeb;
            spsbox.shareId_var = GoodsFromPageData.shareId;
        } else {
            spsbox.sourcePage_var = GoodsFromPageData.currentPageType;
            spsbox.sourceArea_var = GoodsFromPageData.sourceType;
        }
        spsbox.productType_var = "抽盒机商品";
        String vipTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        if(TextUtils.equals(vipTypeNumId, "7")) {
            spsbox.user_type_var = "玩+卡";
        } else {
            spsbox.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if (couponsBean != null) {
            spsbox.ifCouponUsed_var = "是";
            if (TextUtils.equals("0", couponsBean.qtype)) {
                spsbox.card_type = "折扣券";
            } else if (TextUtils.equals("1", couponsBean.qtype)) {
                spsbox.card_type = "代金券";
            } else if (TextUtils.equals("2", couponsBean.qtype)) {
                spsbox.card_type = "包邮券";
            }
            spsbox.card_number = couponsBean.qbarcode;
        } else {
            spsbox.ifCouponUsed_var = "否";
        }
        spsbox.order_code = order_code;
        spsbox.orgin_amount_var = (float) confirmOrderResult.total.all_fee;
        spsbox.integralAmount_var = (int) confirmOrderResult.integral.usr_point;
        spsbox.delivery_fee_var = (float) confirmOrderResult.total.freight_fee;
        spsbox.actual_amount_var = (float) confirmOrderResult.total.all_payment;
        spsbox.discount_price_var = (float) confirmOrderResult.total.total_discount_fee;
        spsbox.orderType_var = "线上订单";
        spsbox.orderMethod_var = "立即购买";
        if (confirmOrderResult.total.all_payment == 0) {
            spsbox.pay_mode = "积分抵扣";
        } else if (TextUtils.equals(TpConstant.TP_WX_TYPE,mPayType)) {
            spsbox.pay_mode = "微信";
        } else {
            spsbox.pay_mode = "支付宝";
        }
        spsbox.errorMessage_var = errorMessage;
        TraceUtil.submitOrderFail(spsbox);
    }

    /**
     * 盲盒订单支付成功埋点
     */
    public void orderPaySuccessTrace(String order_code) {
        // Payment-success event. It is sent after a wallet reports success, or when the prepay
        // reply has no payable object and is taken as paid.
        TraceModel.Ordersuccess spsbox = new TraceModel.Ordersuccess();
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            spsbox.isShare_var = GoodsFromPageData.isFromWeb;
            spsbox.shareId_var = GoodsFromPageData.shareId;
        } else {
            spsbox.sourcePage_var = GoodsFromPageData.currentPageType;
            spsbox.sourceArea_var = GoodsFromPageData.sourceType;
        }
        String vipTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        if(TextUtils.equals(vipTypeNumId, "7")) {
            spsbox.user_type_var = "玩+卡";
        } else {
            spsbox.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if (couponsBean != null) {
            spsbox.ifCouponUsed_var = "是";
            if (TextUtils.equals("0", couponsBean.qtype)) {
                spsbox.card_type = "折扣券";
            } else if (TextUtils.equals("1", couponsBean.qtype)) {
                spsbox.card_type = "代金券";
            } else if (TextUtils.equals("2", couponsBean.qtype)) {
                spsbox.card_type = "包邮券";
            }
            spsbox.card_number = couponsBean.qbarcode;
        } else {
            spsbox.ifCouponUsed_var = "否";
        }
        spsbox.order_code = order_code;
        spsbox.orgin_amount_var = (float) confirmOrderResult.total.all_fee;
        spsbox.integralAmount_var = (int) confirmOrderResult.integral.usr_point;
        spsbox.productType_var = "抽盒机商品";
        spsbox.delivery_fee_var = (float) confirmOrderResult.total.freight_fee;
        spsbox.actual_amount_var = (float) confirmOrderResult.total.all_payment;
        spsbox.discount_price_var = (float) confirmOrderResult.total.total_discount_fee;
        spsbox.orderType_var = "线上订单";
        spsbox.orderMethod_var = "立即购买";
        if (confirmOrderResult.total.all_payment == 0) {
            spsbox.pay_mode = "积分抵扣";
        } else if (TextUtils.equals(TpConstant.TP_WX_TYPE,mPayType)) {
            spsbox.pay_mode = "微信";
        } else {
            spsbox.pay_mode = "支付宝";
        }
        TraceUtil.orderSuccess(spsbox);
    }

    /**
     * 盲盒订单支付失败埋点
     */
    public void orderPayFailTrace(String order_code,String errorMessage) {
        //订单支付失败
        TraceModel.Orderfail spsbox = new TraceModel.Orderfail();
        // Payment-failure event carrying the wallet's message. Each failed, cancelled or pending
        // result from the payAli and payWx callbacks sends one.
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            spsbox.isShare_var = GoodsFromPageData.isFromWeb;
            spsbox.shareId_var = GoodsFromPageData.shareId;
        } else {
            spsbox.sourcePage_var = GoodsFromPageData.currentPageType;
            spsbox.sourceArea_var = GoodsFromPageData.sourceType;
        }
        String vipTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        if(TextUtils.equals(vipTypeNumId, "7")) {
            spsbox.user_type_var = "玩+卡";
        } else {
            spsbox.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if (couponsBean != null) {
            spsbox.ifCouponUsed_var = "是";
            if (TextUtils.equals("0", couponsBean.qtype)) {
                spsbox.card_type = "折扣券";
            } else if (TextUtils.equals("1", couponsBean.qtype)) {
                spsbox.card_type = "代金券";
            } else if (TextUtils.equals("2", couponsBean.qtype)) {
                spsbox.card_type = "包邮券";
            }
            spsbox.card_number = couponsBean.qbarcode;
        } else {
            spsbox.ifCouponUsed_var = "否";
        }
        spsbox.order_code = order_code;
        spsbox.orgin_amount_var = (float) confirmOrderResult.total.all_fee;
        spsbox.integralAmount_var = (int) confirmOrderResult.integral.usr_point;
        spsbox.productType_var = "抽盒机商品";
        spsbox.delivery_fee_var = (float) confirmOrderResult.total.freight_fee;
        spsbox.actual_amount_var = (float) confirmOrderResult.total.all_payment;
        spsbox.discount_price_var = (float) confirmOrderResult.total.total_discount_fee;
        spsbox.orderType_var = "线上订单";
        spsbox.orderMethod_var = "立即购买";
        spsbox.errorMessage_var = errorMessage;
        if (confirmOrderResult.total.all_payment == 0) {
            spsbox.pay_mode = "积分抵扣";
        } else if (TextUtils.equals(TpConstant.TP_WX_TYPE,mPayType)) {
            spsbox.pay_mode = "微信";
        } else {
            spsbox.pay_mode = "支付宝";
        }
        TraceUtil.orderFail(spsbox);
    }

    /**
     * Called from onDismiss only when the popup closes without a successful payment.
     */
    public interface OnDismissClickListener {
        void onClick();
    }
}
