/*
 * Runs the confirm-and-pay bottom sheet for a lottery box draw. It validates the order with a
 * settle call, prices it with an optional stored-card deduction, submits a merged order, and hands
 * payment to one of three channels before checking the order's paid status and showing the drawn
 * items. showFragment must supply the draw details, quantity, address, queue info and listener
 * before the dialog is created, because initView reads them at once. Requests chain through
 * callbacks: goPay, goPayAmount, then on tap submitOrder, payWx or preWxAliPay, the channel call,
 * paySuccessResult and getSuccessList. coSubmitResult and isPaying are shared with onResume so the
 * status can be re-checked on return to the screen.
 */
package com.draterio.app.koc.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.entity.CfDetailInfo;
import com.draterio.app.koc.lottery.entity.CoCartBean;
import com.draterio.app.koc.lottery.entity.CoDisCountResult;
import com.draterio.app.koc.lottery.entity.CoSubmitResult;
import com.draterio.app.koc.lottery.entity.ConfirmOrderBean;
import com.draterio.app.koc.lottery.entity.ConfirmOrderResult;
import com.draterio.app.koc.lottery.entity.LotteryDetailDot;
import com.draterio.app.koc.lottery.entity.LotteryMyRecordResult;
import com.draterio.app.koc.lottery.entity.LotteryQueueInfo;
import com.draterio.app.koc.lottery.pop.PaySuccessPopup;
import com.draterio.app.koc.lottery.pop.PayTimerTipPopup;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TPayWxInfo;
import com.draterio.app.lib.thirdpay.bean.TPayWxResult;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.bean.UnionPayInfo;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeViewHelper;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryConfromOrderFragment extends BottomSheetDialogFragment {
    private ImageView iv_agree;
    private TextView tv_agree;
    private RoundTextView tv_pay;
    private TextView tv_title;
    /**
     * Bottom sheet container that holds the inflated content; its layout params carry the sheet
     * behavior.
     */
    private View parentView;
    private LotteryDetailDot lotteryDetailDot;
    /**
     * Stays -1 until showFragment sets it; it is sent unchanged as quantity in the settle and
     * amount requests and multiplies the per-item points on the pay button.
     */
    private int quantity = -1;
    private Context mContext;
    private LwImageView iv_img;
    private TextView good_name;
    private TextView tv_price;
    private TextView tv_count;
    private RoundTextView tv_summery;
    private RoundTextView tv_tag;
    private RelativeLayout rl_card_money;
    private TextView tv_card_value;
    private ImageView im_open_card;
    private TextView tv_card_money;
    /**
     * Latest amount response, replaced on each goPayAmount success callback before its code is
     * checked; the stored-card toggle reads its balance and total from here.
     */
    private CoDisCountResult result;
    private AddressInfoNewBean addressInfoNewBean;
    /**
     * Flipped by the stored-card switch; it decides whether userCardMoney or zero goes out as
     * stored_card_value in goPayAmount and submitOrder.
     */
    private boolean openStoreCard = false;
    /**
     * Card amount to apply, capped at the order total by the toggle handler, for example a balance
     * of 50 against a payment of 30 gives 30.
     */
    private double userCardMoney = 0.0d;
    /**
     * Starts checked, so the pay button works until the user unticks the agreement box.
     */
    private boolean isAgree = true;
    /**
     * Holds the same response object as result; submitOrder refuses to run while it or its
     * current_cart is null.
     */
    private CoDisCountResult disCountResult;
    /**
     * Set from every submit response, whatever its code, so onResume can re-check status for that
     * order.
     */
    private CoSubmitResult coSubmitResult;
    /**
     * Only one countdown is created; onDestroyView cancels it and resets it to null.
     */
    private CountDownTimer countDownTimer = null;
    private RoundTextView tv_down_timer;
    private LotteryQueueInfo queueInfo;
    private LinearLayout ll_pay_types;
    private TextView tv_sub_title;
    /**
     * Filled by the pay-mode helper callback; it is null until the modes load, and submitOrder
     * refuses to proceed while it is null.
     */
    private TpPayTypeBean mSelectedPayType;
    /**
     * Set just before control passes to an external payment flow and cleared in that flow's
     * callback; onResume re-checks status while it is still set.
     */
    private boolean isPaying;
    /**
     * Host callback, called only from getSuccessList.
     */
    private OnPaySuccessListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Content height is fixed at four fifths of the screen, for example 1600 px on a 2000 px
        // tall screen; the same figure is used as the peek height below so the collapsed sheet
        // shows all of it.
        View view = View.inflate(getContext(), R.layout.fragment_pay_order, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()) * 4 / 5));
        initView(view);
        dialog.setContentView(view);
        // The view is installed through the dialog rather than returned from a view callback, so
        // onViewCreated is invoked here by hand with the inflated view.
        onViewCreated(view, savedInstanceState);
        // The parent only exists after setContentView has placed the view inside the sheet
        // container, so this lookup must follow that call.
        parentView = (View) view.getParent();
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // Swaps in a non-draggable behavior and then configures it as not hideable and collapsed
        // at full content height, so the sheet neither drags down nor hides.
        param.setBehavior(new NonDraggableBottomSheetBehavior<>());
        BottomSheetBehavior behavior = (BottomSheetBehavior) param.getBehavior();
        behavior.setHideable(false);
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The container's own background is cleared so only the inflated layout's background
        // shows.
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Stores all inputs before showing, because initView reads them when the dialog is built. The
     * show is skipped when the fragment is already added, so a second call updates the fields but
     * does not rebuild the view or re-run the requests.
     */
    public void showFragment(Context context, FragmentManager manager, LotteryDetailDot lotteryDetailDot, int quantity, AddressInfoNewBean addressInfoNewBean, LotteryQueueInfo queueInfo,
                             OnPaySuccessListener listener) {
        this.lotteryDetailDot = lotteryDetailDot;
        this.quantity = quantity;
        this.mContext = context;
        this.addressInfoNewBean = addressInfoNewBean;
        this.queueInfo = queueInfo;
        this.mListener = listener;
        if (!isAdded()) {
            this.show(manager, "OutGoodsBottomFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the status of the submitted order when the screen resumes while a payment
        // hand-off is still flagged; if a payment callback has already cleared isPaying, no query
        // is made here.
        if (isPaying && coSubmitResult != null) {
            paySuccessResult(coSubmitResult.tml_num_id);
        }
    }

    /**
     * Binds the views, starts the confirm countdown, builds the agreement text, starts the first
     * request or closes, and wires the click handlers. It reads mContext, queueInfo and
     * lotteryDetailDot, so it depends on showFragment having run first.
     */
    private void initView(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        tv_down_timer = view.findViewById(R.id.tv_down_timer);
        rl_card_money = view.findViewById(R.id.rl_card_money);
        iv_img = view.findViewById(R.id.iv_img);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_summery = view.findViewById(R.id.tv_summery);
        good_name = view.findViewById(R.id.good_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_count = view.findViewById(R.id.tv_count);
        ll_pay_types = view.findViewById(R.id.ll_pay_types);
        // The helper fills ll_pay_types and reports the user's choice; only the bean is kept, and
        // the id sent to the server is derived later by getPayTypeId.
        TpPayModeViewHelper.loadAndBind(mContext, ll_pay_types, new TpPayModeViewHelper.OnPayModeSelectListener() {
            @Override
            public void onPayModeSelected(TpPayTypeBean payTypeBean, String payTypeId) {
                mSelectedPayType = payTypeBean;
            }
        });
        tv_card_value = view.findViewById(R.id.tv_card_value);
        tv_card_money = view.findViewById(R.id.tv_card_money);
        im_open_card = view.findViewById(R.id.im_open_card);
        iv_agree = view.findViewById(R.id.iv_agree);
        tv_agree = view.findViewById(R.id.tv_agree);
        tv_pay = view.findViewById(R.id.tv_pay);
        tv_title = view.findViewById(R.id.tv_title);
        if (queueInfo != null && queueInfo.getMy_confirm_expire_time() > 0L) {
            // my_confirm_expire_time is treated as an absolute epoch time in milliseconds, so the
            // remaining time is deadline minus now; a deadline already passed gives a gap of zero
            // or less and no timer is started.
            long gapTime = queueInfo.getMy_confirm_expire_time() - System.currentTimeMillis();

            if (countDownTimer == null) {
                if (gapTime > 0L) {
                    countDownTimer = new CountDownTimer(gapTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Ticks can arrive after the fragment has left its activity, so the
                            // view is only touched while it is attached.
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            // Rounds the seconds up: 45,300 ms left shows 46 s and 999 ms left
                            // shows 1 s, so 0 s appears only in onFinish.
                            int m = (int) (millisUntilFinished / 1000 + 1);
                            tv_down_timer.setText("剩余时间：" + m + "s");
                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            // On expiry a popup is shown, and the sheet closes only when that
                            // popup calls finishPay.
                            tv_down_timer.setText("剩余时间：0s");
                            //过期提示
                            PayTimerTipPopup popup = new PayTimerTipPopup(getActivity(), new PayTimerTipPopup.OnPayTimerListener() {
                                @Override
                                public void finishPay() {
                                    dismiss();
                                }
                            });
                            popup.show();
                        }
                    }.start();
                }
            }
        }
        // Builds the agreement line as four spans. The first span's click handler is empty, the
        // user-agreement span opens the H5 page under NetworkConfig's base URL, and the two rule
        // spans each open LotteryRuleBottomPopup with lotteryDetailDot.event_rules and their own
        // title.
        LwSpanUtils.with(tv_agree)
                .append("我已阅读并同意").setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_999999))
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_999999), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .append("《用户协议》").setFontSize(11, true).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_c27b1a), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LwJumpUtil.startWebView(getActivity(), NetworkConfig.getH5Url() + "user-agreement");
                    }
                })
                .append("《抽赏规则》").setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_c27b1a), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // lotteryDetailDot is read at click time, not when the span is built.
                        LotteryRuleBottomPopup bottomPopup = new LotteryRuleBottomPopup(requireContext(), "抽赏规则", lotteryDetailDot.event_rules);
                        bottomPopup.show();
                    }
                })
                .append("《发货规则》").setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white)).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_333333))
                .setClickSpan(ContextCompat.getColor(getActivity(), R.color.color_c27b1a), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LotteryRuleBottomPopup bottomPopup = new LotteryRuleBottomPopup(requireContext(), "发货规则", lotteryDetailDot.event_rules);
                        bottomPopup.show();
                    }
                })
                .create();
        //数据请求
        if (lotteryDetailDot != null) {
            // Starts the settle-then-amount chain; without draw details no request can be built,
            // so the sheet closes instead.
            goPay();
        } else {
            dismiss();
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the agreement state and swaps the checkbox icon to match.
                if (isAgree) {
                    iv_agree.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.login_cb_uncheck));
                    isAgree = false;
                } else {
                    iv_agree.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.login_cb_check));
                    isAgree = true;
                }
            }
        });
        im_open_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on the last amount response, which goPayAmount stores; a response with
                // a non-zero code makes the tap a no-op.
                if (result.code != 0) {
                    return;
                }
                openStoreCard = !openStoreCard;
                if (openStoreCard) {
                    tv_card_money.setVisibility(View.VISIBLE);
                    im_open_card.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_open));
                } else {
                    tv_card_money.setVisibility(View.GONE);
                    im_open_card.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_close));
                }
                // Caps the card deduction at the order total, for example a stored_card_money of
                // 80 against all_payment of 55 gives 55, and 20 against 55 gives 20.
                if (result.stored_card_money > result.total.all_payment) {
                    userCardMoney = result.total.all_payment;
                } else {
                    userCardMoney = result.stored_card_money;
                }
                // Re-prices with the new choice; when the switch is off the amount request sends
                // zero regardless of userCardMoney.
                goPayAmount();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are dropped before any check, and submitOrder applies
                // its own load checks after the agreement check.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (!isAgree) {
                    BLToast.showToast(getActivity(), "请阅读并同意用户协议和抽赏规则");
                    return;
                }
                submitOrder();
            }
        });
    }

    /**
     * Settle request for the draw. On code 0 with at least one settle entry, it fills the subtitle
     * from the first entry and then requests the amounts. A non-zero code or a transport failure
     * shows a toast and closes the sheet; an empty settles list leaves the amounts unloaded.
     */
    private void goPay() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The shop id goes out under both shop_id and ec_shop_num_id; selected_type and
            // tran_type_num_id are fixed for this flow.
            jsonObject.put("selected_type", 6);
            jsonObject.put("ichiban_event_id", lotteryDetailDot.event_id);
            jsonObject.put("ichiban_box_no", lotteryDetailDot.box_no);
            jsonObject.put("quantity", quantity);
            jsonObject.put("tran_type_num_id", "3");
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.settleOrderMerge", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "goPay==" + data);
                ConfirmOrderResult confromOrderBean = new Gson().fromJson(data, ConfirmOrderResult.class);
                if (confromOrderBean.code != 0) {//失败
                    BLToast.showToast(requireActivity(), confromOrderBean.message);
                    dismiss();
                    return;
                }
                if (confromOrderBean.settles != null && confromOrderBean.settles.size() > 0) {
                    ConfirmOrderBean batchBuyDetailBean = confromOrderBean.settles.get(0);
                    //邮费文案做下拼接
                    if (batchBuyDetailBean.ichiban_custom_express_enabled) {
                        // Joins the storage and shipping terms, for example 7 days, 3 items and 10
                        // yuan gives "可暂存7天，满3件包邮，运费10元".
                        tv_sub_title.setText("可暂存" + batchBuyDetailBean.ichiban_auto_delivery_days
                                + "天，满" + batchBuyDetailBean.ichiban_custom_express_free_item_quantity +
                                "件包邮，运费" + batchBuyDetailBean.ichiban_custom_express_amount + "元");
                    } else {
                        tv_sub_title.setText("可暂存" + batchBuyDetailBean.ichiban_auto_delivery_days
                                + "天，全场包邮");
                    }
                    // This is the only place the first amount request is made, so the pay button
                    // and card row stay unset until the settle succeeds.
                    goPayAmount();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(mContext, result.getErrorMessage());
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Prices the order under the current stored-card choice. On code 0 it shows or hides the card
     * row, sets the deduction and pay-button text, and fills the product row from the first cart
     * item. It is called after the settle and again each time the card switch changes.
     */
    private void goPayAmount() {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("selected_type", 6);
            object.put("ichiban_event_id", lotteryDetailDot.event_id);
            object.put("ichiban_box_no", lotteryDetailDot.box_no);
            object.put("quantity", quantity);
            object.put("tran_type_num_id", "3");
            // When the switch is on the capped amount is sent as a number; when it is off the
            // string "0" is sent.
            if (openStoreCard) {
                object.put("stored_card_value", userCardMoney);
            } else {
                object.put("stored_card_value", "0");
            }
        } catch (JSONException e) {
        }
        Log.e("lcc", "goPayAmount param=" + object.toString());
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.settle.amount", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("lcc", "goPayAmount result=" + data);
                result = new Gson().fromJson(data, CoDisCountResult.class);
                disCountResult = result;
                if (result.code == 0) {
                    // The card row is shown only when the balance is positive, so a zero balance
                    // hides the switch entirely.
                    if (result.stored_card_money > 0) {
                        rl_card_money.setVisibility(View.VISIBLE);
                        tv_card_value.setText("(可用¥" + result.stored_card_money + ")");
                    } else {
                        rl_card_money.setVisibility(View.GONE);
                    }
                    tv_card_money.setText("-¥" + result.total.stored_card_discount);
                    tv_pay.setText("确认上述信息并支付 ¥" + result.total.all_payment);
                    // Only the first cart item is shown, and only when the list has at least one
                    // entry.
                    if (result.current_cart != null && result.current_cart.cartitemlist != null && result.current_cart.cartitemlist.size() > 0) {
                        CoCartBean coCartBean = result.current_cart.cartitemlist.get(0);
                        good_name.setText(coCartBean.title);
                        Glide.with(getActivity()).load(coCartBean.image_default_id).error(R.color.c_F7F7F7).into(iv_img);
                        // Cash and points gives "¥price+N积分", cash alone gives "¥price", and a
                        // zero cash price shows only the points formatted by colverPrices.
                        if (coCartBean.price.price > 0) {
                            if (coCartBean.price.integral > 0) {
                                LwToolUtil.setText(tv_price, "¥" + LwToolUtil.colverPrices(coCartBean.price.price) + "+" + coCartBean.price.integral + "积分");
                            } else {
                                LwToolUtil.setText(tv_price, "¥" + LwToolUtil.colverPrices(coCartBean.price.price));
                            }
                        } else {
                            LwToolUtil.setText(tv_price, LwToolUtil.colverPrices(coCartBean.price.integral) + "积分");
                        }
                        tv_count.setText("x" + coCartBean.quantity);
                        // Points on the button are the per-item points times the fragment's
                        // quantity, not the cart item's, for example 20 points × 3 gives
                        // "确认上述信息并支付 ¥all_payment+60积分".
                        if (coCartBean.price.integral > 0) {
                            tv_pay.setText("确认上述信息并支付 ¥" + result.total.all_payment + "+" + coCartBean.price.integral * quantity + "积分");
                        }
                    }
                }
            }

            // A failed amount request is silent, and the button keeps whatever text it had.
            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 当前支付方式ID，默认微信
     */
    private String getPayTypeId() {
        // A non-zero pay_type from the chosen mode wins; otherwise one of two fixed ids is
        // returned, depending on whether isWxChannel holds.
        if (mSelectedPayType != null && mSelectedPayType.pay_type != 0) {
            return String.valueOf(mSelectedPayType.pay_type);
        }
        return isWxChannel() ? "43" : "30";
    }

    private boolean isWxChannel() {
        // A missing selection counts as the Wx channel, so Wx is the default both here and in
        // getPayTypeId.
        return mSelectedPayType == null || TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, mSelectedPayType.channel);
    }

    private boolean isUnionChannel() {
        // Unlike isWxChannel, this requires a selection to exist.
        return mSelectedPayType != null && TextUtils.equals(TpConstant.TP_CHANNEL_UNION, mSelectedPayType.channel);
    }

    /**
     * Submits the merged order once the pay modes and amounts have loaded, then routes to payment
     * by channel. A submit response with a non-zero code shows its message and closes the sheet.
     */
    private void submitOrder() {
        if (mSelectedPayType == null) {
            BLToast.showToast(mContext, "支付方式加载中，请稍后重试");
            return;
        }
        if (disCountResult == null || disCountResult.current_cart == null) {
            BLToast.showToast(mContext, "订单金额加载中，请稍后重试");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pay_type_id", getPayTypeId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("invoice_sign", "3");
            object.put("sub_unit_num_id", NetworkConfig.getShopId());
            JSONArray mergeArray = new JSONArray();
            JSONObject param = new JSONObject();
            // The single merge entry always sends integral "0" and the same stored-card rule as
            // the amount request; adr_num_id is included only when an address was passed in.
            param.put("integral", "0");
            if (openStoreCard) {
                param.put("stored_card_value", userCardMoney);
            } else {
                param.put("stored_card_value", 0);
            }
            if (addressInfoNewBean != null) {
                param.put("adr_num_id", addressInfoNewBean.adr_num_id);
            }
            param.put("is_ichiban", 1);
            param.put("ichiban_event_id", lotteryDetailDot.event_id);
            param.put("ichiban_box_no", lotteryDetailDot.box_no);
            mergeArray.put(param);
            object.put("merge_order_submit_requests", mergeArray);
        } catch (Exception e) {
        }
        Log.e("lcc", "ordinaryPlaceOrder param=" + object.toString());
        NetworkHelperUtil.queryKLCWApi("xdl.order.merge.submit", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "ordinaryPlaceOrder=" + data);
                // The response is kept on the field before its code is checked, so onResume sees
                // it even for a failed submit.
                CoSubmitResult coSubmitResult = new Gson().fromJson(data, CoSubmitResult.class);
                LotteryConfromOrderFragment.this.coSubmitResult = coSubmitResult;
                if (coSubmitResult.code == 0) {
                    // For the Wx channel, a positive need_pay_amount goes straight to payWx, and a
                    // zero amount takes the prepay path; every other channel takes the prepay
                    // path.
                    if (isWxChannel()) {
                        if (coSubmitResult.need_pay_amount > 0) {
                            payWx(coSubmitResult, disCountResult.current_cart.cartitemlist);
                        } else {
                            preWxAliPay(coSubmitResult, disCountResult.current_cart.cartitemlist);
                        }
                    } else {
                        preWxAliPay(coSubmitResult, disCountResult.current_cart.cartitemlist);
                    }
                } else {
                    BLToast.showToast(mContext, coSubmitResult.message);
                    dismiss();
                }
            }

            // A transport failure only shows a toast and leaves the sheet open, so the user can
            // tap pay again.
            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(mContext, result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private void preWxAliPay(CoSubmitResult coSubmitResult, List<CoCartBean> list) {
        // A missing order number triggers a toast and no prepay request is sent.
        if (coSubmitResult == null || TextUtils.isEmpty(coSubmitResult.tml_num_id)) {
            BLToast.showToast(mContext, "下单失败！请联系客服");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // parent_tml_num_id is preferred over tml_num_id when present; payWx uses the same
            // rule for its out_trade_no.
            object.put("out_trade_no", coSubmitResult.parent_tml_num_id != null
                    ? coSubmitResult.parent_tml_num_id : coSubmitResult.tml_num_id);
            object.put("plat_type", getPayTypeId());
            object.put("total_fee", coSubmitResult.need_pay_amount);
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
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // The response is parsed by channel. For Wx, the status check runs only when the
                // inner pay_response code is non-zero or its object is null, and nothing further
                // happens otherwise. For Union, the tn is extracted and paid through the bridge
                // activity. Any other channel goes to payAliType.
                if (isWxChannel()) {
                    TPayWxResult tPayWxModel = new Gson().fromJson(data, TPayWxResult.class);
                    if (tPayWxModel.code == 0 && tPayWxModel.pay_response != null) {
                        TPayWxInfo payResponse = tPayWxModel.pay_response;
                        if (payResponse.code != 0 || payResponse.object == null) {
                            paySuccessResult(coSubmitResult.tml_num_id);
                        }
                    }
                } else if (isUnionChannel()) {
                    TPayAliResult aliPayResult = new Gson().fromJson(data, TPayAliResult.class);
                    if (aliPayResult == null || aliPayResult.code != 0) {
                        // Falls back to a fixed message when the response is missing or its
                        // message is empty.
                        String message = aliPayResult != null && !TextUtils.isEmpty(aliPayResult.message) ? aliPayResult.message : "预支付失败";
                        BLToast.showToast(mContext, message);
                        dismiss();
                        return;
                    }
                    // pre_pay_no carries a JSON string whose tn field is the transaction number;
                    // an empty result is treated as a prepay failure.
                    String unionTn = parseUnionTn(aliPayResult.pre_pay_no);
                    if (TextUtils.isEmpty(unionTn)) {
                        String message = !TextUtils.isEmpty(aliPayResult.message) ? aliPayResult.message : "预支付失败";
                        BLToast.showToast(mContext, message);
                        dismiss();
                        return;
                    }
                    payUnionTn(unionTn, coSubmitResult);
                } else {
                    payAliType(data, coSubmitResult, list);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A prepay transport failure closes the sheet after the toast.
                BLToast.showToast(mContext, result.getErrorMessage());
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * On outer and inner code 0 with a payload, the payload object is re-serialized to a JSON
     * string for the pay plugin. A non-zero inner code checks status and closes, and an outer
     * failure just closes.
     */
    private void payAliType(String data, CoSubmitResult coSubmitResult, List<CoCartBean> list) {
        TPayAliResult tPayAliModel = new Gson().fromJson(data, TPayAliResult.class);
        if (tPayAliModel.code == 0 && tPayAliModel.pay_response != null) {
            UnionPayInfo payResponse = tPayAliModel.pay_response;
            if (payResponse.code == 0 && payResponse.object != null) {
                String aliJson = new Gson().toJson(payResponse.object);
                payUnionAli(aliJson, coSubmitResult, list);
            } else {
                paySuccessResult(coSubmitResult.tml_num_id);
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private void payUnionAli(String data, CoSubmitResult coSubmitResult, List<CoCartBean> list) {
        // Flagged before the request is sent, so onResume re-checks status if the app resumes
        // before the listener fires.
        isPaying = true;
        UnifyPayRequest request = new UnifyPayRequest();
        //支付渠道
        request.payChannel = "04";
        //支付请求数据
        request.payData = data;
        // The listener is registered on the plugin instance before the request is sent. For every
        // result code it clears the flag, lets the server status check decide the outcome, and
        // closes the sheet.
        UnifyPayPlugin.getInstance(mContext).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                isPaying = false;
                if (TextUtils.equals(resultCode, "0000")) {
                    paySuccessResult(coSubmitResult.tml_num_id);
                } else {
                    paySuccessResult(coSubmitResult.tml_num_id);
                }
                dismiss();
            }
        });
        UnifyPayPlugin.getInstance(mContext).sendPayRequest(request);
    }

    /**
     * Needs an attached activity and the Union app installed; otherwise it returns without closing
     * the sheet, with a toast only for the missing app. The bridge result is handled like the
     * plugin result: the status check runs for any code, then the sheet closes.
     */
    private void payUnionTn(String unionTn, CoSubmitResult coSubmitResult) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!UnionPayUtils.isAppInstalled(mContext, TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(mContext, "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        isPaying = true;
        TpUnionPayBridgeActivity.startPay(activity, unionTn, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
            @Override
            public void onPayResult(String result) {
                isPaying = false;
                if (TextUtils.equals(result, "0000")) {
                    paySuccessResult(coSubmitResult.tml_num_id);
                } else {
                    paySuccessResult(coSubmitResult.tml_num_id);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns the tn field of the JSON in prePayNo, or an empty string when the input is empty, is
     * not valid JSON, or lacks the key; for example {"tn":"A1"} gives "A1".
     */
    private String parseUnionTn(String prePayNo) {
        if (TextUtils.isEmpty(prePayNo)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(prePayNo);
            return object.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void payWx(CoSubmitResult coSubmitResult, List<CoCartBean> list) {
        isPaying = true;
        // Stores a flag in shared preferences under file wx_callback and key is_pay before the
        // launch.
        SharedPreferenceUtil.setStringDataIntoSP(mContext, "wx_callback", "is_pay", "1");
        // Builds the mini program path with order number and amount, for example no parent number,
        // tml_num_id T1 and 12.5 give "pagesOther/payStatus/index?out_trade_no=T1&total_fee=12.5".
        Uri uri = Uri.parse("pagesOther/payStatus/index")
                .buildUpon()
                .appendQueryParameter("out_trade_no", coSubmitResult.parent_tml_num_id != null
                        ? coSubmitResult.parent_tml_num_id : coSubmitResult.tml_num_id)
                .appendQueryParameter("total_fee", String.valueOf(coSubmitResult.need_pay_amount))
                .build();
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        launchMiniProgramReq.path = uri.toString();
        //拉起小程序页面的类型
        launchMiniProgramReq.miniprogramType = NetworkConfig.getMiniProgramType();

        WxUnionPay.Config.checkSignature = false;
        WxUnionPay.init(mContext, "YOUR_WX_APP_ID", Wxpay.Config.checkSignature);
        WxUnionPay wxUnionPay = WxUnionPay.getInstance(mContext);
        // Both callbacks clear isPaying, run the server status check and close the sheet; the
        // status call is made whatever extMsg holds, so the server response decides success.
        wxUnionPay.setPayListener(new WxUnionPay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp baseResp) {
                isPaying = false;
                WXLaunchMiniProgram.Resp launchMiniResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniResp.extMsg;
                Log.e("licc", "extraData=" + extraData);
                if (extraData.contains("1")) {
                    paySuccessResult(coSubmitResult.tml_num_id);
                } else {
                    paySuccessResult(coSubmitResult.tml_num_id);
                }
                dismiss();
            }

            @Override
            public void onPayFailure(BaseResp baseResp) {
                Log.e("lcc", "onPayFailure");
                isPaying = false;
                paySuccessResult(coSubmitResult.tml_num_id);
                dismiss();
            }
        });
        wxUnionPay.pay(launchMiniProgramReq);
    }

    /**
     * Asks the server whether the order is paid. Code 0 with paid 1 shows a loading dialog and
     * fetches the drawn items after a delay; any other response closes the sheet with a "支付失败"
     * toast, and a transport failure closes it silently. It is reached from every payment path and
     * from onResume.
     */
    private void paySuccessResult(String tml_num_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("order_id", tml_num_id);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.checkStatus", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "checkPay==" + data);
                CfDetailInfo cfDetailInfo = new Gson().fromJson(data, CfDetailInfo.class);
                if (cfDetailInfo.code == 0) {
                    if (cfDetailInfo.paid == 1) {
                        LoadingProgressDialog loadingProgressDialog = LoadingProgressDialog.createDialog(mContext, "支付成功，正在获取结果...");
                        loadingProgressDialog.show();
                        // Waits 2000 ms on the main thread before requesting the items, and
                        // dismisses the loading dialog first.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            loadingProgressDialog.dismiss();
                            getSuccessList(tml_num_id);
                        }, 2000);

                    } else {
                        dismiss();
                        BLToast.showToast(mContext, "支付失败");
                    }
                } else {
                    dismiss();
                    BLToast.showToast(mContext, "支付失败");
                }
            }

            @Override
            public void onFailed(CCResult result) {
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Fetches the items drawn for the paid order and hands their records to PaySuccessPopup.
     */
    private void getSuccessList(String tml_num_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("order_id", tml_num_id);
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.order.items", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "getSuccessList==" + data);
                LotteryMyRecordResult checkCuccessResult = new Gson().fromJson(data, LotteryMyRecordResult.class);
                if (checkCuccessResult.getCode() == 0) {
                    // The result popup is shown and the host is notified when the item query
                    // returns code 0; a failed query still notifies the host. The sheet closes in
                    // either case. mListener must be non-null by this point, because it is called
                    // without a check.
                    XPopup.Builder builder = new XPopup.Builder(mContext).enableDrag(true);
                    // The popup is built from getData().getRecords() of the item response and
                    // shown through XPopup with dragging enabled.
                    PaySuccessPopup popup = new PaySuccessPopup(mContext, checkCuccessResult.getData().getRecords());
                    builder.asCustom(popup).show();
                    mListener.onSuccess();
                }
                dismiss();
            }

            @Override
            public void onFailed(CCResult result) {
                // Shows the transport error, then still notifies the host and closes the sheet,
                // because payment was already confirmed paid.
                BLToast.showToast(mContext, result.getErrorMessage());
                mListener.onSuccess();
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the running countdown so it stops touching views of a destroyed layout; nulling
        // it lets initView start a fresh timer for a new view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Host callback fired after a confirmed payment, whether or not the drawn items could be
     * loaded.
     */
    public interface OnPaySuccessListener {
        void onSuccess();
    }
}
