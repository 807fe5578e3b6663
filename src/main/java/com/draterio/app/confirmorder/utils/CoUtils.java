/*
 * Static helpers for the order-confirmation module. Most of them take a JSON string, given
 * directly or read from the "param" item of a cc call, and start the matching confirm-order,
 * integral-order, goods, coupons or cart screen with that string as the "param" extra. The
 * pay-result openers instead pack their arguments into a CfPayPrmInfo. Overloads that take a cc
 * argument adjust or check the JSON and then delegate to their Context overloads. Every Intent
 * built here gets FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Beside navigation
 * the class merges coupon groups, builds dialogs, sets status-bar colours, hides the keyboard,
 * formats amounts, checks phone numbers and flattens a JSON reply into a map, and it keeps no
 * state of its own.
 */
package com.draterio.app.confirmorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CfPayPrmInfo;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoCouponListBean;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoCouponsParam;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.coupons.ConfirmCouponsActivity;
import com.draterio.app.confirmorder.goods.ConfirmGoodsActivity;
import com.draterio.app.confirmorder.order.ConfirmOrderActivity;
import com.draterio.app.confirmorder.order.IntegralConfirmOrderActivity;
import com.draterio.app.confirmorder.payresult.CoPayResultActivity;
import com.draterio.app.confirmorder.pop.ConfirmOrderBottomFragment;
import com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.track.TraceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoUtils {

    /**
     * 跳转确认订单
     * @param cc
     */
    public static void openConfirmOrder(CC cc){
        // An empty or missing "param" item ends the call without opening anything.
        String result = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(result)){
            return;
        }

        try {
            // A malformed string raises JSONException, which is caught below, so no screen opens
            // in that case.
            JSONObject object = new JSONObject(result);

            // The order kind follows from which key is present. sequence_number wins even when
            // item_num_id is also there and marks a "shop" order. item_num_id alone marks an
            // "ordinary" order and copies groupCode and midBoxCode from the call. With neither key
            // the JSON is forwarded unchanged.
            if(object.has("sequence_number")){
                object.put("mGoodsType","shop");
            }else if(object.has("item_num_id")){
                object.put("mGoodsType","ordinary");
                // org.json drops a key whose put value is null, so a call without groupCode or
                // midBoxCode leaves those keys out instead of storing null.
                object.put("groupCode",cc.getParamItem("groupCode"));
                object.put("midBoxCode",cc.getParamItem("midBoxCode"));
            }

            openConfirmOrder(cc.getContext(),object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转确认订单
     * @param context
     * @param result
     */
    public static void openConfirmOrder(Context context, String result){
        // The JSON text travels unchanged as the "param" extra.
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK on Android; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",result);
        context.startActivity(intent);
    }

    /**
     * 加载确认订单fragment
     * @param cc
     */
    public static void openBottomConfirmOrder(CC cc){
        String result = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(result)){
            return;
        }
        // Unlike openConfirmOrder there is no "shop" branch: only item_num_id triggers the
        // ordinary marking, and any other JSON passes through as parsed.
        JSONObject parransObject = null;
        try {
            parransObject = new JSONObject(result);
            if(parransObject.has("item_num_id")){
                parransObject.put("mGoodsType", "ordinary");
                parransObject.put("groupCode",cc.getParamItem("groupCode"));
                parransObject.put("midBoxCode",cc.getParamItem("midBoxCode"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing failed the object stays null, and the fragment receives an empty string
        // rather than the raw input.
        String confirmString = parransObject == null ? "" : parransObject.toString();
        // The call's context must be an AppCompatActivity, because the cast is what reaches the
        // support fragment manager that holds the bottom fragment.
        FragmentManager fragmentManager = ((AppCompatActivity) cc.getContext()).getSupportFragmentManager();
        // An existing fragment under this tag is reused, so repeated calls show the same instance
        // with fresh data instead of creating another; showFragment receives the string even when
        // the instance was just built with it.
        ConfirmOrderBottomFragment fragment = (ConfirmOrderBottomFragment) fragmentManager.findFragmentByTag("ConfirmOrderBottomFragment");
        if (null==fragment) {
            fragment = ConfirmOrderBottomFragment.newInstance(confirmString);
        }
        fragment.showFragment(cc.getContext(),fragmentManager, confirmString);
    }

    /**
     * 优价拼团跳转订单页面
     * @param cc
     */
    public static void openGroupOrderAvy(CC cc){
        String result = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(result)){
            return;
        }
        // Delegates only after the empty check, so the Context overload never sees an empty param
        // on this path.
        openGroupOrderAvy(cc.getContext(),result);
    }

    public static void openGroupOrderAvy(Context context,String result){
    }

    /**
     * 跳转积分订单确认页面
     * @param context
     * @param result
     */
    public static void openIntegralOrderAvy(Context context,String result){
        // Here the Context overload itself rejects empty input, unlike openConfirmOrder and
        // openGoodsActivity, which forward whatever they get.
        if(TextUtils.isEmpty(result)){
            return;
        }
        Intent intent = new Intent(context, IntegralConfirmOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",result);
        context.startActivity(intent);
    }

    public static void openGoodsActivity(Context context,String result){
        Intent intent = new Intent(context, ConfirmGoodsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",result);
        context.startActivity(intent);
    }

    public static void openCouponsActivity(CC cc){
        String result = (String) cc.getParamItem("param");
        if(TextUtils.isEmpty(result))  return;
        // Round-trips through Gson so the caller's call id can be stored in mCallId and serialised
        // back into the JSON that the coupons screen receives. Fields not declared on
        // CoCouponsParam do not survive this round trip.
        CoCouponsParam mParam = new Gson().fromJson(result,CoCouponsParam.class);
        if(mParam != null){
            mParam.mCallId = cc.getCallId();
        }
        // If Gson returned null, toJson writes the text "null", and the screen still opens with
        // it.
        openCouponsActivity(cc.getContext(),new Gson().toJson(mParam));
    }

    public static void openCouponsActivity(Context context,String result){
        Intent intent = new Intent(context, ConfirmCouponsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",result);
        context.startActivity(intent);
    }

    /**
     * 打开支付结果页
     * @param context
     * @param payType
     * @param tml_num_id
     * @param gBuyId
     * @param traceSuccessJson
     * @param traceFaidJson
     * @param isStore  是否门店自提
     */
    public static void openPayResultActivity(Context context, int shop_flag, String payType, String tml_num_id, String gBuyId, TraceModel.Ordersuccess traceSuccessJson, TraceModel.Orderfail traceFaidJson, boolean isStore){
        // Packs the arguments into one CfPayPrmInfo; no item-id list is passed, so go receives
        // null for it.
        CfPayPrmInfo mPrmInfo = new CfPayPrmInfo();
        mPrmInfo.mPayType = payType;
        mPrmInfo.mTmlNumId = tml_num_id;
        mPrmInfo.gBuyId = gBuyId;
        mPrmInfo.isStore = isStore;
        mPrmInfo.traceSuccessJson = traceSuccessJson;
        mPrmInfo.traceFaidJson = traceFaidJson;
        mPrmInfo.shop_flag = shop_flag;
        CoPayResultActivity.go(context,null,mPrmInfo);
    }

    /**
     * 打开支付结果页
     * @param context
     * @param payType
     * @param tml_num_id
     * @param mResultType
     * @param activation_code
     */
    public static void openPayResultActivity(Context context,String payType,String tml_num_id,String mResultType,String activation_code){
        // Both payType and tml_num_id must be non-empty, otherwise nothing opens.
        if(!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(tml_num_id)){
            CfPayPrmInfo mPrmInfo = new CfPayPrmInfo();
            mPrmInfo.mPayType = payType;
            mPrmInfo.mTmlNumId = tml_num_id;
            // result_type is set only when a value is given. Integer.valueOf throws
            // NumberFormatException for non-numeric text: "2" becomes 2, but "ok" fails.
            if(mResultType != null)
                mPrmInfo.result_type = Integer.valueOf(mResultType);
            mPrmInfo.mActivationCode = activation_code;
            CoPayResultActivity.go(context,null,mPrmInfo);
        }
    }

    /**
     * 普通订单支付结果页
     * @param context
     * @param shop_flag
     * @param tml_num_id
     */
    public static void openPayResultOrdinary(Context context, int shop_flag, String tml_num_id, List<CoCartBean> carts, boolean isReceive, boolean isGift,String remark){
        // Collects every cart's item_num_id as text, in cart order, and passes the list alongside
        // the info; only the first cart is kept as coCartBean. For carts with ids 101 and 205,
        // mItem is ["101", "205"] and coCartBean is the 101 cart.
        ArrayList<String> mItem = new ArrayList<>();

        CfPayPrmInfo mPrmInfo = new CfPayPrmInfo();
        // Null or empty carts leave mItem empty and coCartBean unset.
        if(carts != null && carts.size() > 0) {
            mPrmInfo.coCartBean = carts.get(0);
            for (int i = 0; i < carts.size(); i++) {
                mItem.add(String.valueOf(carts.get(i).item_num_id));
            }
        }
        // This path always fixes the pay type to "ordinaryOrder" and gBuyId to an empty string.
        mPrmInfo.mPayType = "ordinaryOrder";
        mPrmInfo.mTmlNumId = tml_num_id;
        mPrmInfo.gBuyId = "";
        mPrmInfo.isGift = isGift;
        mPrmInfo.memoMessage = remark;
        mPrmInfo.shop_flag = shop_flag;
        CoPayResultActivity.go(context,mItem,mPrmInfo);
    }

    /**
     * 计算价格
     * @param price
     * @return
     */
    public static String colverPrices(double price){
        return LwToolUtil.colverPrices(price);
    }

    /**
     * Merges the usable discount coupons ahead of the usable cash coupons into a new list,
     * skipping null or empty groups. couponListBean itself must not be null, since its fields are
     * read directly.
     */
    public static List<CoCouponsBean> getCoupons(CoCouponListBean couponListBean){
        List<CoCouponsBean> couponsBeans = new ArrayList<>();

        if(couponListBean.able_discount_coupons != null && couponListBean.able_discount_coupons.size() != 0)
            couponsBeans.addAll(couponListBean.able_discount_coupons);

        if(couponListBean.able_cash_coupons != null && couponListBean.able_cash_coupons.size() != 0)
            couponsBeans.addAll(couponListBean.able_cash_coupons);

        return couponsBeans;
    }

    /**
     * Null-tolerant counterpart of getCoupons that returns only the hour-freight coupons. It
     * returns an empty list when the bean or that group is missing, typed as a raw List.
     */
    public static List getHourCoupons(CoCouponListBean couponListBean){
        List<CoCouponsBean> couponsBeans = new ArrayList<>();

        if(couponListBean != null){
            if(couponListBean.able_hour_freight_coupons != null && couponListBean.able_hour_freight_coupons.size() != 0)
                couponsBeans.addAll(couponListBean.able_hour_freight_coupons);
        }

        return couponsBeans;
    }

    /**
     * Builds the request array for one chosen coupon: a single object holding activityid as text
     * under ticket_id and qbarcode under coupon_no. A null coupon yields an empty array rather
     * than null, so callers can always serialise the result.
     */
    public static JSONArray getDisCoupons(CoCouponsBean payTypeBean){
        JSONArray array = new JSONArray();
        if (payTypeBean == null) return array;

        try {
            JSONObject payTypeObj = new JSONObject();
            payTypeObj.put("ticket_id", String.valueOf(payTypeBean.activityid));
            payTypeObj.put("coupon_no", payTypeBean.qbarcode);
            array.put(payTypeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Shows the co_tips_view layout in a dialog that its im_delete image dismisses. The height of
     * 220, margin of 55 and setOutCancel(false) are the same as in startLackingDialog.
     */
    public static void startTipsDialog(FragmentActivity activity){
        NiceDialog.init()
                .setLayoutId(R.layout.co_tips_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        ImageView img_delete = holder.getView(R.id.im_delete);
                        img_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHeight(220)
                .setMargin(55)
                .setOutCancel(false)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Same dialog setup as startTipsDialog, but with co_lacking_view and a message that appends
     * integral verbatim, so a null integral shows as the text null.
     */
    public static void startLackingDialog(FragmentActivity activity, final String integral){
        NiceDialog.init()
                .setLayoutId(R.layout.co_lacking_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_integral, "余额不足,账户积分" + integral);
                        ImageView img_delete = holder.getView(R.id.im_delete);
                        img_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHeight(220)
                .setMargin(55)
                .setOutCancel(false)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * colorId is a colour resource id, resolved to a colour value before it is handed over. This
     * variant uses setColorNoTranslucent, while the setStatusBar overloads use setTranslateColor
     * with 0 as the last argument.
     */
    public static void setStatusBarColor(Activity activity,int colorId){
        LwStatusBarUtil.setColorNoTranslucent(activity,ContextCompat.getColor(activity,colorId));
    }

    /**
     * Defaults to the co_FFFFFF colour resource.
     */
    public static void setStatusBar(Activity activity){
        setStatusBar(activity,R.color.co_FFFFFF);
    }

    /**
     * Same path as setStatusBar, with the co_FFE100 colour resource.
     */
    public static void setCoStatusBar(Activity activity){
        setStatusBar(activity,R.color.co_FFE100);
    }

    public static void setStatusBar(Activity activity,int colorId){
        LwStatusBarUtil.setTranslateColor(activity,ContextCompat.getColor(activity,colorId),0);
    }

    /**
     * 跳转到购物车界面
     */
    public static void openSoppingCart(CC cc){
        // Login is checked first: a logged-out user is sent to the login screen, and the cart does
        // not open.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(cc.getContext());
            return;
        }
        Context context = cc.getContext();
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uses callAsync to send the cart data and isShoppingGoods set to true to the giftComponent
     * action EnterGreetingCard; no result is handled here.
     */
    public static void openGreetingCard(Context context, String shopCartData){
        CC.obtainBuilder("giftComponent")
                .setActionName("EnterGreetingCard")
                .setContext(context)
                .addParam("data", shopCartData)
                .addParam("isShoppingGoods",true)
                .build()
                .callAsync();
    }

    /**
     * 适合商品，打开推荐商品列表, 预约转接页面
     * @param context
     * @param reservedNo
     * @param couponName
     */
    public static void openPromSuitableGood(Context context, Long reservedNo, String couponName){
        // A null reservedNo ends the call. Otherwise reservedNo is sent as a decimal string, and
        // levelDescription is added only when couponName is non-empty.
        if(null==reservedNo){
            return;
        }
        JSONObject jsParams = new JSONObject();
        try {
            jsParams.put("reservedNo", String.valueOf(reservedNo));

            if(!TextUtils.isEmpty(couponName)){
                jsParams.put("levelDescription", couponName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses call() rather than the callAsync() used by openGreetingCard.
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(context)
                .setActionName("promSuitableGood")
                .addParam("param", jsParams.toString())
                .build()
                .call();
    }

    /**
     * 隐藏输入法
     * @param activity
     */
    public static void hideSoftInput(Activity activity){
        // getSystemService may return null, in which case there is nothing to hide.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return;
        }
        View localView = activity.getCurrentFocus();
        // With no focused view, a new View stands in so the call still has a view to ask. That
        // view is not attached to a window, so the token it passes is null.
        if (localView == null){
            localView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * Rounds to two decimals, then drops the fraction when the rounded value is whole. So 3.0
     * gives "3", 2.5 gives "2.50", and 1.999 rounds to 2.00 and gives "2".
     */
    public static String doubleTrans(double d){
        double v = Double.parseDouble(String.format("%.2f", d));
        if(Math.round(v)-v==0){
            return String.valueOf((long)v);
        }
        return String.valueOf(String.format("%.2f", v));
    }

    /**
     * 校验手机号码
     * @param number
     * @return
     */
    public static boolean isMobileNo(String number){
        // number must not be null, because trim runs before the empty check; surrounding spaces
        // are removed before matching.
        number = number.trim();
        if(TextUtils.isEmpty(number)){
            return false;
        }
        // Allows an optional 0, 86 or +86 prefix, then 1, a digit from 3 to 9 and nine more
        // digits, and the whole string must match. So "+8613800000000" passes, while "12800000000"
        // fails on its second digit.
        String moible = "(?:0|86|\\+86)?1[3-9]\\d{9}";
        Pattern p = Pattern.compile(moible);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 关闭软键盘
     * @param activity
     */
    public static void hideSoftWare(Activity activity){
        // Takes the token from the decor view, so unlike hideSoftInput it does not depend on which
        // view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Prefers the shop id carried on coParam. When coParam is null or its shop_id is empty, it
     * falls back to sub_unit_num_id of the HomeLocationShopEntity singleton.
     */
    public static String getNowBuyShopInfo(CoParam coParam){

        if(coParam != null && !TextUtils.isEmpty(coParam.shop_id)){
            return coParam.shop_id;
        }
        return HomeLocationShopEntity.getInstance().sub_unit_num_id;
    }

    /**
     * Flattens the top-level keys of a JSON object into a map of their string forms, with
     * getString turning numbers and nested values into text. An empty object gives an empty map.
     * Any exception, such as a malformed reply, returns null rather than an empty map and is
     * logged only in debug mode.
     */
    public static Map<String,String> parseJsonResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            Map<String, String> result = new HashMap<>();
            Iterator<String> iterator = obj.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    result.put(key, obj.getString(key));
                }
            }
            return result;
        } catch (Exception e) {
            if (Wxpay.DEBUG) {
                Wxpay.log("无法从json中解析统一下单信息：" + e.toString());
            }
            return null;
        }
    }
}
