/*
 * Runs the bottom pay bar of the order-confirmation screen, from showing the payable total to
 * launching a payment app and closing the screen. The constructor finds the views and wires the
 * click listeners. bindView then parses the CoParam and subscribes to two preloaded results, order
 * settlement and discount, which set the total, the button state and the agreement row. A pay
 * click validates the shared CoReqParUtils order list and builds the merge-submit JSON, then
 * submits it and either requests a prepay or opens a WeChat mini program. Payment ends on a result
 * page. mPayType, isSingle, singlePosition and coSubmitResult carry state between these steps, and
 * bindView must run before any pay click because the submit, price and trace steps all read
 * mParam.
 */
package com.draterio.app.confirmorder.order.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoPriceBean;
import com.draterio.app.confirmorder.bean.CoSubmitResult;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.order.event.PayTypeSelectedEvent;
import com.draterio.app.confirmorder.order.floor.payment.CoPaymentFloor;
import com.draterio.app.confirmorder.pop.AddressErrorPopup;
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
import com.draterio.app.lib.widget.event.OrderGoodMessageEvent;
import com.draterio.app.lib.widget.event.ShowLuckRulesEvent;
import com.draterio.app.lib.widget.util.LwBoxOrderUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoPayManager {
    /**
     * Set to true just before a payment app or plugin is launched, and back to false in that
     * channel's result callback. It is public, so code holding this manager can tell whether a
     * payment is still in flight.
     */
    public boolean isPaying = false;
    //去支付
    private RoundTextView tv_go_pay;
    /**
     * All view fields are looked up in initView through getView. setPrice writes the total into
     * tv_go_pay when the goods type is "ordinary" and into mTvPrice otherwise.
     */
    private TextView mTvConvert;
    private ImageView cb_hour_agree;
    private LinearLayout ll_hour_agree;
    private ImageView iv_pay_summary_icon;
    private LinearLayout ll_pay_summary;
    private TextView tv_pay_summary_text;
    private TextView tv_pay_summary_more;
    private TextView tv_text;
    private TextView tv_pact;
    private TextView tv_lucky;
    private LoadingProgressDialog mLoading;
    private WeakReference<Activity> context;
    private Activity mRootView;
    private DialogFragment mDialogFragment;
    /**
     * When non-null, getView searches this view instead of the activity, so a dialog's own layout
     * can host the pay bar.
     */
    private View mRootFragment;
    /**
     * Holds the DialogFragment's context when a dialog is given and the activity otherwise. It is
     * used for toasts, drawables, popups and the CoReqParUtils pay-type lookups.
     */
    private Context mContext;
    private CoParam mParam;
    /**
     * Re-read from CoReqParUtils at the start of each submit. The prepay, the channel choice and
     * the trace labels then compare it with TP_WX_TYPE and TP_UNION_TYPE.
     */
    private String mPayType;
    /**
     * PreLoader key passed to bindView. Both listeners subscribe with it, and the address-edit and
     * coupon refreshes reuse it.
     */
    private int mKey;
    /**
     * Becomes false when the order-info result has no payable settle, which makes both pay buttons
     * ignore taps. A successful discount result sets it back to true.
     */
    private boolean iscanPay = true;
    /**
     * Running sum of all_payment. It is reset to 0 before every recomputation so that a repeated
     * result replaces the old total instead of adding to it.
     */
    private double list_all_payment = 0;
    /**
     * Agreement checkbox state. It starts true and is mirrored into CoReqParUtils.isAgree whenever
     * it changes.
     */
    private boolean isAgress = true;
    /**
     * isSingle and singlePosition are set by the two submit paths. The submit callbacks, the pay
     * traces and onResumePaySuccess read them to choose between one list entry and the whole list.
     */
    private boolean isSingle = false;
    private int singlePosition = 0;

    /**
     * mLoading may be null, in which case initView creates a loading dialog. The activity is still
     * needed even with a dialog, because getView falls back to it and the close paths finish it.
     */
    public CoPayManager(Activity mRootView, DialogFragment mDialogFragment, View view, LoadingProgressDialog mLoading) {
        context = new WeakReference<>(mRootView);
        this.mRootView = mRootView;
        this.mLoading = mLoading;
        this.mDialogFragment = mDialogFragment;

        this.mRootFragment = view;
        // A dialog hosts the pay bar when one is given, so its context is used. Without a dialog,
        // mContext is the activity itself, which is why the later casts of mContext to Activity
        // hold in that case.
        if (mDialogFragment != null) {
            mContext = mDialogFragment.getContext();
        } else {
            mContext = mRootView;
        }
        // initView must run before initListener, because the listeners are attached to the view
        // fields that initView assigns. In the other order those fields would still be null.
        initView();
        initListener();
    }

    private RelativeLayout rl_sku_pay;
    private RelativeLayout rl_cart_pay;
    private TextView mTvPrice;
    private LinearLayout mRlFootView;

    /**
     * Finds every pay-bar view through getView, so the root chosen in the constructor decides
     * where the lookup happens. It then shows the loading dialog at once; the dialog is dismissed
     * when the order-info or discount result arrives.
     */
    private void initView() {
        mTvPrice = (TextView) getView(R.id.tv_price);
        mTvConvert = (TextView) getView(R.id.tv_convert);
        mRlFootView = (LinearLayout)getView(R.id.rl_foot_view);
        ll_hour_agree = (LinearLayout) getView(R.id.ll_hour_agree);
        cb_hour_agree = (ImageView) getView(R.id.cb_hour_agree);
        rl_sku_pay = (RelativeLayout) getView(R.id.rl_sku_pay);
        rl_cart_pay = (RelativeLayout) getView(R.id.rl_cart_pay);
        tv_go_pay = (RoundTextView) getView(R.id.tv_go_pay);
        ll_pay_summary = (LinearLayout) getView(R.id.ll_pay_summary);
        iv_pay_summary_icon = (ImageView) getView(R.id.iv_pay_summary_icon);
        tv_pay_summary_text = (TextView) getView(R.id.tv_pay_summary_text);
        tv_pay_summary_more = (TextView) getView(R.id.tv_pay_summary_more);

        tv_text = (TextView) getView(R.id.tv_text);
        tv_pact = (TextView) getView(R.id.tv_pact);
        tv_lucky = (TextView) getView(R.id.tv_lucky);
        // Publishes the starting agreement state (true) to the shared CoReqParUtils before the
        // user can toggle it.
        CoReqParUtils.getInstance().isAgree = isAgress;
        if (mLoading != null) {
            mLoading.show();
        } else {
            mLoading = LoadingProgressDialog.createDialog(mContext, "");
            mLoading.show();
        }

    }

    /**
     * Public entry for submitting only the list entry at index which. The index must be valid for
     * CoReqParUtils.mOrderPayList.
     */
    public void singeOrderToPay(int which) {
        getPayImmediatelyParams(which);
    }

    /**
     * Re-totals the entries whose select_shop is true and shows the result. For example, entries
     * with select_shop true, false, true and all_payment 10.5, 3 and 4.5 give 15.0, which
     * CoUtils.colverPrices formats before setPrice. Every selected entry must already have a
     * total.
     */
    public void OrderListChange() {
        list_all_payment = 0;
        for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
            if (CoReqParUtils.getInstance().mOrderPayList.get(i).select_shop) {
                double pri = CoReqParUtils.getInstance().mOrderPayList.get(i).total.all_payment;
                list_all_payment = list_all_payment + pri;
            }
        }
        String price_all = CoUtils.colverPrices(list_all_payment);
        setPrice(price_all);
    }

    private void initListener() {
        mTvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: the pay state, then the agreement, then the
                // payable count. The agreement is always checked here, and the toast text depends
                // on whether the store-agreement row or the lucky-bag rules are shown.
                if (!iscanPay) {
                    return;
                }
                if (!isAgress) {
                    BLToast.showToast(mContext, isHourAgreeShow ? "请阅读示例商城门店用户协议后购买" : "请阅读示例商城福袋活动规则");
                    return;
                }
                // With no payable settle the tap is silently ignored.
                if (canPayCount == 0) {
                    return;
                }
                payImmediately();
            }
        });
        ll_hour_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, mirrors it into CoReqParUtils and swaps the checkbox
                // icon to match.
                isAgress = !isAgress;
                CoReqParUtils.getInstance().isAgree = isAgress;
                if (isAgress) {
                    cb_hour_agree.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_check));
                } else {
                    cb_hour_agree.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_uncheck));
                }
            }
        });
        tv_pact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store user agreement page in a web view, using the H5 base URL from
                // NetworkConfig.
                LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url()+ "shop-user-agreement");
            }
        });
        tv_lucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the lucky-bag rules by posting a ShowLuckRulesEvent on the default
                // EventBus instead of opening a page here.
                EventBus.getDefault().post(new ShowLuckRulesEvent());
            }
        });
        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike mTvConvert, this button asks for agreement only when the store-agreement
                // row is shown. With isHourAgreeShow false, an unchecked box does not block
                // payment.
                if (!iscanPay) {
                    return;
                }
                if (isHourAgreeShow) {
                    if (!isAgress) {
                        BLToast.showToast(mContext, "请阅读示例商城门店用户协议后购买");
                        return;
                    }
                }
                if (canPayCount == 0) {
                    return;
                }
                payImmediately();
            }
        });

        // Tapping the payment summary scrolls the page to the payment-method floor.
        ll_pay_summary.setOnClickListener(v -> CoPaymentFloor.scrollToSelf());
    }

    /**
     * 更新底部支付区域的支付方式内容
     * @param event 支付方式选择事件
     */
    public void updatePaySummary(PayTypeSelectedEvent event) {
        // A null event or a missing summary view is ignored. An empty title hides the summary, and
        // an iconRes of 0 keeps whatever icon was shown before.
        if (null != event && null != ll_pay_summary) {
            if (TextUtils.isEmpty(event.title)) {
                ll_pay_summary.setVisibility(View.GONE);
            } else {
                if (event.iconRes != 0) {
                    iv_pay_summary_icon.setImageResource(event.iconRes);
                }
                tv_pay_summary_text.setText(event.title);
                ll_pay_summary.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Number of settles with code 0 in the latest order-info result. A successful discount result
     * lifts it from 0 to 1, and both pay buttons do nothing while it is 0.
     */
    private int canPayCount = 0;
    /**
     * usr_point is points per unit and quantity is the unit count, both taken from the first cart
     * item of a lucky-bag discount result. setPrice shows their product, so 200 points with
     * quantity 3 shows 600 points.
     */
    private int usr_point = 0;  //使用积分
    private int quantity = 1;   //购买数量
    /**
     * Decides whether the agreement row is shown and whether tv_go_pay requires agreement. The
     * order-info listener can only turn it on, while the discount listener recomputes it from
     * scratch.
     */
    private boolean isHourAgreeShow = false;
    /**
     * Parses the page parameter, picks the pay-bar layout and subscribes two grouped listeners
     * under mKey, told apart by their keyInGroup names. An empty param leaves mParam unchanged, so
     * the first call needs a non-empty param because mParam starts null.
     */
    public void bindView(int key, String param) {
        this.mKey = key;
        if (!TextUtils.isEmpty(param)) {
            mParam = new Gson().fromJson(param,CoParam.class);
        }
        // The "ordinary" goods type uses the SKU pay layout, and every other type uses the cart
        // layout.
        if (TextUtils.equals("ordinary",mParam.mGoodsType)) {
            rl_cart_pay.setVisibility(View.GONE);
            rl_sku_pay.setVisibility(View.VISIBLE);
        } else {
            rl_cart_pay.setVisibility(View.VISIBLE);
            rl_sku_pay.setVisibility(View.GONE);
        }
        //订单详情
        PreLoader.listenData(mKey, new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // Both counters are reset first, because this listener runs again after
                // PreLoader.refresh, for example once an address has been edited.
                if (data != null && data.code == 0) {
                    disLoading();
                    boolean is_use_bag = false;
                    canPayCount = 0;
                    list_all_payment = 0;
                    // Each settle is counted when its code is 0, and its total is added only when
                    // total is non-null. A settle without a total can therefore still count as
                    // payable.
                    for (int i = 0; i < data.settles.size(); i++) {
                        if (data.settles.get(i).code == 0) {
                            canPayCount++;
                        }
                        if (data.settles.get(i).total != null) {
                            double pric = data.settles.get(i).total.all_payment;
                            list_all_payment = list_all_payment + pric;
                        }

                        // The agreement row is shown when any settle is not a pick-up settlement
                        // while mParam.shop_flag is 0. Nothing in this loop hides the row again.
                        if (!data.settles.get(i).pick_up_settlement_type && mParam.shop_flag == 0) {
                            isHourAgreeShow = true;
                            ll_hour_agree.setVisibility(View.VISIBLE);
                        }
                        // is_use_bag becomes true when a settle offers an optional bag (available
                        // and not required) and the list entry at the same index has bag_checked
                        // set. The bounds check covers a list shorter than settles.
                        if(!is_use_bag&&data.settles.get(i).bag_available){
                            if(!data.settles.get(i).bag_required){
                                List<OrderGoPayBean> orderGoPayBeans = CoReqParUtils.getInstance().mOrderPayList;
                                if(i<orderGoPayBeans.size()&&orderGoPayBeans.get(i)!=null){
                                    OrderGoPayBean bean = orderGoPayBeans.get(i);
                                    if(bean.bag_checked)is_use_bag = true;
                                }
                            }
                        }
                    }
                    // When a bag is in use, the price label is not overwritten here and keeps the
                    // value from the last setPrice call, such as one made by the discount
                    // listener.
                    if(!is_use_bag){
                        String price_all = CoUtils.colverPrices(list_all_payment);
                        setPrice(price_all);
                    }
                    // The button label follows the payable count. For example, three settles with
                    // codes 0, 0 and 5 give 2, which shows the merged-pay label. A count of 0
                    // greys the button and clears iscanPay.
                    if (canPayCount == 1) {
                        iscanPay = true;
                        mTvConvert.setText("立即支付");
                        mTvConvert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.co_pay_bg));
                    } else if (canPayCount > 1) {
                        iscanPay = true;
                        mTvConvert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.co_pay_bg));
                        mTvConvert.setText("合并支付");
                    } else {
                        iscanPay = false;
                        mTvConvert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.co_pay_grey_bg));
                        mTvConvert.setText("立即支付");
                    }
                } else {
                    // A failed or null result shows the server message when present and a generic
                    // text otherwise.
                    if (data != null && !TextUtils.isEmpty(data.message)) {
                        BLToast.showToast(mContext, data.message);
                    } else {
                        BLToast.showToast(mContext, "购买失败");
                    }
                    // The "shop" goods type outside a lucky bag closes the activity. Every other
                    // case dismisses the loading dialog and, if present, the dialog fragment.
                    if (TextUtils.equals("shop",mParam.mGoodsType) && !mParam.isLuckBag) {
                        mRootView.finish();
                    } else {
                        mLoading.dismiss();
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                    }
                }
            }

            @Override
            public String keyInGroup() {
                // The same name is passed to PreLoader.refresh after an address edit, which reruns
                // this listener.
                return "ConfirmOrderInfoLoader";
            }
        });

        //优惠券和金额
        PreLoader.listenData(mKey, new GroupedDataListener<CoDisCountResult>() {
            @Override
            public void onDataArrived(CoDisCountResult data) {
                // A null result or a non-zero code returns before any total or view is touched. A
                // non-zero code still dismisses the loading dialog.
                if(data!=null){
                    if(data.code==0){
                        if(mLoading!=null){
                            mLoading.dismiss();
                        }
                        // When the order-info result found nothing payable, a successful discount
                        // result makes one entry payable and stores its total at data.position
                        // before the pay button is enabled.
                        if(canPayCount == 0){
                            canPayCount = 1;
                            CoReqParUtils.getInstance().mOrderPayList.get(data.position).total = data.total;
                        }
                        iscanPay = true;
                        mTvConvert.setBackground(ContextCompat.getDrawable(mContext, R.drawable.co_pay_bg));
                    }else{
                        if(mLoading!=null&&data.code!=0&&data!=null){
                            mLoading.dismiss();
                        }
                        return;
                    }
                }else{
                    return;
                }
                list_all_payment = 0;
                // For lucky bags, the points and quantity of the first cart item feed the price
                // label that setPrice builds.
                if(mParam.isLuckBag){
                    if(data.current_cart !=null &&data.current_cart.cartitemlist.size()>0){
                        CoPriceBean price = data.current_cart.cartitemlist.get(0).price;
                        usr_point = price.integral;
                        quantity = data.current_cart.cartitemlist.get(0).quantity;
                    }
                }
                // Recomputed on each result. It becomes true when an entry has isOnlineHourChange,
                // or when its pick-up shop's shop_flag is not 1, it is not self-pickup, and
                // mParam.shop_flag is 0.
                isHourAgreeShow = false;
                for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                    if (CoReqParUtils.getInstance().mOrderPayList.get(i).select_shop) {
                        // The entry at data.position receives the new total before it is summed.
                        // For example, with both entries selected, totals 10 and 8, and position 1
                        // now at 6, the sum is 16.
                        if(i == data.position){
                            CoReqParUtils.getInstance().mOrderPayList.get(i).total = data.total;
                        }
                        double pric = CoReqParUtils.getInstance().mOrderPayList.get(i).total.all_payment;
                        list_all_payment = list_all_payment + pric;
                    }
                    if (CoReqParUtils.getInstance().mOrderPayList.get(i).isOnlineHourChange ||
                            (CoReqParUtils.getInstance().mOrderPayList.get(i).cart_shop_of_pick_up_model.shop_flag != 1
                                    && !CoReqParUtils.getInstance().mOrderPayList.get(i).is_ziti && mParam.shop_flag == 0)) {
                        isHourAgreeShow = true;
                    }
                }
                if (isHourAgreeShow) {
                    ll_hour_agree.setVisibility(View.VISIBLE);
                } else {
                    // A lucky bag without the store agreement still shows the row, but with the
                    // lucky-rules link in place of the agreement link.
                    if (mParam.isLuckBag) {
                        ll_hour_agree.setVisibility(View.VISIBLE);
                        tv_pact.setVisibility(View.GONE);
                        tv_lucky.setVisibility(View.VISIBLE);
                    } else {
                        ll_hour_agree.setVisibility(View.GONE);
                    }
                }
                String price_all = CoUtils.colverPrices(list_all_payment);
                setPrice(price_all);
            }

            @Override
            public String keyInGroup() {
                return "CoDiscountLoader";
            }
        });
        // Sets the WeChat type as the pay type through CoReqParUtils. Both submit paths read the
        // pay type back with getPayType.
        CoReqParUtils.getInstance().setPayType(mContext, TpConstant.TP_WX_TYPE);
    }

    /**
     * Builds a merge-submit request that holds only the entry at position. Pick-up and address
     * checks show a toast and return before anything is sent. Unlike payImmediately, it sends no
     * is_buy_now, lucky-bag or per-item pay_type_id fields, and it puts the good-gift fields at
     * top level.
     */
    private void getPayImmediatelyParams(int position){
        // The pay type must be read before resolveSubmitPayTypeId, which falls back on mPayType
        // when no pay-type id is configured.
        mPayType = CoReqParUtils.getInstance().getPayType(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expose_method", "");
            jsonObject.put("pay_type_id", resolveSubmitPayTypeId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("invoice_sign", "3");
            jsonObject.put("sub_unit_num_id", NetworkConfig.getShopId());
            //正常订单
            JSONArray hour_data_array = new JSONArray();
            JSONObject hour_jsonObject = new JSONObject();
            // Throws IndexOutOfBoundsException when position is outside mOrderPayList. The catch
            // block below then ends the method without a submit.
            OrderGoPayBean item = CoReqParUtils.getInstance().mOrderPayList.get(position);
            hour_jsonObject.put("integral", "0");//积分抵扣，暂在0
            hour_jsonObject.put("remark", item.remark);
            if (mParam.isWholesale) {
                hour_jsonObject.put("is_wholesale", 1);
                hour_jsonObject.put("wholesale_event_id", mParam.wholesale_event_id);
            }
            // The stored-card amount is sent only when the card option is switched on. Otherwise 0
            // is sent.
            if (item.cardMoney_is_open) {
                hour_jsonObject.put("stored_card_value", item.userMoney);
            } else {
                hour_jsonObject.put("stored_card_value", 0);
            }
            //随单开卡
            hour_jsonObject.put("whether_open_player_card", item.whether_open_player_card);
            hour_jsonObject.put("whether_self_pick_up_order",item.is_ziti);
            // bag_checked is sent only for entries that offer a bag. Delivery orders always send
            // true, and self-pickup orders send the user's choice.
            if(item.bag_available)hour_jsonObject.put("bag_checked",item.is_ziti?item.bag_checked:true);
            hour_jsonObject.put("invoice_sign", "3");
            // Opening a player card replaces the item's shop ids with fixed card item and shop
            // ids. Otherwise the configured shop id is sent.
            if (item.whether_open_player_card) {
                hour_jsonObject.put("play_card_item_num_id", "99010301000262");
                hour_jsonObject.put("open_play_card_ec_shop_id", "200002001");
                hour_jsonObject.put("open_play_card_shop_id", "200002");
            } else {
                //正常要传值
                hour_jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
                hour_jsonObject.put("shop_id", NetworkConfig.getShopId());
            }
            //折扣卷
            if (item.selectCoupon != null) {
                if(item.whether_open_player_card&& TextUtils.equals(item.selectCoupon.qtype, "3")){
                    hour_jsonObject.put("open_player_card_select_coupon_amount", item.selectCoupon.qmz);//抵扣的开卡费金额
                    hour_jsonObject.put("coupon_rule_no", item.selectCoupon.activityid);
                }else
                if (TextUtils.equals("0", item.selectCoupon.qtype)) {
                    hour_jsonObject.put("select_discount_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                    // org.json removes a key whose value is put as null, so the cash-coupon key is
                    // simply left out of the request.
                    hour_jsonObject.put("select_cash_coupons", null);
                } else if (TextUtils.equals("1", item.selectCoupon.qtype)) {
                    hour_jsonObject.put("select_discount_coupons", null);
                    hour_jsonObject.put("select_cash_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                } else if(TextUtils.equals("2", item.selectCoupon.qtype)){
                    hour_jsonObject.put("select_freight_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                }
            }
            //邮费券
            JSONArray postCouponArray = new JSONArray();
            // As in payImmediately, select_freight_coupons is overwritten only when a post coupon
            // exists. A type "2" coupon set just above otherwise survives.
            if (item.selectPostCoupons != null) {
                JSONObject postCoupon = new JSONObject();
                postCoupon.put("ticket_id", item.selectPostCoupons.activityid); //邮费券ID
                postCoupon.put("coupon_no", item.selectPostCoupons.qbarcode); //券编码
                postCoupon.put("hour_coupon_type", false);
                postCouponArray.put(postCoupon);
                hour_jsonObject.put("select_freight_coupons", postCouponArray);
            }
            // Self-pickup needs both consignee name and phone. It uses the pick-up shop's unit id
            // and never requests hour delivery.
            if (item.is_ziti) {
                if (TextUtils.isEmpty(item.consignee)||TextUtils.isEmpty(item.consignee_phone)) {
                    BLToast.showToast(mContext, "请选填写自提人员信息！");
                    return;
                }
                hour_jsonObject.put("so_sign", "114");//线上所有自提订单传so_sign 都为114
                hour_jsonObject.put("tran_type_num_id", "5");//普通自提
                hour_jsonObject.put("consignee", item.consignee);
                hour_jsonObject.put("consignee_phone", item.consignee_phone);
                hour_jsonObject.put("pick_up_begin_time", item.pick_up_begin_time);
                hour_jsonObject.put("pick_up_end_time", item.pick_up_end_time);
                hour_jsonObject.put("sub_unit_num_id", item.cart_shop_of_pick_up_model.sub_unit_num_id);
                hour_jsonObject.put("is_hour_send", false);

            } else {


                // A draw status of exactly "1" marks the item as a draw order and carries the draw
                // activity id. The top-level object gets the same fields further down.
                if (!TextUtils.isEmpty(mParam.draw_status)&& TextUtils.equals(mParam.draw_status, "1")) {
                    hour_jsonObject.put("so_sign", "122");//抽奖订单
                    hour_jsonObject.put("draw_activity_id",mParam.draw_activity_id);//抽奖ID
                }
                hour_jsonObject.put("tran_type_num_id", "3");//快递
                // An address with an adr_num_id is required unless the order is a good-gift order,
                // which may be sent without one.
                if ((item.adr == null || TextUtils.isEmpty(String.valueOf(item.adr.adr_num_id))) && !mParam.is_good_gift) {
                    BLToast.showToast(mContext, "请添加收货地址");
                    return;
                }
                // When an address exists, its receiver must be non-empty.
                if(item.adr != null&&TextUtils.isEmpty(item.adr.receiver)){
                    BLToast.showToast(mContext, "收货人不能为空");
                    return;
                }
                if (item.adr != null)
                    hour_jsonObject.put("adr_num_id", item.adr.adr_num_id);
                // Online hour delivery adds a fixed employee id, uses the hour shop's unit id, and
                // also overwrites the top-level shop_id with that id.
                if (item.isOnlineHourChange) {
                    hour_jsonObject.put("emp_num_id", "999");
                }
                if(item.isOnlineHourChange){
                    hour_jsonObject.put("is_hour_send", true);
                    hour_jsonObject.put("sub_unit_num_id", item.cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                    jsonObject.put("shop_id",item.cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                }else{
                    hour_jsonObject.put("sub_unit_num_id", item.cart_shop_of_pick_up_model.sub_unit_num_id);
                    // Only the pick-up shop's flag is checked here. The merged path also looks at
                    // mParam.shop_flag.
                    if (item.cart_shop_of_pick_up_model.shop_flag == 1) {//快递且全国1门店,不开启小时达
                        hour_jsonObject.put("is_hour_send", false);
                    } else {
                        hour_jsonObject.put("is_hour_send", true);
                    }
                }
            }
            hour_data_array.put(hour_jsonObject);
            jsonObject.put("merge_order_submit_requests", hour_data_array);

            //正常
            if (!TextUtils.isEmpty(mParam.draw_status) && TextUtils.equals(mParam.draw_status, "1")) {
                jsonObject.put("so_sign", "122");//抽奖订单
                jsonObject.put("draw_activity_id",mParam.draw_activity_id);//抽奖ID
            }
            // When the draw status is "1" and the order is also a good gift, this so_sign replaces
            // the one set just above, because put overwrites the key.
            if (mParam.is_good_gift) {
                jsonObject.put("gift_freight_type", CoReqParUtils.getInstance().gift_freight_type);
                jsonObject.put("memo", CoReqParUtils.getInstance().memoMessage);
                jsonObject.put("so_sign", "123");//好物有礼
            }
            //source_page
            if (!TextUtils.isEmpty(mParam.source_page)) {
                jsonObject.put("source_page", mParam.source_page);
                jsonObject.put("source_page_subordinate_region", mParam.source_page);
            }else{
                jsonObject.put("source_page", "0");
                jsonObject.put("source_page_subordinate_region", "0");
            }
            // Set immediately before submitting, so the submit callbacks and any later pay traces
            // act on this entry alone.
            singlePosition = position;
            isSingle = true;
            ordinaryPlaceOrder(jsonObject.toString(),CoReqParUtils.getInstance().mOrderPayList.get(position).cartitemlist);
        } catch (Exception e) {
        }
    }

    /**
     * Submits every entry that has code 0 and select_shop true. A first pass validates addresses
     * and gathers cart items. A second pass builds one request object per such entry, so both
     * passes cover the same entries.
     */
    private void payImmediately() {
        ArrayList<CoCartBean> mCartList = new ArrayList<>();
        //检查地址是否可用
        for(int i =0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++){
            if(CoReqParUtils.getInstance().mOrderPayList.get(i).code == 0){
                AddressInfoNewBean mAddress = CoReqParUtils.getInstance().mOrderPayList.get(i).adr;
                if(CoReqParUtils.getInstance().mOrderPayList.get(i).select_shop){
                    if(mAddress == null){
                        // A missing address is allowed for self-pickup and good-gift entries. For
                        // every other entry it stops the submit with a toast.
                        if(CoReqParUtils.getInstance().mOrderPayList.get(i).is_ziti||mParam.is_good_gift){

                        }else{
                            BLToast.showToast(mContext,"请添加收获地址");
                            return;
                        }
                    }
                    if(!CoReqParUtils.getInstance().mOrderPayList.get(i).is_ziti){
                        // An address marked unavailable opens a popup and stops the submit.
                        // Editing from the popup converts the address and opens the address
                        // component's edit action.
                        if(mAddress != null&&!mAddress.use_available){
                            new XPopup.Builder(mContext).enableDrag(false)
                                    .asCustom(new AddressErrorPopup(mContext, mAddress, new AddressErrorPopup.OnEditClickListener() {
                                        @Override
                                        public void onEdit() {
                                            // The text fields adr, full_adr and location_summary
                                            // are sent as empty strings. Coordinates, receiver,
                                            // phone, tag and default flag come from the current
                                            // address.
                                            AddressInfoBean item = new AddressInfoBean();
                                            item.tag = mAddress.tag;
                                            item.maplocation_x = mAddress.longitude;
                                            item.maplocation_y = mAddress.latitude;
                                            item.adr_num_id = mAddress.adr_num_id;
                                            item.cont_empe = mAddress.receiver;
                                            item.contact_no = mAddress.mobile;
                                            item.adr = "";
                                            item.full_adr = "";
                                            item.location_summary = "";
                                            item.default_sign = mAddress.default_sign;
                                            CC.obtainBuilder("addressComponent")
                                                    .setContext(mContext)
                                                    .setActionName("editAddress")
                                                    .addParam("param", new Gson().toJson(item))
                                                    .build()
                                                    .callAsync(new IComponentCallback() {
                                                        @Override
                                                        public void onResult(CC cc, CCResult result) {
                                                            if(result.isSuccess()) {
                                                                Log.e("lcc","isSuccess");
                                                                // On a successful edit, the order-info loader is
                                                                // refreshed, so its listener runs again with the
                                                                // updated address.
                                                                PreLoader.refresh(mKey,"ConfirmOrderInfoLoader");
                                                            }
                                                        }
                                                    });
                                        }
                                    })).show();
                            return;
                        }
                    }
                    mCartList.addAll(CoReqParUtils.getInstance().mOrderPayList.get(i).cartitemlist);
                }
            }
        }
        // Read after validation and before pay_type_id, which may depend on it.
        mPayType = CoReqParUtils.getInstance().getPayType(mContext);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("expose_method", "");
            jsonObject.put("pay_type_id", resolveSubmitPayTypeId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("sub_unit_num_id", NetworkConfig.getShopId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("invoice_sign", "3");
            // is_buy_now is true only for the "ordinary" goods type, and the same value is
            // repeated in every item.
            if(TextUtils.equals("ordinary",mParam.mGoodsType)){
                jsonObject.put("is_buy_now",true);
            }else{
                jsonObject.put("is_buy_now",false);
            }
            JSONArray shop_data_array = new JSONArray();
            for (int i = 0; i < CoReqParUtils.getInstance().mOrderPayList.size(); i++) {
                OrderGoPayBean item = CoReqParUtils.getInstance().mOrderPayList.get(i);
                // This unbraced if applies to the next if, so only entries with code 0 that are
                // also selected produce a request object.
                if(CoReqParUtils.getInstance().mOrderPayList.get(i).code == 0)
                if (item.select_shop) {
                    JSONObject shop_jsonObject = new JSONObject();
                    shop_jsonObject.put("integral", "0");//积分抵扣，暂在0
                    shop_jsonObject.put("remark", item.remark);
                    if (mParam.isWholesale) {
                        shop_jsonObject.put("is_wholesale", 1);
                        shop_jsonObject.put("wholesale_event_id", mParam.wholesale_event_id);
                    }
                    // Lucky-bag fields exist only in this merged path. Their quantity comes from
                    // mParam, not from the cart item.
                    if (mParam.isLuckBag) {
                        shop_jsonObject.put("is_lucky_bag",1);
                        shop_jsonObject.put("lucky_bag_event_id",mParam.lucky_bag_event_id);
                        shop_jsonObject.put("quantity",mParam.quantity);
                    }
                    if (item.cardMoney_is_open) {
                        shop_jsonObject.put("stored_card_value", item.userMoney);
                    } else {
                        shop_jsonObject.put("stored_card_value", 0);
                    }
                    //随单开卡
                    shop_jsonObject.put("whether_open_player_card", item.whether_open_player_card);
                    if (item.whether_open_player_card) {
                        shop_jsonObject.put("play_card_item_num_id", "99010301000262");
                        shop_jsonObject.put("open_play_card_ec_shop_id", "200002001");
                        shop_jsonObject.put("open_play_card_shop_id", "200002");
                    } else {
                        //正常要传值
                        shop_jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
                        shop_jsonObject.put("shop_id", NetworkConfig.getShopId());
                    }

                    shop_jsonObject.put("whether_self_pick_up_order", item.is_ziti);
                    if(item.bag_available)shop_jsonObject.put("bag_checked",item.is_ziti?item.bag_checked:true);
                    shop_jsonObject.put("invoice_sign", "3");
                    if(TextUtils.equals("ordinary",mParam.mGoodsType)){
                        shop_jsonObject.put("is_buy_now",true);
                    }else{
                        shop_jsonObject.put("is_buy_now",false);
                    }
                    // Each item repeats the top-level pay_type_id and expose_method.
                    shop_jsonObject.put("pay_type_id", resolveSubmitPayTypeId());
                    shop_jsonObject.put("expose_method", "");
                    if (item.selectCoupon != null) {//选中的优惠券
                        if(item.whether_open_player_card
                                && TextUtils.equals(item.selectCoupon.qtype, "3")){
                            shop_jsonObject.put("open_player_card_select_coupon_amount", item.selectCoupon.qmz);//抵扣的开卡费金额
                            shop_jsonObject.put("coupon_rule_no", item.selectCoupon.activityid);
                        }else
                        if (TextUtils.equals("0", item.selectCoupon.qtype)) {//折扣券
                            shop_jsonObject.put("select_discount_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                            shop_jsonObject.put("select_cash_coupons", null);
                        } else if (TextUtils.equals("1", item.selectCoupon.qtype)) {//代金券
                            shop_jsonObject.put("select_discount_coupons", null);
                            shop_jsonObject.put("select_cash_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                        } else if(TextUtils.equals("2", item.selectCoupon.qtype)){//免邮券
                            shop_jsonObject.put("select_freight_coupons", CoUtils.getDisCoupons(item.selectCoupon));
                        }
                    }
                    //普通快递券
                    JSONArray postCouponArray = new JSONArray();
                    // As in the single-shop path, the freight-coupon array is written only when a
                    // post coupon exists. A type "2" coupon set above therefore survives when
                    // there is no post coupon.
                    if (item.selectPostCoupons != null) {
                        JSONObject postCoupon = new JSONObject();
                        postCoupon.put("ticket_id", item.selectPostCoupons.activityid); //邮费券ID
                        postCoupon.put("coupon_no", item.selectPostCoupons.qbarcode); //券编码
                        postCoupon.put("hour_coupon_type", false);
                        postCouponArray.put(postCoupon);

                        shop_jsonObject.put("select_freight_coupons", postCouponArray);
                    }
                    // These checks can still return part-way through the loop, after validation
                    // passed. A toast is shown and nothing is sent.
                    if (item.is_ziti) {
                        if (TextUtils.isEmpty(item.consignee)||TextUtils.isEmpty(item.consignee_phone)) {
                            BLToast.showToast(mContext, "请选填写自提人员信息！");
                            return;
                        }
                        shop_jsonObject.put("so_sign", "114");//线上所有自提订单传so_sign 都为114
                        shop_jsonObject.put("tran_type_num_id", "5");//普通自提
                        shop_jsonObject.put("consignee", item.consignee);
                        shop_jsonObject.put("consignee_phone", item.consignee_phone);
                        shop_jsonObject.put("pick_up_begin_time", item.pick_up_begin_time);
                        shop_jsonObject.put("pick_up_end_time", item.pick_up_end_time);
                        shop_jsonObject.put("sub_unit_num_id", item.cart_shop_of_pick_up_model.sub_unit_num_id);
                        shop_jsonObject.put("is_hour_send", false);

                    } else {


                        if (!TextUtils.isEmpty(mParam.draw_status)&& TextUtils.equals(mParam.draw_status, "1")) {
                            shop_jsonObject.put("so_sign", "122");//抽奖订单
                            shop_jsonObject.put("draw_activity_id",mParam.draw_activity_id);//抽奖ID
                        }

                        // In this path the good-gift fields are written per item and only for
                        // delivery entries. The single path writes them at top level.
                        if (mParam.is_good_gift) {
                            shop_jsonObject.put("gift_freight_type", CoReqParUtils.getInstance().gift_freight_type);
                            shop_jsonObject.put("memo", CoReqParUtils.getInstance().memoMessage);
                            shop_jsonObject.put("so_sign", "123");//好物有礼
                        }
                        shop_jsonObject.put("tran_type_num_id", "3");//快递
                        if((item.adr == null || TextUtils.isEmpty(String.valueOf(item.adr.adr_num_id)))&&!mParam.is_good_gift){
                            BLToast.showToast(mContext, "请添加收货地址");
                            return;
                        }
                        if(item.adr != null&&TextUtils.isEmpty(item.adr.receiver)){
                            BLToast.showToast(mContext, "收货人不能为空");
                            return;
                        }
                        if (item.adr != null)
                            shop_jsonObject.put("adr_num_id", item.adr.adr_num_id);
                        if (item.isOnlineHourChange) {
                            shop_jsonObject.put("emp_num_id", "999");
                        }
                        if(item.isOnlineHourChange){
                            shop_jsonObject.put("is_hour_send", true);
                            shop_jsonObject.put("sub_unit_num_id", item.cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                            shop_jsonObject.put("shop_id", item.cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                        }else{
                            shop_jsonObject.put("sub_unit_num_id", item.cart_shop_of_pick_up_model.sub_unit_num_id);
                            // Hour delivery is turned off when either the pick-up shop or the page
                            // has shop_flag 1.
                            if(item.cart_shop_of_pick_up_model.shop_flag == 1 || mParam.shop_flag == 1){
                                //全国配时is_hour_send改为false
                                shop_jsonObject.put("is_hour_send", false);
                            }else{
                                shop_jsonObject.put("is_hour_send", true);
                            }
                        }
                        // With mParam.shop_flag 1, is_bangqiang is added and sub_unit_num_id is
                        // replaced by the nation-wide shop's id. This overrides the value set just
                        // above, so such an order always ends with that id and is_hour_send false.
                        if(mParam.shop_flag == 1) {
                            shop_jsonObject.put("is_bangqiang",mParam.shop_flag);
                            shop_jsonObject.put("sub_unit_num_id", item.car_nation_wide_shop_model.sub_unit_num_id);
                        }

                    }

                    shop_data_array.put(shop_jsonObject);

                }
            }
            // The top-level draw fields repeat what each delivery item received.
            if(!TextUtils.isEmpty(mParam.draw_status)&& TextUtils.equals(mParam.draw_status, "1")) {
                jsonObject.put("so_sign", "122");//抽奖订单
                jsonObject.put("draw_activity_id",mParam.draw_activity_id);//抽奖ID
            }
            jsonObject.put("merge_order_submit_requests", shop_data_array);
            //source_page
            if (!TextUtils.isEmpty(mParam.source_page)) {
                jsonObject.put("source_page", mParam.source_page);
                jsonObject.put("source_page_subordinate_region", mParam.source_page);
            }else{
                jsonObject.put("source_page", "0");
                jsonObject.put("source_page_subordinate_region", "0");
            }
            // Cleared so that the submit callbacks and pay traces loop over the whole list instead
            // of one entry.
            isSingle = false;
            ordinaryPlaceOrder(jsonObject.toString(),mCartList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城提交订单
     */
    public void ordinaryPlaceOrder(String jsonObject, List<CoCartBean> mCartList) {
        showLoading();
        NetworkHelperUtil.queryKLCWApi("xdl.order.merge.submit", jsonObject, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("lcc", "ordinaryPlaceOrder=" + s);
                mLoading.dismiss();
                // Gson parses the response into CoSubmitResult. Code 0 is the only success value.
                CoSubmitResult result = new Gson().fromJson(s, CoSubmitResult.class);
                if (result.code == 0) {
                    // An empty cart list posts no OrderGoodMessageEvent. Otherwise the first cart
                    // item's title is posted.
                    if (mCartList.size() > 0)
                        EventBus.getDefault().post(new OrderGoodMessageEvent(mCartList.get(0).title));
                    // Kept so that onResumePaySuccess can later open the result page for this
                    // order.
                    coSubmitResult = result;
                    if (!TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                        preWxAliPay(result,mCartList);
                    } else {
                        // For example, WeChat with need_pay_amount 0 skips the mini program and
                        // asks preWxAliPay to settle the zero-amount order.
                        if (result.need_pay_amount > 0) {
                            payWx(result,mCartList);
                        } else {
                            preWxAliPay(result,mCartList);
                        }
                    }
                    // For a single-shop submit, only the item at singlePosition is traced. The
                    // success trace is sent once in this branch. The merged branch
                    // traces every shop in the list, including unselected ones.
                    if(isSingle){
                        for(int j=0;j<CoReqParUtils.getInstance().mOrderPayList.get(singlePosition).cartitemlist.size();j++){
                            orderClickTrace(result.tml_num_id,CoReqParUtils.getInstance().mOrderPayList.get(singlePosition),CoReqParUtils.getInstance().mOrderPayList.get(singlePosition).cartitemlist.get(j));
                        }
                        orderClickSuccessTrace(result.tml_num_id,CoReqParUtils.getInstance().mOrderPayList.get(singlePosition));
                    }else {
                        if(CoReqParUtils.getInstance().mOrderPayList!=null&&CoReqParUtils.getInstance().mOrderPayList.size()>0){
                            for(int i=0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++){
                                for(int j=0;j<CoReqParUtils.getInstance().mOrderPayList.get(i).cartitemlist.size();j++){
                                    orderClickTrace(result.tml_num_id,CoReqParUtils.getInstance().mOrderPayList.get(i),CoReqParUtils.getInstance().mOrderPayList.get(i).cartitemlist.get(j));
                                }
                                orderClickSuccessTrace(result.tml_num_id,CoReqParUtils.getInstance().mOrderPayList.get(i));
                            }
                        }
                    }
                } else {
                    // A rejected submit shows the server message, sends fail traces for the same
                    // scope used for success traces, then closes the screen.
                    BLToast.showToast(mContext, result.message);
                    if(isSingle){
                        orderClickFailTrace("",result.message,CoReqParUtils.getInstance().mOrderPayList.get(singlePosition));
                    }else{
                        for(int i=0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++){
                            orderClickFailTrace("",result.message,CoReqParUtils.getInstance().mOrderPayList.get(i));
                        }
                    }
                    // Without a dialog, mContext is the activity, so the cast finishes the hosting
                    // screen.
                    if (mDialogFragment == null) {
                        ((Activity) mContext).finish();
                    } else {
                        mDialogFragment.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure sends fail traces like a rejected submit, but the screen
                // stays open.
                disLoading();
                BLToast.showToast(mContext, ccResult.getErrorMessage());
                if(isSingle){
                    orderClickFailTrace("",ccResult.getErrorMessage(),CoReqParUtils.getInstance().mOrderPayList.get(singlePosition));
                }else{
                    for(int i=0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++){
                        orderClickFailTrace("",ccResult.getErrorMessage(),CoReqParUtils.getInstance().mOrderPayList.get(i));
                    }
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    /**
     * Last successful submit result, or null when no submit has succeeded yet.
     */
    private CoSubmitResult coSubmitResult;

    /**
     * Returns the discount result's cart items, or a new empty list when the current cart is null
     * or has no items.
     */
    private List<CoCartBean> getCardList(CoDisCountResult data) {
        if (data.current_cart == null || data.current_cart.cartitemlist.isEmpty()) {
            return new ArrayList<>();
        }
        return data.current_cart.cartitemlist;
    }

    /**
     * Requests a prepay for the submitted order. The trade number prefers parent_tml_num_id over
     * tml_num_id. The response decides whether the order is treated as already paid, goes to the
     * union bridge, or goes to the unified-pay plugin.
     */
    private void preWxAliPay(CoSubmitResult data, List<CoCartBean> cartBeans) {
        if(data == null || TextUtils.isEmpty(data.tml_num_id)){
            BLToast.showToast(mContext, "下单失败！请联系客服");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id);//UMS支付获取
            // For WeChat a fixed plat_type is added only when need_pay_amount is 0. Other types
            // use the configured pay-type id when it is positive and a fixed fallback otherwise.
            if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                if (data.need_pay_amount == 0){

                    jsonObject.put("plat_type", "43");
                }


            }else {
                int payTypeId = CoReqParUtils.getInstance().getPayTypeId();
                String plat = payTypeId > 0
                        ? String.valueOf(payTypeId) : "30";
                jsonObject.put("plat_type", plat);

                }
            jsonObject.put("total_fee", data.need_pay_amount);//订单金额
            jsonObject.put("body", "提交预支付");//商信息
            jsonObject.put("use_platform", "2");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // A non-empty groupCode selects the blind shop id, and otherwise the regular shop id
            // is used for both shop keys.
            if (!TextUtils.isEmpty(mParam.groupCode)) {
                jsonObject.put("ec_shop_num_id",NetworkConfig.getBlindShopId());
                jsonObject.put("shop_id",NetworkConfig.getBlindShopId());
            } else {
                jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
                jsonObject.put("shop_id", NetworkConfig.getShopId());
            }
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                disLoading();
                if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                    TPayWxResult result = new Gson().fromJson(s, TPayWxResult.class);
                    // In the WeChat branch, a response with code 0 whose inner code is non-zero or
                    // whose object is null is treated as needing no payment. The result page opens
                    // and the screen closes. Other combinations leave the screen as it is.
                    if (result.code == 0 && result.pay_response != null) {
                        TPayWxInfo payWxInfo = result.pay_response;
                        if (payWxInfo.code != 0 || payWxInfo.object == null) {
                            paySuccessResult(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id, cartBeans);
                            orderPaySuccessTrace(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id);
                            finishActivity();
                        }
                    }
                } else {
                    // Non-WeChat responses go to the union tn route for the union type and to the
                    // unified-pay plugin route otherwise.
                    if (isUnionPayType()) {
                        payUnionTnType(s, data, cartBeans);
                    } else {
                        payAliType(s, data, cartBeans);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                disLoading();
                BLToast.showToast(mContext, ccResult.getErrorMessage());
                // A failed prepay closes the screen the same way a rejected submit does.
                if (mDialogFragment == null) {
                    ((Activity) mContext).finish();
                } else {
                    mDialogFragment.dismiss();
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Returns the configured pay-type id when it is positive, and otherwise a fixed value chosen
     * by whether mPayType is WeChat. For example, an id of 12 returns "12", and an id of 0 with
     * WeChat returns "43".
     */
    private String resolveSubmitPayTypeId() {
        int payTypeId = CoReqParUtils.getInstance().getPayTypeId();
        if (payTypeId > 0) {
            return String.valueOf(payTypeId);
        }
        return TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType) ? "43" : "31";
    }

    private boolean isUnionPayType() {
        return TextUtils.equals(TpConstant.TP_UNION_TYPE, mPayType);
    }

    /**
     * Returns the payment-channel label used in traces: the union label, the WeChat label, or else
     * the remaining label.
     */
    private String resolvePayMode() {
        if (isUnionPayType()) {
            return "云闪付";
        }
        return TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType) ? "微信" : "支付宝";
    }

    /**
     * pre_pay_no is expected to be JSON text carrying a "tn" key. Empty input, malformed JSON or a
     * missing key all return "". For example, {"tn":"abc"} returns "abc".
     */
    private String parseUnionTn(String prePayNo) {
        if (TextUtils.isEmpty(prePayNo)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(prePayNo);
            return jsonObject.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Handles a union-type prepay. A failed response shows a message, opens the order center and
     * closes the screen. A missing tn, a non-activity context or a missing app only shows a toast
     * and keeps the screen open.
     */
    private void payUnionTnType(String s, CoSubmitResult data, List<CoCartBean> item) {
        TPayAliResult aliResult = new Gson().fromJson(s, TPayAliResult.class);
        String tmlNumId = data.parent_tml_num_id != null ? data.parent_tml_num_id : data.tml_num_id;
        if (aliResult == null || aliResult.code != 0) {
            String message = aliResult != null && !TextUtils.isEmpty(aliResult.message) ? aliResult.message : "支付失败";
            BLToast.showToast(mContext, message);
            payExceptionResult();
            if (mDialogFragment == null) {
                ((Activity) mContext).finish();
            } else {
                mDialogFragment.dismiss();
            }
            return;
        }

        String tn = parseUnionTn(aliResult.pre_pay_no);
        if (TextUtils.isEmpty(tn)) {
            BLToast.showToast(mContext, TextUtils.isEmpty(aliResult.message) ? "预支付失败" : aliResult.message);
            return;
        }
        if (!(mContext instanceof Activity)) {
            BLToast.showToast(mContext, "支付失败");
            return;
        }
        if (!UnionPayUtils.isAppInstalled(mContext, TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(mContext, "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }

        isPaying = true;
        // The bridge reports a status string. "success" sends success traces, "cancel" sends no
        // trace, and any other status sends a fail trace. Every status then opens the result page
        // and closes the screen.
        TpUnionPayBridgeActivity.startPay((Activity) mContext, tn, "00", status -> {
            isPaying = false;
            if ("success".equals(status)) {
                // 判断是否开了随单卡
                if (CoReqParUtils.getInstance().whether_open_player_card) {
                    TraceUtil.wjhyFunctionClick("随单开卡");
                }
                orderPaySuccessTrace(tmlNumId);
            } else if (!"cancel".equals(status)) {
                orderPayFailTrace(tmlNumId, "支付失败");
            }
            paySuccessResult(tmlNumId, item);
            finishActivity();
        });
    }

    /**
     * Handles a non-union, non-WeChat prepay. A response object with inner code 0 is serialized
     * back to JSON for the unified-pay plugin. Any other inner result is treated as paid.
     */
    private void payAliType(String s, CoSubmitResult data, List<CoCartBean> item) {
        TPayAliResult aliResult = new Gson().fromJson(s, TPayAliResult.class);
        if (aliResult.code == 0 && aliResult.pay_response != null) {
            UnionPayInfo payInfo = aliResult.pay_response;
            if (payInfo.code == 0 && payInfo.object != null) {
                payUnionAli(new Gson().toJson(payInfo.object), data, item);
            } else {
                paySuccessResult(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id, item);
                orderPaySuccessTrace(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id);
                finishActivity();
            }
        } else {
            // An outer failure opens the order center (when there is no groupCode) and closes the
            // screen.
            payExceptionResult();
            if (mDialogFragment == null) {
                ((Activity) mContext).finish();
            } else {
                mDialogFragment.dismiss();
            }
        }
    }

    /**
     * Sends the payment data through the unified-pay plugin on a fixed channel. The listener is
     * set before sendPayRequest so that the result is delivered to it.
     */
    private void payUnionAli(String s, final CoSubmitResult data, final List<CoCartBean> item) {
        isPaying = true;
        UnifyPayRequest req = new UnifyPayRequest();
        req.payChannel = "04";
        req.payData = s;
        UnifyPayPlugin instance = UnifyPayPlugin.getInstance(mContext);
        instance.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String errMsg) {
                isPaying = false;
                // Result code "0000" counts as success. Either way, the result page opens and the
                // screen closes, so the result page shows the final state.
                if (TextUtils.equals(resultCode, "0000")) {
                    //判断是否开了随单卡
                    if (CoReqParUtils.getInstance().whether_open_player_card) {
                        TraceUtil.wjhyFunctionClick("随单开卡");
                    }
                    orderPaySuccessTrace(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id);
                } else{
                    orderPayFailTrace(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id,"支付失败");
                }
                paySuccessResult(data.parent_tml_num_id!=null?data.parent_tml_num_id:data.tml_num_id, item);
                finishActivity();
            }
        });
        instance.sendPayRequest(req);
    }


    // 通过拉起微信小程序完成支付
    private void payWx(CoSubmitResult result, List<CoCartBean> cartBeans) {
        isPaying = true;
        SharedPreferenceUtil.setStringDataIntoSP(mContext, "wx_callback", "is_pay", "1");
        Uri uri = Uri.parse("pagesOther/payStatus/index").buildUpon()
                .appendQueryParameter("out_trade_no", result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id)
                .appendQueryParameter("total_fee", String.valueOf(result.need_pay_amount))
                .build();
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";  // 填小程序原始id
        req.path = uri.toString();                  //拉起小程序页面的可带参路径
        // The mini-program type (development, trial or release) comes from NetworkConfig.
        req.miniprogramType = NetworkConfig.getMiniProgramType(); // 可选打开 开发版，体验版和正式版
        // Signature checking stays on: init reads the WxUnionPay flag set just before it.
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(mContext, "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature);
        WxUnionPay weChatPay = WxUnionPay.getInstance(mContext);
        weChatPay.setPayListener(new WxUnionPay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp baseResp) {

                isPaying = false;
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniProResp.extMsg;// 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                // The mini program reports its outcome in extMsg. Text containing "1" is traced as
                // success and anything else as failure, and both open the result page.
                if (extraData.contains("1")) {
                    paySuccessResult(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id, cartBeans);

                    if (CoReqParUtils.getInstance().whether_open_player_card) {
                        TraceUtil.wjhyFunctionClick("随单开卡");
                    }
                    orderPaySuccessTrace(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id);
                } else {
                    paySuccessResult(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id, cartBeans);

                    orderPayFailTrace(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id,"支付失败");

                }
                finishActivity();
            }

            @Override
            public void onPayFailure(BaseResp baseResp) {
                Log.e("lcc", "onPayFailure");
                isPaying = false;
                // A launch failure still opens the result page, sends a fail trace and closes the
                // screen.
                paySuccessResult(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id, cartBeans);

                orderPayFailTrace(result.parent_tml_num_id!=null?result.parent_tml_num_id:result.tml_num_id,"支付失败");
                finishActivity();
            }
        });
        weChatPay.pay(req);


    }

    /**
     * Does nothing until a submit has succeeded. It then opens the pay result page with success
     * and fail trace beans built from the entry at singlePosition, which is 0 unless a single
     * submit set it, and closes the screen.
     */
    public void onResumePaySuccess() {
        if (coSubmitResult != null) {
            String orderCode = coSubmitResult.parent_tml_num_id!=null?coSubmitResult.parent_tml_num_id:coSubmitResult.tml_num_id;
            CoUtils.openPayResultActivity(mContext, mParam.shop_flag,"ordinaryOrder", orderCode, "",
                    getTraceSuccessBean(orderCode,CoReqParUtils.getInstance().mOrderPayList.get(singlePosition)),getTraceFailBean(orderCode,"支付失败",CoReqParUtils.getInstance().mOrderPayList.get(singlePosition)),
                    CoReqParUtils.getInstance().isStore);
            // Same closing rule as finishActivity, with the loading dialog also dismissed on the
            // dialog path.
            if (TextUtils.equals("shop",mParam.mGoodsType)&& !mParam.isLuckBag) {
                mRootView.finish();
            } else {
                mLoading.dismiss();
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
            }
        }
    }

    /**
     * 刷新优惠券数据
     */
    public void onRefreshCoupons() {
        // Asks the preloader to rerun the coupon loader under the same key.
        PreLoader.refresh(mKey, "CoCouponLoader");
    }


    /**
     * In "ordinary" mode the total goes into the pay-button label, and a nation-wide page whose
     * first entry has no address shows the label without a price. In other modes the total goes
     * into mTvPrice, with points shown first for gifts and lucky bags.
     */
    private void setPrice(String price) {
        if(TextUtils.equals("ordinary",mParam.mGoodsType)){
            if(mParam.is_good_gift) {
                tv_go_pay.setText("付款并赠送¥" + price);
            }
            else {
                if(mParam.shop_flag == 1 && CoReqParUtils.getInstance().mOrderPayList!= null && CoReqParUtils.getInstance().mOrderPayList.size()>0 && CoReqParUtils.getInstance().mOrderPayList.get(0).adr == null){
                    tv_go_pay.setText("立即支付");
                }else{
                    tv_go_pay.setText("立即支付¥" + price);
                }
            }
        }
        else {
            if (TextUtils.equals("1",mParam.is_gift)) {
                mTvPrice.setText(mParam.integral + "积分 + ¥" + price);

            } else if (mParam.isLuckBag) {
                // For example, 200 points per unit, quantity 3 and price "9.90" show "600积分 +
                // ¥9.90".
                mTvPrice.setText((usr_point*quantity) + "积分 + ¥" + price);
            } else
                mTvPrice.setText("¥" + price);
        }
        // The footer becomes visible only after the first price is set.
        mRlFootView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the loading dialog when none exists, and shows it in either case.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext, "");
            mLoading.show();
        } else {
            mLoading.show();
        }

    }

    private void disLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    /**
     * 根据Id 查找View
     */
    public <T extends View> T getView(int viewId) {
        if (mRootFragment == null) {
            return (T) mRootView.findViewById(viewId);
        } else {
            return (T) mRootFragment.findViewById(viewId);
        }
    }

    /**
     * Common exit to a result page, used after both successful and failed payments. A non-empty
     * groupCode opens the box record page instead of the ordinary result page.
     */
    public void paySuccessResult(String tml_num_id, List<CoCartBean> mCartList) {
        if(!TextUtils.isEmpty(mParam.groupCode)) {
            LwBoxOrderUtil.startBoxRecordAvy(mContext);
        }
        else {
            CoUtils.openPayResultOrdinary(mContext, mParam.shop_flag, tml_num_id, mCartList, CoReqParUtils.getInstance().isStore,
                    mParam.is_good_gift, CoReqParUtils.getInstance().memoMessage);
        }
    }

    //支付出现错误界面
    public void payExceptionResult() {
        if (TextUtils.isEmpty(mParam.groupCode)) {
            LwJumpUtil.startOrderCenter(mContext);
        }
    }

    /**
     * Sends one submit-order event per cart item. Share fields come from GoodsFromPageData, and
     * the coupon comes from CoReqParUtils.getCouponsBean, not the item's own coupon, and is
     * skipped for is_gift "1". Amounts are item.total values cast to float.
     */
    public void orderClickTrace(String order_code,OrderGoPayBean item,CoCartBean cartBean){
        CoCouponsBean couponsBean = CoReqParUtils.getInstance().getCouponsBean(mContext);
        TraceModel.Spsubmitorder spsubmitorder = new TraceModel.Spsubmitorder();
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是",GoodsFromPageData.isFromWeb)){
            spsubmitorder.isShare_var = GoodsFromPageData.isFromWeb;
            spsubmitorder.shareId_var = GoodsFromPageData.shareId;
        }else{
            spsubmitorder.isShare_var = "否";
            spsubmitorder.sourcePage_var = GoodsFromPageData.currentPageType;
            spsubmitorder.sourceArea_var = GoodsFromPageData.sourceType;
        }
        if(TextUtils.isEmpty(mParam.groupCode)){
            spsubmitorder.productType_var = "商城商品";
        }else{
            spsubmitorder.productType_var = "抽盒机商品";
        }
        // A vip_type_num_id of "7" gets a fixed label, and every other member uses vip_type_name.
        if (TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"),"7")){
            spsubmitorder.user_type_var = "玩+卡";
        }else{
            spsubmitorder.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if(couponsBean != null&&!TextUtils.equals("1",mParam.is_gift)){
            spsubmitorder.ifCouponUsed_var = "是";
            if(TextUtils.equals("0", couponsBean.qtype)){
                spsubmitorder.card_type = "折扣券";
            }else if(TextUtils.equals("1",couponsBean.qtype)){
                spsubmitorder.card_type = "代金券";
            }else if(TextUtils.equals("2",couponsBean.qtype)){
                spsubmitorder.card_type = "免邮券";
            }
            spsubmitorder.card_number = couponsBean.qbarcode;
        }else{
            spsubmitorder.ifCouponUsed_var = "否";
        }
        spsubmitorder.order_code = order_code;
        spsubmitorder.orgin_amount_var = (float) item.total.all_fee;
        spsubmitorder.integralAmount_var = 0;
        spsubmitorder.delivery_fee_var = (float) item.total.freight_fee;
        spsubmitorder.actual_amount_var =(float) item.total.all_payment;
        spsubmitorder.discount_price_var = (float) item.total.total_discount_fee;
        if(CoReqParUtils.getInstance().isStore){
            spsubmitorder.orderType_var = "门店自提";
        }else{
            spsubmitorder.orderType_var = "线上订单";
        }
        if(TextUtils.equals(GoodsFromPageData.currentPageType,"购物车")){
            spsubmitorder.orderMethod_var = "购物车";
        }else{
            spsubmitorder.orderMethod_var = "立即购买";
        }
        // A zero payable amount is labelled as points payment, whatever channel was chosen.
        if(item.total.all_payment == 0){
            spsubmitorder.pay_mode = "积分抵扣";
        }else{
            spsubmitorder.pay_mode = resolvePayMode();
        }
        // A null cart item leaves the product id, name and amount unset.
        if(cartBean != null){
            spsubmitorder.productId_var = String.valueOf(cartBean.item_num_id);
            spsubmitorder.productName_var = cartBean.title;
            spsubmitorder.goodsAmount_var = cartBean.quantity;
        }
        TraceUtil.spSubmitOrder(spsubmitorder);
    }
    /**
     * Unlike the click and fail traces, this one reads the coupon from the item's own selectCoupon
     * with no is_gift check. Its non-share branch also leaves isShare_var unset.
     */
    public void orderClickSuccessTrace(String order_code,OrderGoPayBean item){
        TraceModel.Submitordersuccess submitordersuccess = new TraceModel.Submitordersuccess();
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是",GoodsFromPageData.isFromWeb)){
            submitordersuccess.isShare_var = GoodsFromPageData.isFromWeb;
            submitordersuccess.shareId_var = GoodsFromPageData.shareId;
        }else{
            submitordersuccess.sourcePage_var = GoodsFromPageData.currentPageType;
            submitordersuccess.sourceArea_var = GoodsFromPageData.sourceType;
        }
        if(TextUtils.isEmpty(mParam.groupCode)){
            submitordersuccess.productType_var = "商城商品";
        }else{
            submitordersuccess.productType_var = "抽盒机商品";
        }
        if (TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"),"7")){
            submitordersuccess.user_type_var = "玩+卡";
        }else{
            submitordersuccess.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if(item.selectCoupon != null){
            submitordersuccess.ifCouponUsed_var = "是";
            if(TextUtils.equals("0", item.selectCoupon.qtype)){
                submitordersuccess.card_type = "折扣券";
            }else if(TextUtils.equals("1",item.selectCoupon.qtype)){
                submitordersuccess.card_type = "代金券";
            }else if(TextUtils.equals("2",item.selectCoupon.qtype)){
                submitordersuccess.card_type = "免邮券";
            }
            submitordersuccess.card_number = item.selectCoupon.qbarcode;
        }else{
            submitordersuccess.ifCouponUsed_var = "否";
        }
        submitordersuccess.order_code = order_code;
        submitordersuccess.orgin_amount_var = (float) item.total.all_fee;
        submitordersuccess.integralAmount_var = 0;
        submitordersuccess.delivery_fee_var = (float) item.total.freight_fee;
        submitordersuccess.actual_amount_var =(float) item.total.all_payment;
        submitordersuccess.discount_price_var = (float) item.total.total_discount_fee;
        if(CoReqParUtils.getInstance().isStore){
            submitordersuccess.orderType_var = "门店自提";
        }else{
            submitordersuccess.orderType_var = "线上订单";
        }
        if(TextUtils.equals(GoodsFromPageData.currentPageType,"购物车")){
            submitordersuccess.orderMethod_var = "购物车";
        }else{
            submitordersuccess.orderMethod_var = "立即购买";
        }
        if(item.total.all_payment == 0){
            submitordersuccess.pay_mode = "积分抵扣";
        }else{
            submitordersuccess.pay_mode = resolvePayMode();
        }
        TraceUtil.submitOrderSuccess(submitordersuccess);
    }

    /**
     * Mirrors orderClickTrace without the product fields, and adds the error message. The submit
     * callbacks pass an empty order code because no order exists yet.
     */
    public void orderClickFailTrace(String order_code,String errorMessage_var,OrderGoPayBean item){
        CoCouponsBean couponsBean = CoReqParUtils.getInstance().getCouponsBean(mContext);
        TraceModel.Submitorderfail submitorderfail = new TraceModel.Submitorderfail();
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是",GoodsFromPageData.isFromWeb)){
            submitorderfail.isShare_var = GoodsFromPageData.isFromWeb;
            submitorderfail.shareId_var = GoodsFromPageData.shareId;
        }else{
            submitorderfail.isShare_var = "否";
            submitorderfail.sourcePage_var = GoodsFromPageData.currentPageType;
            submitorderfail.sourceArea_var = GoodsFromPageData.sourceType;
        }
        if(TextUtils.isEmpty(mParam.groupCode)){
            submitorderfail.productType_var = "商城商品";
        }else{
            submitorderfail.productType_var = "抽盒机商品";
        }
        if (TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"),"7")){
            submitorderfail.user_type_var = "玩+卡";
        }else{
            submitorderfail.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        }
        if(couponsBean != null&&!TextUtils.equals("1",mParam.is_gift)){
            submitorderfail.ifCouponUsed_var = "是";
            if(TextUtils.equals("0", couponsBean.qtype)){
                submitorderfail.card_type = "折扣券";
            }else if(TextUtils.equals("1",couponsBean.qtype)){
                submitorderfail.card_type = "代金券";
            }else if(TextUtils.equals("2",couponsBean.qtype)){
                submitorderfail.card_type = "免邮券";
            }
            submitorderfail.card_number = couponsBean.qbarcode;
        }else{
            submitorderfail.ifCouponUsed_var = "否";
        }
        submitorderfail.order_code = order_code;
        submitorderfail.orgin_amount_var = (float) item.total.all_fee;
        submitorderfail.integralAmount_var = 0;
        submitorderfail.delivery_fee_var = (float) item.total.freight_fee;
        submitorderfail.actual_amount_var =(float) item.total.all_payment;
        submitorderfail.discount_price_var = (float) item.total.total_discount_fee;
        if(CoReqParUtils.getInstance().isStore){
            submitorderfail.orderType_var = "门店自提";
        }else{
            submitorderfail.orderType_var = "线上订单";
        }
        if(TextUtils.equals(GoodsFromPageData.currentPageType,"购物车")){
            submitorderfail.orderMethod_var = "购物车";
        }else{
            submitorderfail.orderMethod_var = "立即购买";
        }
        submitorderfail.errorMessage_var = errorMessage_var;
        if(item.total.all_payment == 0){
            submitorderfail.pay_mode = "积分抵扣";
        }else{
            submitorderfail.pay_mode = resolvePayMode();
        }
        TraceUtil.submitOrderFail(submitorderfail);
    }

    /**
     * A single submit traces only the entry at singlePosition. A merged submit traces every list
     * entry under the same order code, selected or not.
     */
    public void orderPaySuccessTrace(String order_code){
        OrderGoPayBean item;
        if(isSingle){
            item = CoReqParUtils.getInstance().mOrderPayList.get(singlePosition);
            TraceUtil.orderSuccess(getTraceSuccessBean(order_code, item));
        }else{
            for(int i=0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++) {
                item = CoReqParUtils.getInstance().mOrderPayList.get(i);
                TraceUtil.orderSuccess(getTraceSuccessBean(order_code, item));
            }
        }
    }

    /**
     * Builds the pay-success bean that is both sent by orderPaySuccessTrace and handed to the pay
     * result page. Its user type always uses vip_type_name, without the special case for "7".
     */
    private TraceModel.Ordersuccess getTraceSuccessBean(String order_code,OrderGoPayBean item){
        CoCouponsBean couponsBean = CoReqParUtils.getInstance().getCouponsBean(mContext);
        TraceModel.Ordersuccess ordersuccess = new TraceModel.Ordersuccess();
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是",GoodsFromPageData.isFromWeb)){
            ordersuccess.isShare_var = GoodsFromPageData.isFromWeb;
            ordersuccess.shareId_var = GoodsFromPageData.shareId;
        }else{
            ordersuccess.isShare_var = "否";
            ordersuccess.sourcePage_var = GoodsFromPageData.currentPageType;
            ordersuccess.sourceArea_var = GoodsFromPageData.sourceType;
        }
        ordersuccess.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        if(couponsBean != null&&!TextUtils.equals("1",mParam.is_gift)){
            ordersuccess.ifCouponUsed_var = "是";
            if(TextUtils.equals("0", couponsBean.qtype)){
                ordersuccess.card_type = "折扣券";
            }else
                if(TextUtils.equals("1",couponsBean.qtype)){
                ordersuccess.card_type = "代金券";
            }else if(TextUtils.equals("2",couponsBean.qtype)){
                ordersuccess.card_type = "免邮券";
            }
            ordersuccess.card_number = couponsBean.qbarcode;
        }else{
            ordersuccess.ifCouponUsed_var = "否";
        }
        ordersuccess.order_code = order_code;
        ordersuccess.orgin_amount_var = (float) item.total.all_fee;
        ordersuccess.integralAmount_var = 0;
        if(TextUtils.isEmpty(mParam.groupCode)){
            ordersuccess.productType_var = "商城商品";
        }else{
            ordersuccess.productType_var = "抽盒机商品";
        }
        ordersuccess.delivery_fee_var = (float) item.total.freight_fee;
        ordersuccess.actual_amount_var =(float) item.total.all_payment;
        ordersuccess.discount_price_var = (float) item.total.total_discount_fee;
        if(CoReqParUtils.getInstance().isStore){
            ordersuccess.orderType_var = "门店自提";
        }else{
            ordersuccess.orderType_var = "线上订单";
        }
        if(TextUtils.equals(GoodsFromPageData.currentPageType,"购物车")){
            ordersuccess.orderMethod_var = "购物车";
        }else{
            ordersuccess.orderMethod_var = "立即购买";
        }
        if(item.total.all_payment == 0){
            ordersuccess.pay_mode = "积分抵扣";
        }else{
            ordersuccess.pay_mode = resolvePayMode();
        }
        return ordersuccess;
    }

    /**
     * Same construction as getTraceSuccessBean, with the error message added. It serves both
     * orderPayFailTrace and the result page.
     */
    private TraceModel.Orderfail getTraceFailBean(String order_code,String errorMessage_var,OrderGoPayBean item){
        CoCouponsBean couponsBean = CoReqParUtils.getInstance().getCouponsBean(mContext);
        TraceModel.Orderfail orderfail = new TraceModel.Orderfail();
        if(!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是",GoodsFromPageData.isFromWeb)){
            orderfail.isShare_var = GoodsFromPageData.isFromWeb;
            orderfail.shareId_var = GoodsFromPageData.shareId;
        }else{
            orderfail.isShare_var = "否";
            orderfail.sourcePage_var = GoodsFromPageData.currentPageType;
            orderfail.sourceArea_var = GoodsFromPageData.sourceType;
        }
        orderfail.user_type_var = MemberInfoUtil.getMemberInfoByTag("vip_type_name");
        if(couponsBean != null&&!TextUtils.equals("1",mParam.is_gift)){
            orderfail.ifCouponUsed_var = "是";
            if(TextUtils.equals("0", couponsBean.qtype)){
                orderfail.card_type = "折扣券";
            }else if(TextUtils.equals("1",couponsBean.qtype)){
                orderfail.card_type = "代金券";
            }else if(TextUtils.equals("2",couponsBean.qtype)){
                orderfail.card_type = "免邮券";
            }
            orderfail.card_number = couponsBean.qbarcode;
        }else{
            orderfail.ifCouponUsed_var = "否";
        }
        orderfail.order_code = order_code;
        orderfail.orgin_amount_var = (float) item.total.all_fee;
        orderfail.integralAmount_var = 0;
        if(TextUtils.isEmpty(mParam.groupCode)){
            orderfail.productType_var = "商城商品";
        }else{
            orderfail.productType_var = "抽盒机商品";
        }
        orderfail.delivery_fee_var = (float) item.total.freight_fee;
        orderfail.actual_amount_var =(float) item.total.all_payment;
        orderfail.discount_price_var = (float) item.total.total_discount_fee;
        if(CoReqParUtils.getInstance().isStore){
            orderfail.orderType_var = "门店自提";
        }else{
            orderfail.orderType_var = "线上订单";
        }
        if(TextUtils.equals(GoodsFromPageData.currentPageType,"购物车")){
            orderfail.orderMethod_var = "购物车";
        }else{
            orderfail.orderMethod_var = "立即购买";
        }

        orderfail.errorMessage_var = errorMessage_var;
        if(item.total.all_payment == 0){
            orderfail.pay_mode = "积分抵扣";
        }else{
            orderfail.pay_mode = resolvePayMode();
        }
        return orderfail;
    }

    /**
     * Uses the same scope rule as orderPaySuccessTrace: one entry for a single submit, every entry
     * otherwise.
     */
    public void orderPayFailTrace(String order_code,String errorMessage_var){
        OrderGoPayBean item;
        if(isSingle){
            item = CoReqParUtils.getInstance().mOrderPayList.get(singlePosition);
            TraceUtil.orderFail(getTraceFailBean(order_code,errorMessage_var,item));
        }else{
            for(int i=0;i<CoReqParUtils.getInstance().mOrderPayList.size();i++) {
                item = CoReqParUtils.getInstance().mOrderPayList.get(i);
                TraceUtil.orderFail(getTraceFailBean(order_code,errorMessage_var,item));
            }
        }
    }

    /**
     * The "shop" goods type outside a lucky bag finishes the activity. Otherwise only a present
     * dialog is dismissed, so with no dialog the screen stays open.
     */
    private void finishActivity() {
        if(TextUtils.equals("shop",mParam.mGoodsType) && !mParam.isLuckBag){
            mRootView.finish();
        }else{
            if(mDialogFragment != null){
                mDialogFragment.dismiss();
            }
        }
    }

}
