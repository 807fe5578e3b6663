/*
 * Shows a bottom popup where a member picks how many of a points-exchange item to redeem and
 * checks that amount against the item's limits, stock and point balance. After the checks it
 * either opens a confirm-order page or places a points order and drives payment. onCreate fills
 * the views from mCouponData. The plus button goes through judgeSelfPointEnough. The redeem button
 * runs startPayment, then getCoupon2User, then prePay or payWx, a pay channel, and finally
 * PaymentCouponResultActivity. State shared between steps includes user_point (which the balance
 * query can overwrite), the store fields set by selectStore, and mSelectedPayType.
 */
package com.draterio.app.integral.mall.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.address.pop.OpenThirdMapPopup;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.ExchangeOrderResult;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.event.PayStateChangeEvent;
import com.draterio.app.integral.mall.ui.activity.PaymentCouponResultActivity;
import com.draterio.app.integral.utils.IntegralUtils;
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
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Extends the XPopup BottomPopupView, which inflates getImplLayoutId's layout before onCreate
 * runs. mCouponData must be non-null, because initView reads it before any null check.
 */
public class RedeemIntegralPopup extends BottomPopupView {

    public LinearLayout ll_store;

    public TextView tvPointBalance;
    /**
     * Item being redeemed. Every limit check reads from it, and setPointData may replace its
     * user_point with the live balance.
     */
    private ExchangeCouponEntity mCouponData;
    private TextView addNumber, downNumber;//添加和减少
    private EditText etNumber;//数量
    public TextView tvCost,tvTitle, tvSellLimit, tvBuyLimit, tvStock;//成本描述
    public ImageView ivCoupon, actionCancel;//优惠券
    public TextView actionRedeem;//立即兑换
    /**
     * Unit word added to the limit texts: "个" for exchange_type "3" and "张" otherwise. initData
     * sets it before setViewData calls setStockLimit, so the limit lines get the right unit.
     */
    private String countUnit = "";
    /**
     * Context given at construction. The dial button casts it to Activity and payUnionTn needs an
     * Activity, so an Activity context is expected.
     */
    public Context mContext;
    private LinearLayout ll_mobile;

    public RedeemIntegralPopup(Context context, ExchangeCouponEntity couponData) {
        super(context);
        mContext = context;
        mCouponData = couponData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_redeem_intntegral;
    }

    @Override
    protected void onCreate() {
        // initView must run first, because initData and setViewData write to the views it looks
        // up. Listeners are attached last, once the quantity field already holds "1".
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    /**
     * Store views: rl_select_store is the prompt row, and rl_store is the card that replaces it
     * after selectStore returns a store id.
     */
    private RoundTextView tv_phone;
    private TextView tv_title_select;
    private RelativeLayout rl_select_store;
    private RelativeLayout rl_store;
    private TextView store_name;
    private TextView store_time;
    private TextView store_address;
    //门店地址及电话
    private ImageView action_map;
    private ImageView action_phone;

    private void initView() {
        addNumber = (TextView) findViewById(R.id.add_number);
        downNumber = (TextView) findViewById(R.id.down_number);
        etNumber = (EditText) findViewById(R.id.et_number);
        tvCost = (TextView) findViewById(R.id.tv_cost);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStock = (TextView) findViewById(R.id.tv_stock);
        ivCoupon = (ImageView) findViewById(R.id.iv_coupon);
        tvPointBalance = (TextView) findViewById(R.id.tv_point_balance);

        ll_mobile = findViewById(R.id.ll_mobile);

        actionCancel = (ImageView) findViewById(R.id.action_cancel);
        actionRedeem = (TextView) findViewById(R.id.action_redeem);
        tvSellLimit = (TextView) findViewById(R.id.tv_sell_limit);
        tvBuyLimit = (TextView) findViewById(R.id.tv_buy_limit);
        ll_store = (LinearLayout) findViewById(R.id.ll_store);

        tv_phone = (RoundTextView) findViewById(R.id.tv_phone);
        rl_select_store = (RelativeLayout) findViewById(R.id.rl_select_store);
        rl_store = (RelativeLayout) findViewById(R.id.rl_store);
        store_name = (TextView) findViewById(R.id.store_name);
        store_time = (TextView) findViewById(R.id.store_time);
        store_address = (TextView) findViewById(R.id.store_address);

        tv_title_select = (TextView) findViewById(R.id.tv_title_select);
        //门店地址及电话
        action_map = (ImageView) findViewById(R.id.action_map);
        action_phone = (ImageView) findViewById(R.id.action_phone);

        // The beneficiary row shows only when the item carries a mobile number. The same emptiness
        // test later sets the isMember extra for the result screen.
        if (!TextUtils.isEmpty(mCouponData.beneficiary_mobile)) {
            ll_mobile.setVisibility(VISIBLE);
            tv_phone.setText(mCouponData.beneficiary_mobile);
        } else {
            ll_mobile.setVisibility(GONE);
        }
    }

    private void initData() {
        // Only equity goods (exchange_type "3") fetch a live point balance. The reply arrives
        // asynchronously and overwrites mCouponData.user_point, so any check made before it
        // arrives uses the entity's own value.
        if (TextUtils.equals("3", mCouponData.exchange_type)) {
            countUnit = "个";
            getSelfIntegral();
            ll_store.setVisibility(VISIBLE);
            tvPointBalance.setVisibility(VISIBLE);
        } else {
            countUnit = "张";
            ll_store.setVisibility(VISIBLE);
            tvPointBalance.setVisibility(VISIBLE);
        }
        // Quantity starts at 1. changeNumber, startPayment and the later order code all parse this
        // field, so it should hold digits.
        etNumber.setText("1");
        setViewData();
    }

    /**
     * Fills the title, stock text, price and image from the item. Store selection is offered only
     * for coupons (exchange_type "0") whose is_shop_limited is "1". Other types hide it and show
     * stock instead: store_real for type "3" and stock_qty for the rest.
     */
    private void setViewData() {
        if (mCouponData == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCouponData.ticket_name)) {
            tvTitle.setText(mCouponData.ticket_name);
        }
        if (TextUtils.equals("0", mCouponData.exchange_type)) {
            //优惠券信息
            tvStock.setVisibility(View.GONE);
            if (TextUtils.equals(mCouponData.is_shop_limited, "1")) {
                tv_title_select.setVisibility(View.VISIBLE);
                rl_select_store.setVisibility(View.VISIBLE);
            } else {
                tv_title_select.setVisibility(View.GONE);
                rl_select_store.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("3", mCouponData.exchange_type)) {
            // Equity goods show store_real with the unit "个", so store_real 5 reads "库存5个".
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存" + mCouponData.store_real + "个");
            tv_title_select.setVisibility(View.GONE);
            rl_select_store.setVisibility(View.GONE);
        } else {
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存" + mCouponData.stock_qty + "张");
            tv_title_select.setVisibility(View.GONE);
            rl_select_store.setVisibility(View.GONE);
        }

        // The price text takes one of three forms. It is money only when cost_money is above 0 and
        // cost_point is 0. It is points plus money when both are set. It is points only when
        // cost_money is empty or not positive. With cost_point "200" and cost_money "9.9", the
        // text is the formatted 200, then "积分+¥", then the formatted 9.9.
        if (!TextUtils.isEmpty(mCouponData.cost_money) && Double.valueOf(mCouponData.cost_money) > 0) {
            if (Double.parseDouble(mCouponData.cost_point) == 0) {
                LwSpanUtils.with(tvCost).append("¥")
                        .setFontSize(10,true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_money)))
                        .setFontSize(17,true).create();
            } else {
                LwSpanUtils.with(tvCost)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                        .setFontSize(17,true)
                        .append("积分")
                        .setFontSize(10,true)
                        .append("+")
                        .append("¥")
                        .setFontSize(10,true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_money)))
                        .setFontSize(17,true)
                        .create();
            }
        } else {
            LwSpanUtils.with(tvCost)
                    .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                    .setFontSize(17,true)
                    .append("积分")
                    .setFontSize(10,true)
                    .create();
        }
        // The URL comes from the first entry of first_image. A failed load shows a plain colour,
        // and a successful one cross-fades in over 1000 ms.
        Glide.with(this)
                .load(IntegralUtils.getImageUrl(IntegralUtils.getFirstImage(mCouponData.first_image), ivCoupon))
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(ivCoupon);

        actionRedeem.setText("立即兑换");
        setStockLimit();
    }

    /**
     * Writes the daily sale cap and the per-user cap. A one-time activity (activity_type "1")
     * always shows a cap of one. Otherwise limit_type picks the period: 1 daily, 7 weekly, 30
     * monthly, and any other value the whole activity. For limit_type 7, type_limit 2 and unit
     * "张", the line reads "● 每人每周限购2张".
     */
    private void setStockLimit() {
        tvSellLimit.setText("● 每日限售" + mCouponData.day_limit + countUnit);
        if (TextUtils.equals(mCouponData.activity_type, "1")) {
            tvBuyLimit.setText("● 每人限购1张");
        } else {
            tvSellLimit.setText("● 每日限售" + mCouponData.day_limit + countUnit);
            StringBuilder stringBuilder = new StringBuilder();
            if (mCouponData.limit_type == 1) {
                stringBuilder.append("● 每人每日限购")
                        .append(mCouponData.type_limit)
                        .append(countUnit);
            } else if (mCouponData.limit_type == 7) {
                stringBuilder.append("● 每人每周限购")
                        .append(mCouponData.type_limit)
                        .append(countUnit);
            } else if (mCouponData.limit_type == 30) {
                stringBuilder.append("● 每人每月限购")
                        .append(mCouponData.type_limit)
                        .append(countUnit);
            } else {
                stringBuilder.append("● 每人限购")
                        .append(mCouponData.type_limit)
                        .append(countUnit);
            }
            tvBuyLimit.setText(stringBuilder.toString());
        }
    }

    private void initListener() {
        // Plus and minus both go through changeNumber. Only plus is tested against the limits;
        // minus just keeps the quantity at 1 or more.
        addNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(true);

            }
        });

        downNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(false);
            }
        });

        actionCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard that editing the quantity may have opened before the popup
                // closes.
                InputMethodManager methodManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(etNumber.getWindowToken(), 0);
                dismiss();
            }
        });

        actionRedeem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The map and dial buttons use the address, coordinates and phone stored by selectStore.
        // Until a store has been picked these fields are null.
        action_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext).enableDrag(true)
                        .asCustom(new OpenThirdMapPopup(mContext, latitude, longitude, address))
                        .show();
            }
        });

        action_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without READ_PHONE_STATE, a tap only requests the permission and shows a toast,
                // and the user must tap again once it is granted. The request casts mContext to
                // Activity. ACTION_DIAL opens the dialer with the number filled in; it does not
                // place the call.
                String[] permissions = {"android.permission.READ_PHONE_STATE"};
                if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                    PermissionUtils.requestPermissions(((Activity) mContext), permissions, 0);
                    BLToast.showToast(mContext, "请开启电话权限");
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            }
        });

        // Both the prompt row and the chosen-store card reopen the picker, so a chosen store can
        // still be changed.
        rl_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStore();
            }
        });

        rl_select_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStore();
            }
        });
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with a toast: empty field,
     * one-time activity already used, more than one on a one-time activity, today sold out
     * (is_day_limit), user cap flag (is_limit), outside the exchange time, daily total,
     * activity-period total, stock, and points. Only when all pass does it branch to the
     * confirm-order page or the points order.
     */
    private void startPayment() {
        if (mCouponData == null) {
            return;
        }
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            BLToast.showToast(getContext(), "请输入购买数量");
            return;
        }
        if (TextUtils.equals("1", mCouponData.activity_type)){
            if(TextUtils.equals("1", mCouponData.is_buy)){
                toastShow("您已经参加过类似的活动，不能再次参与哦");
                return;
            }
        }
        //兑换类型 0优惠券 1透视卡 2提示卡 3权益商品
        if(TextUtils.equals(mCouponData.activity_type,"1") && Integer.valueOf(etNumber.getText().toString()) > 1) {
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return;
        }
        if(TextUtils.equals("1", mCouponData.is_day_limit)) {
            toastShow("今日商品已售罄，请明天再来吧，先到先得哦!");
            return;
        }
        if(TextUtils.equals("1", mCouponData.is_limit)) {
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return;
        }
        // The time check applies when the activity has not begun or exchange_time_type is "1".
        // Even then, only today_start_flag "0" blocks the redeem.
        if(TextUtils.equals("0", mCouponData.is_begin) || TextUtils.equals("1", mCouponData.exchange_time_type)) {
            if(TextUtils.equals("0", mCouponData.today_start_flag)) {
                toastShow("请在活动时间内来参加哦!");
                return;
            }
        }
        // What has already been ordered today plus the new quantity must not exceed day_limit.
        // With day_order_limit 3 and day_limit 5, quantity 2 gives 5 and passes, while quantity 3
        // gives 6 and is refused.
        Double cost_num = Double.valueOf(mCouponData.day_order_limit) + Double.valueOf(etNumber.getText().toString());
        if(cost_num > Double.valueOf(mCouponData.day_limit)) {
            toastShow("兑换数量今天已经达到上限，下次再来吧!");
            return;
        }
        // The per-user activity cap (type_limit) is enforced here only for activity_type "0".
        // user_limit_order_count is what the user has already ordered in the activity.
        if(TextUtils.equals("0", mCouponData.activity_type)) {
            Double day_order_count = Double.valueOf(mCouponData.user_limit_order_count) + Double.valueOf(etNumber.getText().toString());
            if(day_order_count > Double.valueOf(mCouponData.type_limit)) {
                toastShow("您的兑换数量活动期内已经达到上限，下次再来吧!");
                return;
            }
        }
        // Equity goods are checked against store_real and other types against stock_qty, the same
        // fields setViewData shows as stock.
        if(TextUtils.equals("3", mCouponData.exchange_type)) {
            //可兑换数量
            if (Double.valueOf(etNumber.getText().toString()) > Double.valueOf(mCouponData.store_real)) {
                BLToast.showToast(getContext(), "库存不足");
                return;
            }
        } else {
            //可兑换数量
            if (Double.valueOf(etNumber.getText().toString()) > Double.valueOf(mCouponData.stock_qty)) {
                BLToast.showToast(getContext(), "库存不足");
                return;
            }
        }
        // Total points are cost_point times quantity, compared with user_point. cost_point "100",
        // quantity 3 and user_point 250 give 300 > 250, so the redeem is refused.
        if(Double.valueOf(mCouponData.cost_point) * Double.valueOf(etNumber.getText().toString()) > mCouponData.user_point) {
            BLToast.showToast(getContext(), "不要贪心，购买数量已达到您的积分上线喽!");
            return;
        }
        // Equity goods leave for the confirm-order page with a JSON string holding quantity, goods
        // code, a fixed goods type and the exchange id. The popup is not dismissed on this path.
        if(TextUtils.equals("3", mCouponData.exchange_type)) {
            JsonObject commentData = new JsonObject();
            try {
                commentData.addProperty("quantity", etNumber.getText().toString());
                commentData.addProperty("item_num_id", mCouponData.goods_code);
                commentData.addProperty("mGoodsType", "integral_ordinary");
                commentData.addProperty("point_exchange_id", mCouponData.point_exchange_ticket_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LwJumpUtil.startIntegralConfirmOrder(mContext, commentData.toString());
        } else {
            // A shop-limited coupon needs a store. Without one the picker opens, and no order is
            // placed until redeem is tapped again.
            if(TextUtils.isEmpty(mSubUnitNumId) && TextUtils.equals(mCouponData.is_shop_limited, "1")) {
                selectStore();
                BLToast.showToast(mContext, "请选择兑换门店");
                return;
            }

            // The popup is dismissed before the order request, but getCoupon2User and the later
            // payment callbacks still read the quantity from etNumber.
            dismiss();
            // Points shown in the confirm dialog are the quantity times cost_point, printed with
            // DecimalFormat("#") and no decimals, so 2 × 150.0 shows "300".
            Double operatingCost = Integer.valueOf(etNumber.getText().toString()).intValue() * Double.valueOf(mCouponData.cost_point);
            // Items costing 0 points skip the confirm dialog and order straight away.
            if(Double.valueOf(mCouponData.cost_point) == 0.0){
                //0积分 不需要弹框 - 直接兑换
                getCoupon2User();
            } else {
                new XPopup.Builder(getContext())
                        .asConfirm("确认兑换", "本次兑换需消耗" + (new DecimalFormat("#").format(operatingCost) + "积分"), "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // A confirm tap that FastClickUtil reports as too fast is
                                        // ignored instead of placing the order.
                                        if (FastClickUtil.isFastClick()){
                                            return;
                                        }
                                        getCoupon2User();
                                    }
                                }, null, false)
                        .bindLayout(R.layout.confim_exchange_point_popup).show();
            }
        }
    }

    /**
     * Decides whether the quantity may grow from count to count + 1, so the limits are tested with
     * count + 1 and the stock test uses >=. A one-time activity refuses any step up from 1. With
     * day_order_limit 3, day_limit 5 and count 2, 3 + 3 = 6 > 5 refuses the step. The stock test
     * reads the field, which holds count when changeNumber calls this.
     */
    private boolean judgeSelfPointEnough(int count) {
        if(TextUtils.equals(mCouponData.activity_type,"1")&& count >= 1 ) {
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }
        // 每日限购
        Double cost_num = mCouponData.day_order_limit + Double.valueOf(count + 1);
        if(cost_num > Double.valueOf(mCouponData.day_limit)) {
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }
        //活动期限限购
        Double day_order_count = Double.parseDouble( mCouponData.user_limit_order_count) + Double.valueOf(count + 1);
        if(day_order_count > Double.valueOf(mCouponData.type_limit)) {
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }
        // With stock_qty 3 and the field at 3, 3 >= 3 refuses the step to 4.
        if(TextUtils.equals("3", mCouponData.exchange_type)) {
            //可兑换数量
            if (Double.parseDouble(etNumber.getText().toString()) >= Double.valueOf(mCouponData.store_real)) {
                BLToast.showToast(getContext(), "库存不足");
                return false;
            }
        } else {
            //可兑换数量
            if (Double.parseDouble(etNumber.getText().toString()) >= Double.valueOf(mCouponData.stock_qty)) {
                BLToast.showToast(getContext(), "库存不足");
                return false;
            }
        }
        // cost_point "100", count 2 and user_point 250 give 100 × 3 = 300 > 250, so the step is
        // refused.
        if(Double.parseDouble(mCouponData.cost_point) * Double.valueOf(count + 1) > mCouponData.user_point) {
            BLToast.showToast(getContext(), "不要贪心，购买数量已达到您的积分上线喽!");
            return false;
        }
        return true;
    }

    /**
     * Parses the balance reply. Only code 0 updates anything. If point does not parse as a number,
     * the text is already set but user_point stays unchanged, and the exception is swallowed.
     */
    private void setPointData(String response){
        Type data = new TypeToken<IntegralScoreResult>(){}.getType();
        try {
            IntegralScoreResult getResult = (IntegralScoreResult) JsonConvertUtils.jsonToObject(response,data);
            if (getResult != null && getResult.code == 0) {
                tvPointBalance.setText("● 积分余额: " + getResult.point +"积分");
                mCouponData.user_point = Double.parseDouble(getResult.point);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Minus never takes the quantity below 1. Plus writes count + 1 only when judgeSelfPointEnough
     * allows it; otherwise that method's toast is the only feedback.
     */
    private void changeNumber(boolean isAdd){
        // An empty or non-numeric field is ignored, because typed input is not filtered.
        int count;
        try {
            count = Integer.parseInt(etNumber.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (isAdd){
            if (judgeSelfPointEnough(count)) {
                etNumber.setText(String.valueOf(count + 1));
            }
        } else {
            if(count > 1){
                count --;
                etNumber.setText(String.valueOf(count));
            }
        }
    }

    //积分余额
    private void getSelfIntegral() {
        // Requests the member's point balance with user id and token. Failures are ignored, so the
        // balance text and user_point keep their earlier values.
        JSONObject json = new JSONObject();
        try {
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.new.integralat.point", json.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        setPointData(result);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    //兑换优惠券
    private void getCoupon2User() {
        // Places the points order with the quantity from etNumber. The store fields are null until
        // selectStore succeeds, and Android's JSONObject removes a key put with a null value, so
        // the request then carries no store id or name.
        JSONObject json = new JSONObject();
        try {
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("point_exchange_id", mCouponData.point_exchange_ticket_code);
            json.put("quantity", etNumber.getText().toString());
            json.put("source", "5");
            json.put("shop_id", NetworkConfig.getShopId());
            json.put("ec_shop_num_id", NetworkConfig.getShopId());
            json.put("point_sub_unit_num_id", mSubUnitNumId);
            json.put("point_sub_unit_name", mSubUnitName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is logged through maskToken so that the access token does not appear in the
        // log.
        Log.e("RedeemIntegral", "------兑换参数------"+maskToken(json));
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.pointOrder.confirm", json.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Log.e("RedeemIntegral", "------兑换结果下单------"+result.toString());
                        Type orderCouponType = new TypeToken<ExchangeOrderResult>(){}.getType();
                        ExchangeOrderResult data = (ExchangeOrderResult) JsonConvertUtils.jsonToObject(result,orderCouponType);
                        // On code 0 with money due, it posts PayStateChangeEvent with true and the
                        // order id, then opens the pay-mode chooser. With nothing to pay, prePay
                        // runs without a pay type, tracking is recorded at once and the popup is
                        // dismissed.
                        if (data.code == 0) {
                            if(!TextUtils.isEmpty(mCouponData.cost_money) && Double.valueOf(mCouponData.cost_money) > 0 ){
                                EventBus.getDefault()
                                        .post(new PayStateChangeEvent(true,mCouponData.cost_money, mCouponData.cost_point,data.order_id));
                                // The chooser gets cost_money as the amount. The chosen bean is
                                // stored before either branch runs, because prePay reads its
                                // pay_type. The WX type goes to payWx with payable_amount as a
                                // string, and every other type goes to prePay.
                                TpPayModeHelper.queryAndShow(mContext,mCouponData.cost_money,new TpPayModeHelper.OnPayModeSelectedListener(){
                                    @Override
                                    public void onPayModeSelected(TpPayTypeBean tpSelectedTypeBean, String tpPayType) {
                                        mSelectedPayType = tpSelectedTypeBean;
                                        if(TextUtils.equals(TpConstant.TP_WX_TYPE, tpPayType)){
                                            payWx(data.order_id, String.valueOf(data.payable_amount));
                                        } else {
                                            prePay(data, tpPayType);
                                        }
                                    }
                                });
                            } else {
                                prePay(data, "");
                                setOrderSuccess(data.order_id, data.payable_amount);
                                dismiss();
                            }
                        } else {
                            BLToast.showToast(getContext(), data.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Network failure only shows the error message. The popup has already been
                        // dismissed on this path.
                        BLToast.showToast(mContext, ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    // copy of the request parameters without the access token, for logging
    private String maskToken(JSONObject json) {
        // Copies the object by serializing and reparsing, so removing the token leaves the real
        // request intact. Any failure yields an empty string for the log.
        try {
            JSONObject masked = new JSONObject(json.toString());
            masked.remove("access_token");
            return masked.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 第三方支付下单
     */
    private void prePay(ExchangeOrderResult submitResult, String tpPayType) {
        // Asks the server for a prepay on the order and, when money is due, hands the reply to a
        // pay channel. An order without an id stops here with a toast.
        if(submitResult == null || TextUtils.isEmpty(submitResult.order_id)){
            BLToast.showToast(mContext,"下单失败！请联系客服");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("out_trade_no", submitResult.order_id);
            json.put("total_fee", submitResult.payable_amount);
            json.put("body", "提交预支付");
            json.put("use_platform", "2");
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            json.put("ec_shop_num_id", NetworkConfig.getShopId());
            json.put("shop_id", NetworkConfig.getShopId());
            json.put("source", "5");
            // plat_type is sent only together with a pay type. If the chooser gave no bean, or a
            // pay_type of 0, the code uses "40" for the WX type and "30" for any other. A non-zero
            // pay_type is sent as its own number.
            if(!TextUtils.isEmpty(tpPayType)){
                if(null == mSelectedPayType || 0 == mSelectedPayType.pay_type){
                    if(TextUtils.equals(TpConstant.TP_WX_TYPE, tpPayType)){
                        json.put("plat_type", "40");
                    } else {
                        json.put("plat_type", "30");
                    }
                } else {
                    json.put("plat_type", String.valueOf(mSelectedPayType.pay_type));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", json.toString(),"post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        TPayAliResult thirdPayResult = new Gson().fromJson(result, TPayAliResult.class);
                        if ( thirdPayResult.code == 0) {
                            //调起支付
                            if(!TextUtils.isEmpty(mCouponData.cost_money) && Double.valueOf(mCouponData.cost_money) > 0 ){

                                if(TextUtils.equals(TpConstant.TP_UNION_TYPE, tpPayType)){
                                    //银联支付调用云闪付
                                    String unionTn = parseUnionTn(thirdPayResult.pre_pay_no);
                                    if(TextUtils.isEmpty(unionTn)){
                                        BLToast.showToast(mContext,
                                                TextUtils.isEmpty(thirdPayResult.message) ? "预支付失败" : thirdPayResult.message);
                                    } else {
                                        payUnionTn(unionTn, submitResult.order_id);
                                    }
                                } else {
                                    //支付宝支付->银联支付通道
                                    payUnionAli(new Gson().toJson(thirdPayResult.pay_response.object),
                                            submitResult.order_id);
                                }
                            }else {
                                // Points-only orders open the result screen marked successful,
                                // with the quantity times cost_point. Quantity 2 and cost_point
                                // "50" give 100.0, passed as "100.0".
                                double cost = Integer.parseInt(etNumber.getText().toString()) *  Double.parseDouble(mCouponData.cost_point);
                                startPayResult(true, String.valueOf(cost), mCouponData.exchange_type);
                            }
                        } else {
                            BLToast.showToast(mContext,
                                    TextUtils.isEmpty(thirdPayResult.message) ? "预支付失败" : thirdPayResult.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(mContext,ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    private void toastShow(String msg) {
        BLToast.showToast(getContext(), msg);
    }

    /**
     * Records the submitted-order tracking event. exchange_type "0", "1" and "2" report
     * ticket_code as the product id, and any other type reports goods_code. integralAmount_var is
     * truncated to int, so quantity 3 at cost_point 33.5 gives 100.5, recorded as 100.
     */
    private void setOrderSuccess(String order_code, double actual_amount_var) {
        TraceModel.Jfspsubmitorder jfsp = new TraceModel.Jfspsubmitorder();
        jfsp.sourceArea_var = IntegralPageFromData.currentPageType;
        jfsp.order_code = order_code;
        if (TextUtils.equals(mCouponData.exchange_type, "0")) {
            jfsp.productType_var = "优惠券";
            jfsp.productId_var = mCouponData.ticket_code;
        } else if (TextUtils.equals(mCouponData.exchange_type, "1")) {
            jfsp.productType_var = "透视卡";
            jfsp.productId_var = mCouponData.ticket_code;
        } else if (TextUtils.equals(mCouponData.exchange_type, "2")) {
            jfsp.productType_var = "提示卡";
            jfsp.productId_var = mCouponData.ticket_code;
        } else {
            jfsp.productType_var = "权益商品";
            jfsp.productId_var = mCouponData.goods_code;
        }
        jfsp.actual_amount_var = actual_amount_var;
        jfsp.productName_var = mCouponData.ticket_name;
        jfsp.campaignId_var = mCouponData.point_exchange_ticket_code;
        jfsp.goodsAmount_var = Integer.valueOf(etNumber.getText().toString());
        jfsp.integralAmount_var = (int) ((int) Integer.valueOf(etNumber.getText().toString()) * Double.valueOf(mCouponData.cost_point));
        // Members whose vip_type_num_id is "7" get a fixed type label; everyone else reports their
        // vip_type_name.
        if (TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"), "7")) {
            jfsp.user_type_var = "玩+卡";
        } else {
            jfsp.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        TraceUtil.jfspSubmitOrder(jfsp);
    }

    /**
     * 微信支付
     */
    private void payWx(String order_id, String pay_amount){
        // A flag is written to shared preferences before the mini program opens. The launch path
        // carries the order id and amount as query parameters, so order A1 and amount 9.9 give
        // pagesOther/payStatus/index?out_trade_no=A1&total_fee=9.9.
        SharedPreferenceUtil.setStringDataIntoSP(mContext,"wx_callback","is_pay","1");

        Uri.Builder builder = Uri.parse("pagesOther/payStatus/index").buildUpon();
        builder = builder.appendQueryParameter("out_trade_no", order_id);
        builder = builder.appendQueryParameter("total_fee", pay_amount);
        Uri uri = builder.build();

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = uri.toString(); // 可带参数
        req.miniprogramType = NetworkConfig.getMiniProgramType(); //可选打开 开发版，体验版和正式版

        // Signature checking is switched on and the plugin is initialised before getInstance. The
        // listener is set before pay so that the reply reaches it.
        WxUnionPay.Config.checkSignature = true;
        //初始化前置配置
        WxUnionPay.init(mContext, "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature);
        //调用支付接口
        WxUnionPay payPlugin = WxUnionPay.getInstance(mContext);
        payPlugin.setPayListener(new WxUnionPay.PayListener(){
            @Override
            public void onPaySuccess(BaseResp resp) {
                // An extMsg containing "1" counts as paid and records tracking; any other reply
                // only shows the failure toast. In both cases, and in onPayFailure,
                // PayStateChangeEvent is posted with false and the result screen opens.
                String srt = ((WXLaunchMiniProgram.Resp)resp).extMsg;
                if(srt.contains("1")){
                    //为支付成功 1
                    BLToast.showToast(mContext, "支付成功");
                    setOrderSuccess(order_id, Double.valueOf(pay_amount));
                } else {
                    BLToast.showToast(mContext, "支付失败");
                }
                EventBus.getDefault()
                        .post(new PayStateChangeEvent(false,mCouponData.cost_money, mCouponData.cost_point,order_id));
                goPayResultActivity(mCouponData.cost_money, mCouponData.cost_point, order_id);
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                BLToast.showToast(mContext, "支付失败");
                EventBus.getDefault()
                        .post(new PayStateChangeEvent(false,mCouponData.cost_money, mCouponData.cost_point,order_id));
                goPayResultActivity(mCouponData.cost_money, mCouponData.cost_point, order_id);
            }
        });
        payPlugin.pay(req);
    }

    /**
     * 银联支付 - 支付宝
     */
    private void payUnionAli(String paydata, String order_id){
        // Sends the prepay data to the unified pay plugin on a fixed channel. Result code "0000"
        // is shown as success and anything else as failure. Either way, the event with false is
        // posted before the result screen opens.
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = paydata;
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(mContext);
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                EventBus.getDefault()
                        .post(new PayStateChangeEvent(false,mCouponData.cost_money, mCouponData.cost_point,order_id));
                if (TextUtils.equals(resultCode, "0000")) {
                    //支付成功
                    BLToast.showToast(mContext, "支付成功");
                } else {
                    //支付失败
                    BLToast.showToast(mContext, "支付失败");
                }
                goPayResultActivity(mCouponData.cost_money, mCouponData.cost_point, order_id);
            }
        });
        unifyPayPlugin.sendPayRequest(request);
    }

    /**
     * 银联支付 - 云闪付
     */
    private void payUnionTn(String unionTn, String order_id){
        // Starting the bridge needs an Activity, so any other context returns without a message. A
        // missing pay app is reported and stops the payment. The bridge's result string is not
        // inspected: every result posts the event and opens the result screen.
        if(!(mContext instanceof Activity)){
            return;
        }
        if(!UnionPayUtils.isAppInstalled(mContext, TpConstant.TP_UNION_APP_PACKAGE)){
            BLToast.showToast(mContext, "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        TpUnionPayBridgeActivity.startPay((Activity) mContext, unionTn, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
            @Override
            public void onPayResult(String payResult) {
                EventBus.getDefault()
                        .post(new PayStateChangeEvent(false,mCouponData.cost_money, mCouponData.cost_point,order_id));
                goPayResultActivity(mCouponData.cost_money, mCouponData.cost_point, order_id);
            }
        });
    }

    /**
     * Returns an empty string for empty or invalid JSON or a missing tn, so callers only need an
     * emptiness check. For example, {"tn":"abc"} returns "abc".
     */
    private String parseUnionTn(String json){
        String tn = "";
        if(TextUtils.isEmpty(json)){
            return tn;
        }
        try {
            JSONObject obj = new JSONObject(json);
            tn = obj.optString("tn","");
        } catch (Exception e){
            e.printStackTrace();
        }
        return tn;
    }

    /**
     * Result screen after a money payment. It receives the price, the points and the order id, but
     * no success flag.
     */
    private void goPayResultActivity(String payCount, String point, String order_id) {
        Intent intent = new Intent(mContext, PaymentCouponResultActivity.class);
        intent.putExtra("payCount",payCount);
        intent.putExtra("point", point);
        intent.putExtra("order_id",order_id);
        intent.putExtra("isMember", !TextUtils.isEmpty(mCouponData.beneficiary_mobile));
        mContext.startActivity(intent);
    }

    /**
     * Result screen for points-only orders. It receives an explicit success flag, the total points
     * as point and the exchange type, but no order id.
     */
    private void startPayResult(boolean b, String payCount, String exchangeType) {
        Intent intent = new Intent(mContext, PaymentCouponResultActivity.class);
        intent.putExtra("success",b);
        intent.putExtra("point", payCount);
        intent.putExtra("exchangeType",exchangeType);
        intent.putExtra("isMember", !TextUtils.isEmpty(mCouponData.beneficiary_mobile));
        mContext.startActivity(intent);
    }

    /**
     * Pay type picked in the chooser. onPayModeSelected sets it just before prePay reads its
     * pay_type, and it stays null on the points-only path.
     */
    private TpPayTypeBean mSelectedPayType;

    /**
     * Chosen store, filled by selectStore. An empty id makes startPayment reopen the picker for
     * shop-limited coupons.
     */
    private String mSubUnitName;
    private String mSubUnitNumId;

    /**
     * Store details from selectStore, used by the map and dial buttons and shown on the store
     * card.
     */
    private String address;
    private String hours;
    private String phone;
    private String latitude;
    private String longitude;

    /**
     * Opens the store picker through the CC component storeInfoComponent, passing the current
     * selection and the exchange id; the callback runs on the main thread. Only a successful
     * result updates the fields. The card replaces the prompt only when the returned id is
     * non-empty, so a failed result keeps whatever store was shown before.
     */
    private void selectStore() {
        CC.obtainBuilder("storeInfoComponent")
                .setContext(mContext)
                .setActionName("storeInfoActivity")
                .addParam("selectStore", mSubUnitNumId)
                .addParam("isOnline", "0")
                .addParam("exchangeId", mCouponData.point_exchange_ticket_code)
                .addParam("result", true)
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()){
                            mSubUnitName = (String) result.getDataMap().get("sub_unit_name");
                            mSubUnitNumId = (String) result.getDataMap().get("sub_unit_num_id");

                            address = (String) result.getDataMap().get("address");
                            hours = (String) result.getDataMap().get("hours");
                            phone = (String) result.getDataMap().get("phone");

                            latitude = (String) result.getDataMap().get("latitude");
                            longitude = (String) result.getDataMap().get("longitude");

                            if(!TextUtils.isEmpty(mSubUnitNumId)) {
                                rl_select_store.setVisibility(GONE);
                                rl_store.setVisibility(VISIBLE);

                                store_name.setText(mSubUnitName);
                                store_address.setText(address);
                                // The time line always reads as Monday to Sunday, followed by the
                                // hours string the picker returned.
                                store_time.setText("营业时间：周一至周日 " +hours);
                            }
                        }
                    }
                });
    }
}
