/*
 * Builds a non-hideable bottom sheet for shipping the items passed in (identified by their
 * log_id): it quotes shipping, takes an address, a payment mode and an optional stored-card
 * deduction, then submits one merged order and runs the payment. showFragment must store the
 * context, item list and listener before show(), because creating the dialog builds the views and
 * fires the first request from that list. Data moves from goPay to goPayAmount, which reruns
 * whenever the address or card toggle changes, then to submitOrder and either payWx or
 * preWxAliPay, which branches into the union tn, unified-pay or zero-amount paths. The SDK
 * callbacks and zero-amount cases end in paySuccessResult, which asks the server whether the order
 * is paid, toasts the outcome and closes the sheet. isPaying and coSubmitResult are shared so
 * onResume can re-check status after the user returns from an external payment app.
 */
package com.draterio.app.koc.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundRelativeLayout;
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
import com.draterio.app.koc.lottery.entity.LotteryCabinetListDto;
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
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are built inside onCreateDialog rather than onCreateView, so every field below is filled
 * while the dialog is created.
 */
public class CabinetConfirmOrderFragment extends BottomSheetDialogFragment {

    /**
     * Bottom-sheet container that wraps the inflated content; its layout params carry the
     * behavior.
     */
    private View parentView;
    /**
     * Last response from the merge-submit call; onResume and every payment path read its
     * tml_num_id to check payment status.
     */
    private CoSubmitResult coSubmitResult;
    private TextView tv_sub_price, tv_total_price, tv_freight, tv_goods_count, adr_name, adr_full, tv_card_value;
    private RoundTextView tv_confirm_ship;
    private Context mContext;

    /**
     * isAgree starts true, so the shipping-rules checkbox begins checked; isPaying is true only
     * between handing off to an external payment app and that app's callback.
     */
    private boolean isAgree = true, isPaying;
    /**
     * Whether the user has switched on the stored-card deduction; it decides the stored_card_value
     * sent by goPayAmount and submitOrder.
     */
    private boolean openStoreCard = false;
    /**
     * Card amount to deduct, capped at card_all_payment when the toggle is pressed; it is sent
     * only while openStoreCard is true.
     */
    private double userCardMoney = 0.0;
    /**
     * Freight fee from the latest successful amount response, used as the upper bound for the card
     * deduction.
     */
    private double card_all_payment = 0.0;
    private ImageView iv_agree, im_open_card;
    private RoundRelativeLayout ll_address;
    private ConfirmOrderBean confirmOrderBean;
    private RelativeLayout rl_card_money;
    private TextView tv_card_money;
    /**
     * Kept as a string and left null until goPay or the address picker supplies one.
     */
    private String adr_num_id;
    private LinearLayout ll_pay_types;
    /**
     * Set by the pay-mode list callback; null until that list has loaded and one mode is chosen,
     * which submitOrder checks.
     */
    private TpPayTypeBean mSelectedPayType;

    /**
     * Same object as result; submitOrder reads its current_cart.cartitemlist to pass on to the
     * payment methods.
     */
    private CoDisCountResult disCountResult;

    /**
     * Latest amount response; the card toggle stays inactive until it is non-null with code 0.
     */
    private CoDisCountResult result;

    /**
     * Items to ship; each request below sends their log_id values as ichiban_price_log_ids.
     */
    private List<LotteryCabinetListDto> selectList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.pop_cab_ship, null);
        // Content is three quarters of the screen high while the peek height below is four fifths,
        // so the collapsed sheet already shows the whole content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()) * 3 / 4));
        initView(contentView);
        dialog.setContentView(contentView);
        // The content reaches the fragment through the dialog rather than onCreateView, so
        // onViewCreated is called here with it.
        onViewCreated(contentView, savedInstanceState);
        // After setContentView the content sits inside the bottom-sheet container, whose layout
        // params are CoordinatorLayout params, which the cast on the next line depends on.
        parentView = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // The custom behavior replaces the default one on the container, and getBehavior then
        // returns it so the settings below apply to it.
        NonDraggableBottomSheetBehavior nonDraggableBottomSheetBehavior = new NonDraggableBottomSheetBehavior<>();
        params.setBehavior(nonDraggableBottomSheetBehavior);
        BottomSheetBehavior mBehavior = (BottomSheetBehavior) params.getBehavior();
        mBehavior.setHideable(false);
        // With hideable off and the state set to collapsed, the sheet opens at this peek height
        // and cannot be swiped away to hidden.
        mBehavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Clears the container's own background so only the inflated layout is drawn.
        parentView.setBackgroundColor(ContextCompat.getColor(contentView.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Must be called instead of show() directly, since onCreateDialog reads mContext and
     * selectList right away; a null list would fail in goPay.
     */
    public void showFragment(Context context, FragmentManager fragmentManager, List<LotteryCabinetListDto> listDtos, RefreshLoadClickListener listener) {
        mContext = context;
        selectList = listDtos;
        mListener = listener;
        // Guards against showing the same instance twice, which FragmentManager would reject.
        if (!this.isAdded()) {
            show(fragmentManager, "OutGoodsBottomFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from an external payment app whose callback never arrived: while
        // isPaying is still set, each resume asks the server for the order's status again.
        if (isPaying && coSubmitResult != null) {
            paySuccessResult(coSubmitResult.tml_num_id);
        }
    }

    private void initView(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_goods_count = view.findViewById(R.id.tv_goods_count);
        tv_freight = view.findViewById(R.id.tv_freight);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        ll_address = view.findViewById(R.id.ll_address);
        adr_name = view.findViewById(R.id.adr_name);
        adr_full = view.findViewById(R.id.adr_full);
        ll_pay_types = view.findViewById(R.id.ll_pay_types);
        // The helper fills the pay-mode list; mSelectedPayType stays null until its callback
        // fires, so mContext must already be set by showFragment.
        TpPayModeViewHelper.loadAndBind(mContext, ll_pay_types, new TpPayModeViewHelper.OnPayModeSelectListener() {
            @Override
            public void onPayModeSelected(TpPayTypeBean bean, String openMethod) {
                mSelectedPayType = bean;
            }
        });
        iv_agree = view.findViewById(R.id.iv_agree);
        tv_confirm_ship = view.findViewById(R.id.tv_confirm_ship);
        tv_sub_price = view.findViewById(R.id.tv_sub_price);
        rl_card_money = view.findViewById(R.id.rl_card_money);
        tv_card_value = view.findViewById(R.id.tv_card_value);
        tv_card_money = view.findViewById(R.id.tv_card_money);
        im_open_card = view.findViewById(R.id.im_open_card);
        // First request is sent as soon as the views exist; the listeners below only react to
        // later user actions.
        goPay();

        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips both the flag and its icon; tv_confirm_ship refuses to submit while it is
                // false.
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
            public void onClick(View view) {
                // No toggle until a valid amount quote exists, because the cap below comes from
                // that quote.
                if (result == null || result.code != 0) return;
                openStoreCard = !openStoreCard;
                if (openStoreCard) {
                    tv_card_money.setVisibility(View.VISIBLE);
                    im_open_card.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_open));
                } else {
                    tv_card_money.setVisibility(View.GONE);
                    im_open_card.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_close));
                }
                // The deduction is the smaller of the card balance and the freight, e.g. balance
                // 30.0 and freight 12.0 give 12.0, while balance 8.0 gives 8.0; it is worked out
                // even when turning the toggle off, but only sent while on.
                if (result.stored_card_money > card_all_payment) {
                    userCardMoney = card_all_payment;
                } else {
                    userCardMoney = result.stored_card_money;
                }
                // Asks the server again so the totals and card line show the new deduction.
                goPayAmount();
            }
        });

        //确认发货
        tv_confirm_ship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs the rules checkbox ticked; otherwise a toast is shown and
                // nothing is sent.
                if (!isAgree) {
                    BLToast.showToast(getActivity(), "请阅读并同意发货规则");
                    return;
                }
                submitOrder();
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址
                CC.obtainBuilder("addressComponent").setContext(mContext)
                        .setActionName("addressListInfo")
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // The address picker returns the chosen address as a JSON string in its
                        // "data" item; a failed or empty result leaves the current address
                        // unchanged.
                        if (result.isSuccess()) {
                            String data = result.getDataItem("data");
                            if (!TextUtils.isEmpty(data)) {
                                ll_address.setVisibility(View.VISIBLE);
                                AddressInfoNewBean addressInfoBean = new Gson().fromJson(data, AddressInfoNewBean.class);
                                adr_name.setText(addressInfoBean.receiver + "  " + addressInfoBean.mobile);
                                adr_full.setText(addressInfoBean.full_adr);
                                // Replaces the address id from goPay, and the quote is then
                                // fetched again for the new address.
                                adr_num_id = String.valueOf(addressInfoBean.adr_num_id);
                                Log.e("licc", "adr_num_id=" + adr_num_id);
                                goPayAmount();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the settlement for the selected items, fills the count, freight, shipping rule and
     * default address, then chains to goPayAmount; a JSONException while building the payload is
     * swallowed and the partial payload is sent.
     */
    private void goPay() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("selected_type", 7);
            jsonObject.put("tran_type_num_id", "3");
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            JSONArray log_ids = new JSONArray();
            // One log_id per selected item, in list order; an empty list sends an empty array.
            for (int i = 0; i < selectList.size(); i++) {
                LotteryCabinetListDto lotteryCabinetListDto = selectList.get(i);
                log_ids.put(lotteryCabinetListDto.log_id);
            }
            jsonObject.put("ichiban_price_log_ids", log_ids);
        } catch (JSONException e) {
        }

        // A failed request shows nothing, so the sheet keeps its blank fields.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.settleOrderMerge", jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "goPay==" + data);
                ConfirmOrderResult confirmOrderResult = new Gson().fromJson(data, ConfirmOrderResult.class);
                // No settlement at all leaves the sheet unfilled and skips the amount request.
                if (confirmOrderResult.settles == null || confirmOrderResult.settles.size() <= 0)
                    return;
                // Only the first settlement is used; any others in the response are ignored.
                confirmOrderBean = confirmOrderResult.settles.get(0);
                tv_goods_count.setText("x" + selectList.size());
                tv_freight.setText("¥" + confirmOrderBean.total.freight_fee);
                // Total starts as the freight alone; goPayAmount later subtracts the discount from
                // it.
                tv_total_price.setText("¥" + confirmOrderBean.total.freight_fee);
                // When the custom-express rule is on, the text shows its free-shipping item count
                // and its fee, e.g. "满3件包邮，运费10.0元"; otherwise it says shipping is free.
                if (confirmOrderBean.ichiban_custom_express_enabled) {
                    tv_sub_price.setText("满" + confirmOrderBean.ichiban_custom_express_free_item_quantity + "件包邮，运费" + confirmOrderBean.ichiban_custom_express_amount + "元");
                } else {
                    tv_sub_price.setText("免运费");
                }
                // A default address from the server pre-fills the address block; without one the
                // user is asked to choose and the full-address line is hidden.
                if (confirmOrderBean.adr != null) {
                    adr_num_id = String.valueOf(confirmOrderBean.adr.adr_num_id);
                    adr_name.setText(confirmOrderBean.adr.receiver + "  " + confirmOrderBean.adr.mobile);
                    adr_full.setText(confirmOrderBean.adr.full_adr);
                    adr_full.setVisibility(View.VISIBLE);
                } else {
                    adr_name.setText("请选择收货地址");
                    adr_full.setVisibility(View.GONE);
                }
                // Runs even without an address; adr_num_id is then null and omitted from the
                // quote.
                goPayAmount();
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Fetches the payable amount for the current address and card deduction and updates the
     * freight, total and card lines; result and disCountResult are replaced even when the code is
     * non-zero.
     */
    private void goPayAmount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            // org.json drops a key whose value is null, so with no address the request carries no
            // adr_num_id.
            jsonObject.put("adr_num_id", adr_num_id);
            jsonObject.put("selected_type", 7);
            jsonObject.put("tran_type_num_id", "3");
            // With the toggle off the deduction goes as the string "0"; with it on, as the capped
            // double.
            if (openStoreCard) {
                jsonObject.put("stored_card_value", userCardMoney);
            } else {
                jsonObject.put("stored_card_value", "0");
            }
            JSONArray log_ids = new JSONArray();
            for (int i = 0; i < selectList.size(); i++) {
                LotteryCabinetListDto lotteryCabinetListDto = selectList.get(i);
                log_ids.put(lotteryCabinetListDto.log_id);
            }
            jsonObject.put("ichiban_price_log_ids", log_ids);
        } catch (JSONException e) {
        }
        Log.e("lcc", "goPayAmount param=" + jsonObject.toString());
        // As in goPay, failures are silent and leave the previous figures on screen.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.settle.amount", jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("lcc", "goPayAmount result=" + data);
                CoDisCountResult resultData = new Gson().fromJson(data, CoDisCountResult.class);
                result = resultData;
                disCountResult = resultData;
                // A non-zero code leaves the old labels, but result now holds this response, which
                // disables the card toggle.
                if (result.code != 0) {
                    return;
                }

                //支付金额
                tv_freight.setText("¥" + result.total.freight_fee);
                // Caps any later card deduction at this freight fee.
                card_all_payment = result.total.freight_fee;
                // Total is freight minus discount, e.g. freight 15.0 and discount 5.0 show
                // "¥10.0", since a double is concatenated.
                tv_total_price.setText("¥" + (result.total.freight_fee - result.total.total_discount_fee));
                // The card row appears only when the user has a positive stored-card balance.
                if (result.stored_card_money > 0) {
                    rl_card_money.setVisibility(View.VISIBLE);
                    tv_card_value.setText("(可用¥" + result.stored_card_money + ")");
                } else {
                    rl_card_money.setVisibility(View.GONE);
                }

                // Shows the deduction the server applied, not userCardMoney, so the figure follows
                // the server's calculation.
                tv_card_money.setText("-¥" + result.total.stored_card_discount);
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Receives onRefresh about 1.5 seconds after a confirmed payment.
     */
    private RefreshLoadClickListener mListener;

    /**
     * Implemented by the caller so it can reload its own list once items have been paid for and
     * shipped.
     */
    public interface RefreshLoadClickListener {
        void onRefresh();
    }

    /**
     * A selected mode with a non-zero pay_type sends that number; otherwise the id falls back to
     * "43" for the WeChat channel (also used when nothing is selected) and "30" for any other,
     * e.g. a union mode with pay_type 0 gives "30".
     */
    private String getPayTypeId() {
        if (mSelectedPayType == null || mSelectedPayType.pay_type == 0) {
            return isWxChannel() ? "43" : "30";
        }
        return String.valueOf(mSelectedPayType.pay_type);
    }

    /**
     * True when no mode is selected, so that state counts as the WeChat channel here.
     */
    private boolean isWxChannel() {
        return mSelectedPayType == null || TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, mSelectedPayType.channel);
    }

    /**
     * False when no mode is selected, unlike isWxChannel.
     */
    private boolean isUnionChannel() {
        return mSelectedPayType != null && TextUtils.equals(TpConstant.TP_CHANNEL_UNION, mSelectedPayType.channel);
    }

    // 提交订单
    private void submitOrder() {
        // Needed because getPayTypeId and the channel checks would otherwise fall back to WeChat
        // defaults before the list has loaded.
        if (mSelectedPayType == null) {
            BLToast.showToast(mContext, "支付方式加载中，请稍后重试");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_type_id", getPayTypeId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("invoice_sign", "3");
            jsonObject.put("sub_unit_num_id", NetworkConfig.getShopId());

            JSONArray jsonArray = new JSONArray();
            JSONObject json2 = new JSONObject();
            json2.put("integral", "0");
            // Unlike goPayAmount, a zero deduction goes as the number 0 rather than the string
            // "0".
            if (openStoreCard) {
                json2.put("stored_card_value", userCardMoney);
            } else {
                json2.put("stored_card_value", 0);
            }
            json2.put("is_ichiban_express", 1);
            // Without an address the key is left out, leaving the server to reject or accept the
            // order.
            if (!TextUtils.isEmpty(adr_num_id)) {
                json2.put("adr_num_id", adr_num_id);
            }
            JSONArray log_ids = new JSONArray();
            for (int i = 0; i < selectList.size(); i++) {
                LotteryCabinetListDto lotteryCabinetListDto = selectList.get(i);
                log_ids.put(lotteryCabinetListDto.log_id);
            }
            json2.put("ichiban_price_log_ids", log_ids);
            jsonArray.put(json2);
            jsonObject.put("merge_order_submit_requests", jsonArray);
        } catch (Exception e) {
        }
        Log.e("lcc", "ordinaryPlaceOrder param=" + jsonObject.toString());
        // Submits one merged request for all selected items, then routes to the payment step for
        // the chosen channel.
        NetworkHelperUtil.queryKLCWApi("xdl.order.merge.submit", jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("lcc", "ordinaryPlaceOrder=" + s);
                coSubmitResult = new Gson().fromJson(s, CoSubmitResult.class);
                // Code 0 means the order exists and tml_num_id can be paid; the cart items from
                // the last quote travel along but are not read by the payment methods below.
                if (coSubmitResult.code == 0) {
                    if (isWxChannel()) {
                        // A positive amount on WeChat launches the mini program straight away
                        // without a prepay call; a zero amount goes through prepay, which then
                        // takes the zero-amount branch.
                        if (coSubmitResult.need_pay_amount > 0) {
                            payWx(coSubmitResult, disCountResult.current_cart.cartitemlist);
                        } else {
                            // Other channels always pass through prepay first, which returns their
                            // channel-specific payment data.
                            preWxAliPay(coSubmitResult, disCountResult.current_cart.cartitemlist);
                        }
                    } else {
                        preWxAliPay(coSubmitResult, disCountResult.current_cart.cartitemlist);
                    }
                } else {
                    // The failure toast shows the submit response's own message.
                    BLToast.showToast(mContext, coSubmitResult.message);
                    // The order was rejected, so the sheet closes instead of offering another
                    // attempt.
                    dismiss();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A network failure keeps the sheet open, so the user can tap confirm again.
                BLToast.showToast(mContext, result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    // 预支付
    private void preWxAliPay(CoSubmitResult submitResult, List<CoCartBean> cartBeans) {
        // Without an order number there is nothing to pay for, so the flow stops at the toast.
        if (submitResult == null || TextUtils.isEmpty(submitResult.tml_num_id)) {
            BLToast.showToast(mContext, "下单失败！请联系客服");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A parent order number, when present, takes precedence, so all merged orders are paid
            // under one trade number.
            jsonObject.put("out_trade_no", submitResult.parent_tml_num_id != null ? submitResult.parent_tml_num_id : submitResult.tml_num_id);
            jsonObject.put("plat_type", getPayTypeId());
            jsonObject.put("total_fee", submitResult.need_pay_amount);
            jsonObject.put("body", "提交预支付");
            jsonObject.put("use_platform", "2");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String results) {
                // The WeChat channel only gets here when need_pay_amount is not positive, so no
                // payment object is expected and the status check runs at once.
                if (isWxChannel()) {
                    TPayWxResult wxResult = new Gson().fromJson(results, TPayWxResult.class);
                    if (wxResult.code == 0 && wxResult.pay_response != null) {
                        TPayWxInfo wxPayInfo = wxResult.pay_response;
                        // A non-zero inner code or a missing object means there is nothing to pay,
                        // so the order is checked and the sheet closed.
                        if (wxPayInfo.code != 0 || wxPayInfo.object == null) {
                            //0元支付（不调起第三方支付，直接调回调接口）
                            paySuccessResult(submitResult.tml_num_id);
                            dismiss();
                        }
                    }
                } else if (isUnionChannel()) {
                    // The union response is read with the same bean as the other channel, because
                    // its pre_pay_no field carries the tn string.
                    TPayAliResult unionResult = new Gson().fromJson(results, TPayAliResult.class);
                    String msg = "预支付失败";
                    if (unionResult == null || unionResult.code != 0) {
                        BLToast.showToast(mContext, unionResult != null && !TextUtils.isEmpty(unionResult.message) ? unionResult.message : msg);
                        dismiss();
                        return;
                    }
                    // A missing or unparseable tn ends the flow with the server's message or the
                    // default text, and the sheet closes.
                    String tn = parseUnionTn(unionResult.pre_pay_no);
                    if (TextUtils.isEmpty(tn)) {
                        BLToast.showToast(mContext, !TextUtils.isEmpty(unionResult.message) ? unionResult.message : msg);
                        dismiss();
                        return;
                    }
                    // The order number, not the tn, is kept for the later status check.
                    payUnionTn(tn, submitResult);
                } else {
                    //支付宝支付
                    payAliType(results, submitResult, cartBeans);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A failed prepay closes the sheet; the order was already created by submitOrder.
                BLToast.showToast(mContext, result.getErrorMessage());
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    //支付宝支付
    private void payAliType(String results, CoSubmitResult submitResult, List<CoCartBean> cartBeans) {
        // The response is parsed again here from the raw string, so preWxAliPay only passes it
        // through.
        TPayAliResult aliResult = new Gson().fromJson(results, TPayAliResult.class);
        if (aliResult.code == 0 && aliResult.pay_response != null) {
            UnionPayInfo aliPayInfo = aliResult.pay_response;
            // A payment object with inner code 0 is serialised back to JSON and handed to the
            // unified-pay SDK; otherwise the amount is treated as zero and checked directly.
            if (aliPayInfo.code == 0 && aliPayInfo.object != null) {
                //商联支付
                payUnionAli(new Gson().toJson(aliPayInfo.object), submitResult, cartBeans);
            } else {
                //0元支付（不调起第三方支付，直接调回调接口）
                paySuccessResult(submitResult.tml_num_id);
                dismiss();
            }
        } else {
            // A failed outer response closes the sheet without any toast.
            dismiss();
        }
    }

    // 银联商务统一支付（支付宝渠道）
    private void payUnionAli(String object, CoSubmitResult submitResult, List<CoCartBean> cartBeans) {
        // Set before the SDK call so onResume can check status even if the listener is never
        // called.
        isPaying = true;
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = object;
        UnifyPayPlugin instance = UnifyPayPlugin.getInstance(mContext);
        // The listener is set on the shared plugin instance before sendPayRequest, so it is in
        // place for this request's result.
        instance.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resCode, String resMsg) {
                isPaying = false;
                boolean isError = false;
                if (TextUtils.equals(resCode, "0000")) {
                    isError = true;
                } else {
                    isError = false;
                }
                // The result code is not used to decide success; the server's checkStatus response
                // decides which toast is shown.
                paySuccessResult(submitResult.tml_num_id);
                dismiss();
            }
        });
        instance.sendPayRequest(request);
    }

    private void payUnionTn(String tn, final CoSubmitResult submitResult) {
        // A detached fragment has no activity to launch the bridge from, so nothing happens.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Without the union payment app installed the user is told to install it; the sheet stays
        // open and isPaying stays false.
        if (!UnionPayUtils.isAppInstalled(mContext, TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(mContext, "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        // Marks the external hand-off so onResume re-checks if the bridge callback does not come
        // back.
        isPaying = true;
        TpUnionPayBridgeActivity.startPay(activity, tn, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
            @Override
            public void onPayResult(String data) {
                isPaying = false;
                // Any result string leads to the same server status check, which decides the
                // outcome.
                paySuccessResult(submitResult.tml_num_id);
                dismiss();
            }
        });
    }

    /**
     * Reads the tn field from the prepay JSON, e.g. {"tn":"X1"} gives "X1"; empty input, malformed
     * JSON or a missing field all give "".
     */
    private String parseUnionTn(String preUnionInfo) {
        if (TextUtils.isEmpty(preUnionInfo)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(preUnionInfo);
            return jsonObject.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 微信
    private void payWx(final CoSubmitResult submitResult, final List<CoCartBean> cartBeans) {
        // Set before launching so onResume can re-check after the user returns from WeChat without
        // a callback.
        isPaying = true;
        // Stores "1" under is_pay in the wx_callback preferences before the mini program is
        // opened.
        SharedPreferenceUtil.setStringDataIntoSP(mContext, "wx_callback", "is_pay", "1");
        // Path carries the trade number and amount as query parameters, e.g. parent null,
        // tml_num_id "T1" and amount 9.9 give
        // "pagesOther/payStatus/index?out_trade_no=T1&total_fee=9.9".
        Uri uri = Uri.parse("pagesOther/payStatus/index").buildUpon().appendQueryParameter("out_trade_no", submitResult.parent_tml_num_id != null ? submitResult.parent_tml_num_id : submitResult.tml_num_id).appendQueryParameter("total_fee", String.valueOf(submitResult.need_pay_amount)).build();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = uri.toString();
        req.miniprogramType = NetworkConfig.getMiniProgramType();
        WxUnionPay.Config.checkSignature = false;
        WxUnionPay.init(mContext, "YOUR_WX_APP_ID", Wxpay.Config.checkSignature);
        WxUnionPay wxUnionPay = WxUnionPay.getInstance(mContext);
        // Success and failure both clear isPaying and run the status check, since only the
        // server's answer marks the order paid.
        wxUnionPay.setPayListener(new WxUnionPay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                isPaying = false;
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                String extData = launchMiniProgramResp.extMsg;
                Log.e("licc", "extraData=" + extData);
                boolean isError = false;
                if (extData.contains("1")) {
                    isError = true;
                } else {
                    isError = false;
                }
                // extMsg is inspected but the server status check alone decides the toast.
                paySuccessResult(submitResult.tml_num_id);
                dismiss();
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                Log.e("lcc", "onPayFailure");
                isPaying = false;
                // A failed launch still checks status, so a payment completed despite the failure
                // is reported as paid.
                paySuccessResult(submitResult.tml_num_id);
                dismiss();
            }
        });
        wxUnionPay.pay(req);
    }


    /**
     * Asks the server whether the given order is paid; every path through the payment methods that
     * reaches an SDK result or a zero amount ends here.
     */
    private void paySuccessResult(String obId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("order_id", obId);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }
        // A failed status request is silent, so the sheet stays as it was.
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.checkStatus", jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", "checkPay==" + data);
                // mContext is only set by showFragment, so without it there is nowhere to show a
                // toast and the result is ignored.
                if (mContext == null) return;
                try {
                    CfDetailInfo cfDetailInfo = new Gson().fromJson(data, CfDetailInfo.class);
                    // Both code 0 and paid 1 are needed for success; the refresh is delayed 1.5
                    // seconds on the main thread and then calls mListener.onRefresh().
                    if (cfDetailInfo != null && cfDetailInfo.code == 0 && cfDetailInfo.paid == 1) {
                        //支付成功
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            mListener.onRefresh();
                        }, 1500);
                        BLToast.showToast(mContext, "支付成功");
                    } else {
                        BLToast.showToast(mContext, "支付失败");
                    }
                    // The sheet closes whether or not the order is paid.
                    dismiss();
                } catch (Exception e) {
                    // A malformed response is only logged; no toast is shown and the sheet stays
                    // open.
                    android.util.Log.e("lcc", "paySuccessResult parse error", e);
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }
}
