/*
 * Runs the gift-card purchase dialog. The user picks a quantity from up to ten preset buttons,
 * picks a store, and taps buy, which calls joinGroup on the activity-scoped GiftCardHomeViewModel
 * with that quantity and store id. Each reply comes back through the model's pay-result LiveData.
 * Its observer either opens a pay-mode picker, reloads activity data, or hands a pre-payment reply
 * to returnSubmitPrePayment. From there the flow branches into a WeChat mini program launch, a
 * union app payment or a UnifyPay request, and each success ends in goResultActivity. The fields
 * select, price, mSubUnitNumId and mSubUnitName are shared by the buy tap, the displayed total and
 * the result screen.
 */
package com.draterio.app.giftcard.view;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.activity.GiftCardHomeActivity;
import com.draterio.app.giftcard.activity.GiftCardPayResultActivity;
import com.draterio.app.giftcard.entity.GroupItem;
import com.draterio.app.giftcard.entity.PayResult;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.giftcard.util.GiftCardUtil;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;

import org.json.JSONObject;

public class BuyDialog extends DialogFragment {
    /**
     * Holds the ten quantity buttons in order, filled once by initRv. Index i stands for i + 1
     * cards, and both initRv and refresh loop over exactly ten entries.
     */
    ArrayList<TextView> tvList = new ArrayList<>();
    private TextView tv_money;
    /**
     * Number of quantity buttons shown, read from the arguments. Buttons at index max and above
     * are hidden, so 0 hides all of them and any value above ten shows all ten.
     */
    private int max;
    /**
     * Zero-based index of the chosen button. The quantity ordered, charged and passed to the
     * result screen is select + 1, and it starts at 0 (one card) until a button is tapped.
     */
    private int select;
    /**
     * Unit price from the arguments; every total is price times (select + 1).
     */
    private double price;
    GiftCardHomeViewModel viewModel;
    TextView storeName;
    /**
     * Store name and id used for the order. They are set by the store-data observer and replaced
     * whenever the store picker returns success.
     */
    String mSubUnitName;
    String mSubUnitNumId;
    private LoadingProgressDialog mLoading;
    private TextView tv_buy_now;
    private TextView tv_my_card_bag;
    private String activityCode;
    private GroupItem mGroupItem;
    private TextView tv_store;


    public GiftCardHomeViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Packs the arguments that onCreateView reads back into the fields.
     */
    public static BuyDialog newInstance(int max, String activityCode, double price, boolean showGift, GroupItem groupItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("max", max);
        bundle.putString("activityCode", activityCode);
        bundle.putDouble("price", price);
        bundle.putSerializable("groupItem", groupItem);
        BuyDialog fragment = new BuyDialog();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same bundle without the groupItem entry, so getSerializable returns null and mGroupItem
     * stays null for dialogs built here.
     */
    public static BuyDialog newInstance(int max, String activityCode, double price, boolean showGift) {
        Bundle bundle = new Bundle();
        bundle.putInt("max", max);
        bundle.putString("activityCode", activityCode);
        bundle.putDouble("price", price);
        BuyDialog fragment = new BuyDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero ColorDrawable makes the window background fully transparent, so only the layout's
        // own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activityCode = getArguments().getString("activityCode");
        View view = inflater.inflate(R.layout.buy_dialog, container, false);
        max = getArguments().getInt("max");
        price = getArguments().getDouble("price");
        mGroupItem = (GroupItem) getArguments().getSerializable("groupItem");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the host activity, so this model instance is shared with the
        // activity and any fragment that uses the same scope. reset() runs before this dialog's
        // activity code is applied.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory());
        viewModel = viewModelProvider.get(GiftCardHomeViewModel.class);
        viewModel.reset();
        viewModel.setActivityCode(activityCode);

        if (mLoading == null) {
            // Created once per dialog instance and afterwards only toggled through showLoading;
            // the text reads "Loading...".
            mLoading = LoadingProgressDialog.createDialog(getActivity(), "加载中...");
        }
        storeName = view.findViewById(R.id.tv_store_name);
        tv_buy_now = view.findViewById(R.id.tv_buy_now);
        tv_store = view.findViewById(R.id.tv_store);
        tv_my_card_bag = view.findViewById(R.id.tv_my_card_bag);
        tv_my_card_bag.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_my_card_bag.getPaint().setAntiAlias(true);//抗锯齿
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        tv_my_card_bag.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            GiftCardUtil.toMineGiftActivity(getContext(), activityCode);
        });
        // initRv relies on max and price, which onCreateView has already read from the arguments.
        initRv(view);
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting the pay result to null first fires the observer with null, which returns
                // at once, so an earlier attempt's result is replaced before the new request. The
                // quantity sent is select + 1, e.g. index 2 orders 3 cards.
                showLoading(true);
                viewModel.getPayResultData().setValue(null);
                viewModel.joinGroup("", select+1, mSubUnitNumId);
            }
        });

        // Opens the store selection screen through the CC component bus, passing the current store
        // id. On success both name and id are replaced and shown; a failed or cancelled result
        // keeps the current store. The tv_store tap below does the same.
        storeName.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            CC.obtainBuilder("storeInfoComponent")
                    .setContext(getActivity())
                    .setActionName("storeInfoActivity")
                    .addParam("selectStore", mSubUnitNumId)
                    .addParam("result", true)
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                mSubUnitName = (String) result.getDataMap().get("sub_unit_name");
                                mSubUnitNumId = (String) result.getDataMap().get("sub_unit_num_id");
                                storeName.setText(mSubUnitName);
                            }
                        }
                    });
        });
        tv_store.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            CC.obtainBuilder("storeInfoComponent")
                    .setContext(getActivity())
                    .setActionName("storeInfoActivity")
                    .addParam("selectStore", mSubUnitNumId)
                    .addParam("result", true)
                    .build()
                    .callAsyncCallbackOnMainThread((cc, result) -> {
                        if (result.isSuccess()) {
                            mSubUnitName = (String) result.getDataMap().get("sub_unit_name");
                            mSubUnitNumId = (String) result.getDataMap().get("sub_unit_num_id");
                            storeName.setText(mSubUnitName);
                        }
                    });
        });
        // Shows the info popup through the child fragment manager, which ties it to this dialog's
        // lifecycle. VdsAgent is told of the same show call.
        view.findViewById(R.id.tv_gift_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                GiftCardInfoDialog giftCardInfoDialog = GiftCardInfoDialog.newInstance();
                FragmentManager childFragmentManager = getChildFragmentManager();
                giftCardInfoDialog.show(childFragmentManager,"giftInfo");
                VdsAgent.showDialogFragment(giftCardInfoDialog, childFragmentManager, "giftInfo");
            }
        });

        viewModel.initLocation(getActivity());
        viewModel.getStoreData().observe(getViewLifecycleOwner(), rsp -> {
            // Only the first store in the list is considered. No list, an empty list, a first
            // store with no distance, or a distance above 2000 all fall back to a fixed online
            // store name and id. For example, distance "1500" keeps the first store, while "2500"
            // or "" uses the fallback. getViewLifecycleOwner stops these updates once the view is
            // destroyed.
            if (rsp == null || rsp.getList() == null || rsp.getList().size() == 0) {
                mSubUnitName = "酷乐潮玩线上店";
                mSubUnitNumId = "200002";
                storeName.setText("酷乐潮玩线上店");
                return;
            }
            StoreInfoEntity storeInfoEntity = rsp.getList().get(0);
            if (TextUtils.isEmpty(storeInfoEntity.getDistance())) {
                mSubUnitName = "酷乐潮玩线上店";
                mSubUnitNumId = "200002";
                storeName.setText("酷乐潮玩线上店");
            } else if (Integer.parseInt(storeInfoEntity.getDistance()) > 2000) {
                mSubUnitName = "酷乐潮玩线上店";
                mSubUnitNumId = "200002";
                storeName.setText("酷乐潮玩线上店");
            } else {
                mSubUnitName = storeInfoEntity.getSub_unit_name();
                mSubUnitNumId = storeInfoEntity.getSub_unit_num_id();
                storeName.setText(mSubUnitName);
            }
        });
        // Observed with the fragment itself as owner. A result with success set is treated as a
        // pre-payment reply. Otherwise code 1 opens the pay-mode picker with the total, e.g. price
        // 19.9 and select 2 give 59.7 before formatting. Codes 20000004 and -1 reload activity
        // data and info and show the server text. Any other code shows a payment-failed toast.
        // Every branch hides the loading dialog first.
        viewModel.getPayResultData().observe(this, new Observer<PayResult>() {
            @Override
            public void onChanged(PayResult result) {
                if (result == null) {
                    return;
                }
                if (result.success) {
                    showLoading(false);
                    //提交预下单
                    returnSubmitPrePayment(result);
                } else {
                    if (result.code == 1) {
                        showLoading(false);
                        TpPayModeHelper.queryAndShow(getActivity(), LwToolUtil.colverPrices(price * (select + 1)), new TpPayModeHelper.OnPayModeSelectedListener() {
                            @Override
                            public void onPayModeSelected(final TpPayTypeBean payType, final String amount) {
                                // The picker's amount argument goes into toPay's tp_channel
                                // parameter.
                                toPay(result.orderId, result.payAmount, payType, amount);
                                showLoading(false);
                            }
                        });
                    } else if (result.code == 20000004) {
                        showLoading(false);
                        viewModel.loadActivityData();
                        viewModel.loadActivityInfo();
                        BLToast.showToast(getContext(), result.result);
                    }    else if (result.code == -1) {
                        showLoading(false);
                        viewModel.loadActivityData();
                        viewModel.loadActivityInfo();
                        BLToast.showToast(getContext(), result.result);
                    } else {
                        showLoading(false);
                        BLToast.showToast(getContext(), "支付失败");
                    }
                }
            }
        });

    }

    /**
     * Binds the fixed buttons tv1 to tv10 and labels them from 1 to 10 cards. Each tap stores its
     * index in select and calls refresh. The money text starts at the single price. No button gets
     * a selected background until the first tap, because only refresh sets backgrounds.
     */
    private void initRv(View view) {
        tvList.add((TextView) view.findViewById(R.id.tv1));
        tvList.add((TextView) view.findViewById(R.id.tv2));
        tvList.add((TextView) view.findViewById(R.id.tv3));
        tvList.add((TextView) view.findViewById(R.id.tv4));
        tvList.add((TextView) view.findViewById(R.id.tv5));
        tvList.add((TextView) view.findViewById(R.id.tv6));
        tvList.add((TextView) view.findViewById(R.id.tv7));
        tvList.add((TextView) view.findViewById(R.id.tv8));
        tvList.add((TextView) view.findViewById(R.id.tv9));
        tvList.add((TextView) view.findViewById(R.id.tv10));
        tv_money = view.findViewById(R.id.tv_money);
        tv_money.setText(LwToolUtil.colverPrices(price));
        for (int i = 0; i < 10; i++) {
            TextView tv = tvList.get(i);
            if (i < max) {
                tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);
            }
            tv.setGravity(Gravity.CENTER);
            final int finalI = i;
            tv.setOnClickListener(view1 -> {
                VdsAgent.lambdaOnClick(view1);
                select = finalI;
                refresh();
            });
            tv.setText((i + 1) + "张");
        }
    }

    /**
     * Recomputes the total from select and restyles only the visible buttons: the chosen one gets
     * the selected background and the rest the unselected one. Hidden buttons are left untouched.
     */
    private void refresh() {
        tv_money.setText(LwToolUtil.colverPrices(price * (select + 1)));
        for (int i = 0; i < 10; i++) {
            TextView tv = tvList.get(i);
            if (i < max) {
                if (select == i) {
                    tv.setBackgroundResource(R.mipmap.icon_select);
                } else {
                    tv.setBackgroundResource(R.mipmap.icon_no_select);
                }
            }
        }
    }

    /**
     * Sets the window to 95% of screen width, e.g. 1080 px becomes 1026 px, with wrap-content
     * height. The attributes are applied before super.onStart shows the dialog.
     */
    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        int width = ScreenUtil.getScreenWidth(getActivity());
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * Chooses between the WeChat mini program and server pre-payment. WeChat is used when the pay
     * type's channel equals TP_CHANNEL_WECHAT or tp_channel equals TP_WX_TYPE. Anything else goes
     * to submitPrePayment, whose reply returns through the pay-result observer. The pay type is
     * sent as a string and falls back to "30" when payType is null or its pay_type is 0, e.g.
     * pay_type 12 sends "12".
     */
    public void toPay(String order_id, String payAmount, TpPayTypeBean payType, String tp_channel) {
        //根据支付渠道跳转
        String channelStr = "";
        if (payType != null) {
            channelStr = payType.channel;
        }
        String payTypeStr = "";
        if (payType != null && payType.pay_type != 0) {
            payTypeStr = String.valueOf(payType.pay_type);
        } else {
            payTypeStr = "30";
        }
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channelStr) || TextUtils.equals(TpConstant.TP_WX_TYPE, tp_channel)){
            payWx(order_id, payAmount);
        }else {
            //预下单
            viewModel.submitPrePayment(order_id, payAmount, tp_channel, payTypeStr);
        }
    }
    /**
     * Parses the reply's result string as a TPayAliResult, and only code 0 continues. Otherwise it
     * shows the reply's message, or a payment-failed toast when parsing gave null. With code 0, an
     * order that needs no payment only gets a success toast. A union pay type passes the parsed tn
     * to payUnionTn. Any other type serializes pay_response.object for payUnionAli.
     */
    public void returnSubmitPrePayment(PayResult payResult) {
        showLoading(false);
        TPayAliResult tPayAliResult = new Gson().fromJson(payResult.result, TPayAliResult.class);
        if (tPayAliResult != null && tPayAliResult.code == 0){
            //不需要支付成功
            if (!payResult.needPay()) {
                BLToast.showToast(getActivity(), "支付成功");
            }
            //需要跳银联去支付
            else if (TextUtils.equals(TpConstant.TP_UNION_TYPE, payResult.payType)) {
                // An empty tn, from a missing pre_pay_no, bad JSON or no tn field, stops here with
                // the server message or a pre-payment-failed toast.
                String payData = parseUnionTn(tPayAliResult.pre_pay_no);
                if (TextUtils.isEmpty(payData)){
                    BLToast.showToast(getActivity(), TextUtils.isEmpty(tPayAliResult.message) ? "预支付失败" : tPayAliResult.message);
                    return;
                }
                payUnionTn(payData, payResult.orderId);
            } else {
                if(tPayAliResult.pay_response == null){
                    BLToast.showToast(getActivity(), tPayAliResult.message);
                    return;
                }
                String payData = new Gson().toJson(tPayAliResult.pay_response.object);
                payUnionAli(payData,payResult.orderId);
            }
        }else {
            BLToast.showToast(getActivity(), tPayAliResult != null ? tPayAliResult.message : "支付失败");
        }
    }



    /**
     * Opens the pay result screen with the order id, activity code, quantity select + 1 and store
     * name. dismiss is wrapped because a DialogFragment dismiss throws once its state is saved.
     * The host activity is then finished unless it is GiftCardHomeActivity, so any other entry
     * screen closes behind the result.
     */
    private void goResultActivity(String orderId) {
        Intent intent = new Intent(getActivity(), GiftCardPayResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("activityCode", viewModel.getActivityCode());
        intent.putExtra("num", select+1);
        intent.putExtra("storeName", mSubUnitName);
        startActivity(intent);
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (! (getActivity() instanceof GiftCardHomeActivity) ) {
            getActivity().finish();
        }
    }



    /**
     * 支付宝 Qt 支付
     */
    private void payUnionAli(String payData, String order_id) {
        // Sends the serialized pay_response to UnifyPayPlugin with channel "04". The listener is
        // set on the shared instance before the request. Result code "0000" leads to the result
        // screen; any other code shows a failure toast.
        final UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";
        request.payData = payData;
        UnifyPayPlugin shared = UnifyPayPlugin.getInstance(getActivity());
        shared.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                mLoading.cancel();
                if(TextUtils.equals(resultCode,"0000")){//支付成功
                    goResultActivity(order_id);
                }else {
                    BLToast.showToast(getActivity(), "支付失败");
                }
            }
        });
        shared.sendPayRequest(request);
    }

    /**
     * Needs a live activity and the union payment app installed; otherwise it only shows a toast.
     * The bridge activity is started with mode "00". "success" leads to the result screen,
     * "cancel" to a cancel toast, and any other string to a failure toast plus the failure screen.
     */
    private void payUnionTn(String payData, String orderId) {
        FragmentActivity context = getActivity();
        if(context == null){
            BLToast.showToast(getContext(), "支付失败");
            return;
        }
        boolean installed = UnionPayUtils.isAppInstalled(context, TpConstant.TP_UNION_APP_PACKAGE);
        if (!installed) {
            BLToast.showToast(getContext(), "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        TpUnionPayBridgeActivity.startPay(context, payData, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
            @Override
            public void onPayResult(String result) {
                if ("success".equals(result)) {
                    // result 是成功的
                    goResultActivity(orderId);
                } else if("cancel".equals(result)) {
                    BLToast.showToast(getContext(), "已取消本次支付");
                } else {
                    BLToast.showToast(getContext(), "支付失败");
                    goPayFailureResultActivity();
                }
            }
        });
    }

    /**
     * Reads the tn field from the pre_pay_no JSON, e.g. {"tn":"abc"} gives "abc". Null or empty
     * input, bad JSON or a missing tn all give "".
     */
    private String parseUnionTn(String preTn) {
        if (TextUtils.isEmpty(preTn)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(preTn);
            return jsonObject.optString("tn", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores is_pay = 1 in the wx_callback preferences before leaving the app. It then launches a
     * mini program page whose path carries the order id and amount, e.g. order A1 and amount 9.90
     * give pagesOther/payStatus/index?out_trade_no=A1&total_fee=9.90. The listener set on the
     * shared WxUnionPay instance decides the outcome.
     */
    private void payWx(String order_id, String payAmount) {
        SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "wx_callback", "is_pay", "1");
        Uri.Builder builder = Uri.parse("pagesOther/payStatus/index")
                .buildUpon();
        Uri uri = builder.appendQueryParameter("out_trade_no", order_id)
                .appendQueryParameter("total_fee", payAmount)
                .build();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName= "YOUR_MINI_PROGRAM_ID";
        req.path=uri.toString();
        req.miniprogramType= NetworkConfig.getMiniProgramType();
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(getActivity(), "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature);
        WxUnionPay wxPay = WxUnionPay.getInstance(getActivity());
        wxPay.setPayListener(new WxUnionPay.PayListener() {
            @Override
            public void onPaySuccess(BaseResp resp) {
                Log.e("lcc","支付成功");
                showLoading(false);
                WXLaunchMiniProgram.Resp mResp = ((WXLaunchMiniProgram.Resp)resp);
                // The mini program's extMsg carries the outcome: any extMsg containing "1" counts
                // as paid, and everything else goes to the failure screen.
                if (mResp.extMsg.contains("1")) {
                    goResultActivity(order_id);
                    //跳转支付成功界面
                    Log.e("lcc","支付成功");
                } else {
                    goPayFailureResultActivity();
                    BLToast.showToast(getActivity(), "支付失败");
                }
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                Log.e("lcc","onPayFailure");
                showLoading(false);
                BLToast.showToast(getActivity(), "支付失败");
                goPayFailureResultActivity();
            }
        });
        wxPay.pay(req);
    }

    /**
     * Does nothing if the loading dialog was never created. Show and cancel are skipped when it is
     * already in that state, so repeated calls are harmless.
     */
    private void showLoading(boolean isShow) {
        if (mLoading == null) {
            return;
        }
        if (isShow) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }

    }

    /**
     * Opens the payment result screen with no extras; both the union and WeChat paths use it for
     * failures.
     */
    private void goPayFailureResultActivity() {
        Intent intent = new Intent(getActivity(), WXPayResultTActivity.class);
        startActivity(intent);
    }


}
