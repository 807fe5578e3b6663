/*
 * Static helpers for the order module: they open order-related screens and turn order data into
 * button lists, status codes and display text. Each screen opener builds an explicit Intent for
 * one activity, adds a string extra named "param" (plain text or Gson/JSON) and starts it. Some
 * openers take a Context. Others take a CC call, read named params from it and sometimes put its
 * call id into the JSON. The button builders pick button entities by order state, so_sign, type,
 * is_sender and receiver_id, and several of them call isApplyRefund. The class keeps no state, so
 * calls can come in any order.
 */
package com.draterio.app.ordercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.address.OrderWriteActivity;
import com.draterio.app.ordercenter.afterdetail.OrderReturnActivity;
import com.draterio.app.ordercenter.orderlist.OrderAfterSaleActivity;
import com.draterio.app.ordercenter.aftersale.OrderApplyActivity;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderPayType;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderTypeInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.company.OrderCompanyActivity;
import com.draterio.app.ordercenter.company.OrderCompanyParam;
import com.draterio.app.ordercenter.logistics.OrderLogisticsActivity;
import com.draterio.app.ordercenter.orderdetail.OrderDetailsActivity;
import com.draterio.app.ordercenter.orderdetail.floor.orderfoot.OrderFootEntity;
import com.draterio.app.ordercenter.orderdetail.floor.orderitem.OrderItemEntity;
import com.draterio.app.ordercenter.orderlist.OrderCenterActivity;
import com.draterio.app.ordercenter.orderlist.OrderCenterParam;
import com.draterio.app.ordercenter.storedetail.OrderStoreInfoActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckCodeItemActivity;
import com.draterio.app.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Every result depends only on the arguments and on app
 * resources.
 */
public class OrderCenterUtils {

    /**
     * Opens OrderWriteActivity and passes param through unchanged as the "param" extra. A null or
     * empty param returns without starting anything.
     */
    public static void openOrderWrite(Context context, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        Intent intent = new Intent(context, OrderWriteActivity.class);
        // Starting an activity from a non-Activity Context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start. An Activity context starts
        // the page in the caller's own task instead. The other openers repeat this check.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    //跳转提货码页面
    public static void openZitiCheck(CC cc) {
        // The "param" item holds the pick-up code and is cast to String. A value of another type
        // fails with ClassCastException, and an empty or missing one ends the call with no screen.
        String code = (String) cc.getParamItem("param");
        if (TextUtils.isEmpty(code)){
            return;
        }
        Intent intent = new Intent(cc.getContext(), ZitiCheckCodeItemActivity.class);
        intent.putExtra("code", code);
        // Unlike the Context-based openers, this one always adds NEW_TASK, whatever kind of
        // context the CC call carries.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cc.getContext().startActivity(intent);
    }

    //门店信息页面
    public static void openStoreInfo(Context context,String param) {
        // Same pattern as openOrderWrite, but it targets OrderStoreInfoActivity. The raw param
        // string is forwarded as is.
        if (TextUtils.isEmpty(param)){
            return;
        }
        Intent intent = new Intent(context, OrderStoreInfoActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    // 跳转门店信息页面，无订单号时不带参数
    public static void openStoreInfo(CC cc) {
        // Opens the store page in one of two ways. With no order_num_id the Intent has no "param"
        // extra at all. With one, the extra is a one-key JSON object, for example order_num_id
        // "A1" gives {"order_num_id":"A1"}.
        try {
            Context context = cc.getContext();
            String order_num_id = (String) cc.getParamItem("order_num_id");
            // Missing or empty ids take this branch, so the target page must cope with no "param"
            // extra.
            if (TextUtils.isEmpty(order_num_id)){
                Intent intent = new Intent(context, OrderStoreInfoActivity.class);
                if (!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }else {
                JSONObject object = new JSONObject();
                // JSONObject.put declares JSONException, which the surrounding try needs. A
                // failure is only printed, and no page opens.
                object.put("order_num_id", order_num_id);
                Intent intent = new Intent(context, OrderStoreInfoActivity.class);
                if (!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("param", object.toString());
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 跳转OrderApplyActivity
    public static void openOrderApplyActivity(Context context, String param) {

        // Returns early on an empty param, so OrderApplyActivity never starts without a "param"
        // extra from this path.
        if (TextUtils.isEmpty(param)){
            return;
        }
        Intent intent = new Intent(context, OrderApplyActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    //跳转OrderCompanyActivity

    public static void openOrderCompanyActivity(CC cc) {
        // This opener has no required CC params. The page always starts, and its "param" extra
        // holds the Gson form of an OrderCompanyParam.
        Context context = cc.getContext();
        Intent intent = new Intent(context, OrderCompanyActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        OrderCompanyParam orderCompanyParam = new OrderCompanyParam();
        // The CC call id is the only field set here. It travels inside the JSON "param" extra.
        orderCompanyParam.mCallId = cc.getCallId();

        intent.putExtra("param", new Gson().toJson(orderCompanyParam));
        context.startActivity(intent);
    }
    // 跳转OrderCenterActivity
    public static void openOrderCenterList(CC cc) {
        // Reads "pos" and "tabPosition" from the CC call and puts them, with the call id, into an
        // OrderCenterParam. Gson turns that into the "param" extra.
        Context context = cc.getContext();
        Intent intent = new Intent(context, OrderCenterActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        OrderCenterParam orderCenterParam = new OrderCenterParam();
        orderCenterParam.mCallId = cc.getCallId();
        String mPos = cc.getParamItem("pos");
        String tabPosition = cc.getParamItem("tabPosition");
        Log.e("lcc","tabPosition="+tabPosition);
        // Missing or empty values fall back to "0", so the target always gets both fields as
        // non-empty strings. For example, pos absent and tabPosition "2" give mPos "0" and
        // tabPosition "2".
        if(!TextUtils.isEmpty(mPos)) {
            orderCenterParam.mPos = cc.getParamItem("pos");
        }else {
            orderCenterParam.mPos = "0";
        }
        if (!TextUtils.isEmpty(tabPosition)){
            orderCenterParam.tabPosition= tabPosition;
        }else {
            orderCenterParam.tabPosition= "0";
        }
        intent.putExtra("param",new Gson().toJson(orderCenterParam));
        context.startActivity(intent);
    }

    // 售后单列表页面跳转
    public static void openAfterSaleList(Context context) {
        // No extras are passed. This overload and the CC one below start the same activity in the
        // same way.
        Intent intent = new Intent(context, OrderAfterSaleActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 跳转OrderAfterSaleActivity
    public static void openAfterSaleList(CC cc) {
        // The CC variant ignores any params on the call and only uses its context.
        Context context = cc.getContext();
        Intent intent = new Intent(context, OrderAfterSaleActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 跳转OrderDetailsActivity
    public static void openOrderDetailInfo(CC cc) {
        // Picks one of three ways to open OrderDetailsActivity. A non-empty "param" is taken as
        // the order number and wrapped in a new OrderParamBean. Otherwise a "paramBean" JSON
        // string is parsed, stamped with the call id and re-serialised. With neither, the page
        // opens with no extras.
        String param = cc.getParamItem("param");
        String event_id = (String) cc.getParamItem("event_id");
        // "param" takes priority. When both items are present, "paramBean" is never read.
        if (TextUtils.isEmpty(param)){
            String paramBean = (String) cc.getParamItem("paramBean");
            if (!TextUtils.isEmpty(paramBean)){
                Gson gson = new Gson();
                // Gson.fromJson throws JsonSyntaxException on malformed JSON. The call id set next
                // overwrites any CallId value the JSON carried.
                OrderParamBean orderParam = gson.fromJson(paramBean, OrderParamBean.class);
                orderParam.CallId = cc.getCallId();
                Context context = cc.getContext();
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                if (!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("param", gson.toJson(orderParam));
                context.startActivity(intent);
            }else {
                // This fallback starts the detail page with no "param" extra and no call id.
                Intent intent = new Intent(cc.getContext(), OrderDetailsActivity.class);
                if (!(cc.getContext() instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                cc.getContext().startActivity(intent);
            }
        }else {
            Context context = cc.getContext();
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            if (!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only orderNumId and CallId are filled. Every other OrderParamBean field keeps the
            // value the class gives it by default.
            OrderParamBean orderBeans = new OrderParamBean();
            orderBeans.orderNumId = param;
            orderBeans.CallId = cc.getCallId();
            intent.putExtra("param", new Gson().toJson(orderBeans));
            context.startActivity(intent);
        }
    }

    /**
     * Context-based detail opener. It forwards param unchanged and adds the isZiti flag as a
     * boolean extra. An empty param returns without starting anything.
     */
    public static void openOrderInfo(Context context, String param,boolean isZiti) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // isZiti is put before param. Both go on the same Intent, so the target reads them
        // together.
        intent.putExtra("isZiti", isZiti);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    // 跳转退款单
    public static void openOrderReturnInfo(Context context,String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        // Opens OrderReturnActivity with the raw param string. Empty input is a no-op.
        Intent intent = new Intent(context, OrderReturnActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }
    // 跳转物流页面

    public static void openLogisticsInfo(CC cc) {
        // Same as the Context overload below, but the param comes from the CC call.
        String param = cc.getParamItem("param");
        if (TextUtils.isEmpty(param)){
           return;
        }
        // Passes the call's context to the Context overload, which checks for empty param again
        // and decides on NEW_TASK.
        openLogisticsInfo(cc.getContext(), param);
    }

    // 跳转物流页面
    public static void openLogisticsInfo(Context context, String param) {
        if (TextUtils.isEmpty(param)){
            return;
        }
        // Forwards param unchanged as the "param" extra of OrderLogisticsActivity.
        Intent intent = new Intent(context, OrderLogisticsActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * Maps a localised tab title to a status code string. A title missing from the
     * order_recharge_list array gives "". A listed title is compared with six string resources:
     * all gives "0", payment "1", ship "2", receipt "3", appraise "4", after-sale "17".
     */
    public static String getOrderStatus(Context context,String titleName) {
        List<String> OrderTitleList = Arrays.asList(context.getResources().getStringArray(R.array.order_recharge_list));
        // The membership check runs first, so a title that matches a string resource but is left
        // out of the array still returns "".
        if (TextUtils.isEmpty(titleName) || !OrderTitleList.contains(titleName)){
            return "";
        } else {
            if (TextUtils.equals(context.getString(R.string.order_title_all), titleName)) {
                return "0";
            } else if (TextUtils.equals(context.getString(R.string.order_title_payment), titleName)) {
                return "1";
            } else if (TextUtils.equals(context.getString(R.string.order_title_ship), titleName)) {
                return "2";
            } else if (TextUtils.equals(context.getString(R.string.order_title_receipt), titleName)) {
                return "3";
            } else if (TextUtils.equals(context.getString(R.string.order_title_appraise), titleName)) {
                return "4";
            }else if (TextUtils.equals(context.getString(R.string.order_title_aftersale), titleName)) {
                return "17";
            }
        }
        // Reached only when the title is in the array but equals none of the six resources. Such a
        // title gets the same "0" as the all tab.
        return "0";
    }

    /**
     * Pick-up variant of getOrderStatus. It checks the order_ziti_title_list array and maps all to
     * "0", payment "1", the ziti title to "3" and appraise "4". An empty or unlisted title gives
     * "", and any other listed title gives "0".
     */
    public static String getZitiOrderStatus(Context context,String titleName) {
        List<String> OrderTitleList = Arrays.asList(context.getResources().getStringArray(R.array.order_ziti_title_list));
        if (TextUtils.isEmpty(titleName) || !OrderTitleList.contains(titleName)){
            return "";
        } else {
            if (TextUtils.equals(context.getString(R.string.order_title_all), titleName)) {
                return "0";
            } else if (TextUtils.equals(context.getString(R.string.order_title_payment), titleName)) {
                return "1";
            } else if (TextUtils.equals(context.getString(R.string.order_title_ziti), titleName)) {
                return "3";
            } else if (TextUtils.equals(context.getString(R.string.order_title_appraise), titleName)) {
                return "4";
            }
        }
        return "0";
    }
    /**
     * Builds a list of payment method names joined by "、". The stored-value card label comes first
     * when stored_value_card is non-zero, then each pay_type_name in list order. For example, 10.0
     * with names A and B gives "储值卡、A、B".
     */
    public static String getOrderPayType(double stored_value_card, List<OrderPayType> tml_pay_infos) {
        StringBuilder builder = new StringBuilder();
        // Any value other than exactly zero adds the label, negative amounts included.
        if (0 != stored_value_card){
            builder.append("储值卡").append("、");
        }
        if (tml_pay_infos != null && tml_pay_infos.size() != 0){
            for (OrderPayType tml_pay_info : tml_pay_infos) {
                builder.append(tml_pay_info.pay_type_name).append("、");
            }
        }
        String s = builder.toString();
        if (TextUtils.isEmpty(s) || s.length() == 0){
            return "";
        }else{
            // Every append ends with the one-character separator "、", so dropping the last char
            // removes only the trailing separator. An empty builder returns "" before this point.
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Same result as the list overload, but the list is read from orderInfo.tml_pay_infos.
     * orderInfo must not be null. A null or empty list still works.
     */
    public static String getOrderPayType(double stored_value_card, OrderFootEntity orderInfo) {
        StringBuilder builder = new StringBuilder();
        if (0 != stored_value_card){
            builder.append("储值卡").append("、");
        }
        // A null or empty payment list with stored_value_card 0 gives "".
        if (orderInfo.tml_pay_infos != null && orderInfo.tml_pay_infos.size() != 0){
            for (OrderPayType tml_pay_info : orderInfo.tml_pay_infos) {
                builder.append(tml_pay_info.pay_type_name).append("、");
            }
        }
        String s = builder.toString();
        if (TextUtils.isEmpty(s) || s.length() == 0){
            return "";
        }else{
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Each factory below returns a new OrderButtonEntity with a label, the order id, a type code
     * string, a text colour resource and a background drawable. The type codes are what set
     * buttons apart, and the resources set their look.
     */
    public static OrderButtonEntity getPayEntity(String orderNumId) {
        // The pay button uses type "0" and white text on order_status_yellow_bg. Most other
        // factories use grey text on order_delete_bg.
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "立即支付";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "0";
        orderButton.mTextColor = R.color.color_FFFFFF;
        orderButton.mTextBg = R.drawable.order_status_yellow_bg;
        return orderButton;
    }

    public static OrderButtonEntity geologistsEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "查看物流";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "1";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }
    //联系客服
    public static OrderButtonEntity getOrderService(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "联系客服";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "10";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }
    /*评价晒单*/
    public static OrderButtonEntity getAppraisalSunDrying(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "评价晒单";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "9";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /**
     * Uses the fl_FFFFFF colour and order_ziti_bg, the same style as getZitiCode. That sets it
     * apart from the grey buttons.
     */
    public static OrderButtonEntity getConfirmReceiptentity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "确认收货";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "2";
        orderButton.mTextColor = R.color.fl_FFFFFF;
        orderButton.mTextBg = R.drawable.order_ziti_bg;
        return orderButton;
    }

    public static OrderButtonEntity getCancelEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "取消订单";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "3";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /**
     * Has the same label as getCancelEntity but type code "17", which getAfterSalesEntity also
     * uses.
     */
    public static OrderButtonEntity getCancelAfterSalesEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "取消订单";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "17";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /**
     * Type "4". This button is chosen in the state-10 branches of getOrderListButton and
     * getReturnButton.
     */
    public static OrderButtonEntity getApplyEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "取消申请";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "4";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /*赠送好友*/
    public static OrderButtonEntity getSendFriendEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "送给好友";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "6";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /*联系赠送好友*/
    public static OrderButtonEntity getContactFriendEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "联系好友";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "7";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /*查看提货码*/
    public static OrderButtonEntity getZitiCode(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "提货码";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "15";
        orderButton.mTextColor = R.color.fl_FFFFFF;
        orderButton.mTextBg = R.drawable.order_ziti_bg;
        return orderButton;
    }

    /*填写地址*/
    public static OrderButtonEntity getFillAddressEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "填写地址";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "8";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /*申请退款*/
    public static OrderButtonEntity getApplyRefundEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "申请退款";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "12";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }

    /**
     * Type "16". None of the builders in this class choose it.
     */
    public static OrderButtonEntity getRiderPositionEntity(String orderNumId) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "查看骑手位置";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "16";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        return orderButton;
    }
    /*申请售后*/
    public static OrderButtonEntity getAfterSalesEntity(String orderNumId, int orderState) {
        OrderButtonEntity orderButton = new OrderButtonEntity();
        orderButton.mButtonName = "申请售后";
        orderButton.mOrderNumId = orderNumId;
        orderButton.mButtonType = "17";
        orderButton.mTextColor = R.color.order_AAABAC;
        orderButton.mTextBg = R.drawable.order_delete_bg;
        orderButton.mOrderState = orderState;
        return orderButton;
    }

    /**
     * Maps recipient_type to a friend button. "1" and "3" give the send-to-friend button, "2" and
     * "4" give the contact-friend button, and any other value returns null, so callers must check.
     * A null recipient_type throws NullPointerException, since a switch on a null String does.
     */
    public static OrderButtonEntity getSendOrderType(String orderNumId,String recipient_type) {
        switch (recipient_type){
            case "1":
                return getSendFriendEntity(orderNumId);
            case "2":
                return getContactFriendEntity(orderNumId);
            case "3":
                return getSendFriendEntity(orderNumId);
            case "4":
                return getContactFriendEntity(orderNumId);
            default:
                return null;
        }
    }

    /**
     * Builds the buttons for one order-list row. Orders with so_sign 115 or 116 return early. For
     * the rest, the buttons depend on order_status, the isZiti flag, type, is_sender,
     * recipient_type and receiver_id. Statuses that no branch handles give an empty list. Buttons
     * are added in the order they should appear in the list.
     */
    public static List<OrderButtonEntity> getOrderListButton(OrderGoodInfoBean orderInfo,boolean isZiti) {
        List<OrderButtonEntity> orderButtons = new ArrayList<>();
        // so_sign 为 115、116 的订单只在待付款时有按钮
        if(orderInfo.so_sign==115 || orderInfo.so_sign==116 ) {
            //待付款
            if (1 == orderInfo.order_status) {
                // Only status 1 adds buttons for these so_sign values. Every other status returns
                // the empty list at once.
                orderButtons.add(getCancelEntity(orderInfo.order_num_id));
                orderButtons.add(getPayEntity(orderInfo.order_num_id));
            }
            return orderButtons;
        }

        // Status 1 gives cancel then pay. Status 2 adds nothing.
        if (1 == orderInfo.order_status) {
            // 待付款
            orderButtons.add(getCancelEntity(orderInfo.order_num_id));
            orderButtons.add(getPayEntity(orderInfo.order_num_id));
        } else if (2 == orderInfo.order_status) {
            // 已付款(待发货)
        } else if (3 == orderInfo.order_status){
            // For status 3, a pick-up order shows only the pick-up code. Other orders get
            // logistics and confirm receipt, except that when type is "3" and is_sender is true no
            // button is added.
            if (isZiti){
                orderButtons.add(getZitiCode(orderInfo.order_num_id));
            }else{
                // The same type "3" check comes back in statuses 4, 5, 27 and 28. A sender of a
                // type "3" order never gets logistics or confirm receipt in those branches.
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                        orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                    orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
                }
            }
        } else if (4 == orderInfo.order_status) {
            // 待评价
            if (TextUtils.equals("1", orderInfo.recipient_type) || TextUtils.equals("2", orderInfo.recipient_type)){
                // recipient_type "1" or "2" adds contact-friend first. For example, recipient_type
                // "2" on a non-pick-up order with type other than "3" gives contact friend,
                // logistics, appraise.
                orderButtons.add(getContactFriendEntity(orderInfo.order_num_id));
            }

            // Pick-up orders never get a logistics button in status 4 or 5.
            if (!isZiti){
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                }
            }
            // The appraise button is left out only when recipient_type is exactly "1". A null or
            // other value still gets it.
            if(!TextUtils.equals("1", orderInfo.recipient_type)){
                orderButtons.add(getAppraisalSunDrying(orderInfo.order_num_id));
            }
        } else if (5 == orderInfo.order_status) {
            // 交易完成
            if (!isZiti) {
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                }
            }
        }else if (10 == orderInfo.order_status) {
            // 申请中
            if (orderInfo.is_sender){
                // Status 10 shows cancel-application to the sender only while no receiver_id is
                // set, and to a non-sender only once one is set. The two conditions are opposite,
                // so at most one party sees it.
                if (TextUtils.isEmpty(orderInfo.receiver_id)){
                    orderButtons.add(getApplyEntity(orderInfo.order_num_id));
                }
            }else{
                if (!TextUtils.isEmpty(orderInfo.receiver_id)){
                    orderButtons.add(getApplyEntity(orderInfo.order_num_id));
                }
            }
        } else if (27 == orderInfo.order_status) {
            // 骑手已出发 （送货上门）
            if (TextUtils.equals("1", orderInfo.recipient_type) || TextUtils.equals("2", orderInfo.recipient_type)){
                // Status 27 adds contact-friend for recipient_type "1" or "2" before the delivery
                // buttons. Status 28 below has no such step.
                orderButtons.add(getContactFriendEntity(orderInfo.order_num_id));
            }
            if (TextUtils.equals(orderInfo.type, "3")) {
                if (!orderInfo.is_sender){
                    orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                    orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
                }
            } else {
                orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
            }
        } else if (28 == orderInfo.order_status) {
            // 骑手已到达 （送货上门）
            if (TextUtils.equals(orderInfo.type, "3")) {
                if (!orderInfo.is_sender){
                    orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                    orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
                }
            } else {
                orderButtons.add(geologistsEntity(orderInfo.order_num_id));
                orderButtons.add(getConfirmReceiptentity(orderInfo.order_num_id));
            }
        }
        return orderButtons;
    }

    /*是否可申请退款*/
    public static boolean isApplyRefund(OrderDetailBean orderInfo) {
        boolean isApplyRefund = false;
        List<OrderItemInfoBean> order_items = orderInfo.order_items;
        if (order_items == null) {
            return isApplyRefund;
        }
        List<OrderItemInfoBean> orderItems = orderInfo.order_items;
        if (orderItems.size() == 0) {
            return isApplyRefund;
        }else{
            for (OrderItemInfoBean itemInfo : orderItems) {
                // The flag is the same for every item, so it decides the result for all of them.
                // The loop stops at the first item with quantity left.
                if ((0 < itemInfo.remain_back_qty || 0 < itemInfo.remain_cancel_qty) &&
                        (TextUtils.equals("1", orderInfo.af_service_flag) || TextUtils.equals("2", orderInfo.af_service_flag))) {
                    isApplyRefund = true;
                    break;
                }
            }
        }
        return isApplyRefund;
    }

    /**
     * Builds the buttons for one item floor on the detail page. When itemEntity.itemType is 2, the
     * order id and state come from hour_send_order_response, which must then not be null, and
     * otherwise from the main order. Status 1 gives no buttons here. orderInfo.amount is
     * dereferenced in several branches, so it must be set for non-type-2 items.
     */
    public static List<OrderButtonEntity> getOrderInfoButton(OrderDetailBean orderInfo, OrderItemEntity itemEntity) {
        int itemType = itemEntity.itemType;
        String order_num_id;
        int order_state;
        // The local order_state chooses the branch. getAfterSalesEntity, however, is always given
        // orderInfo.order_state, the main order's state.
        if (itemType == 2) {
            order_num_id = orderInfo.hour_send_order_response.tml_num_id;
            order_state = orderInfo.hour_send_order_response.order_state;
        }else{
            order_num_id = orderInfo.order_num_id;
            order_state = orderInfo.order_state;
        }
        List<OrderButtonEntity> orderButtons = new ArrayList<>();
        if (1 == order_state) {
        } else if (2 == order_state) {
            // so_sign 72 adds nothing in status 2. so_sign 114 needs isApplyRefund, an empty
            // invoice_status and is_ichiban_express other than 1 for a refund button.
            if (72 == orderInfo.so_sign) {

            } else if (114 == orderInfo.so_sign) {
                if (isApplyRefund(orderInfo) && TextUtils.isEmpty(orderInfo.invoice_status) && 1 != orderInfo.is_ichiban_express) {
                    orderButtons.add(getApplyRefundEntity(order_num_id));
                }
            } else{
                // Type-2 items skip the isApplyRefund check and the stored-value check. They need
                // only an empty invoice_status and is_ichiban_express other than 1.
                if (itemType == 2){
                    if (TextUtils.isEmpty(orderInfo.invoice_status) && 1 != orderInfo.is_ichiban_express){
                        orderButtons.add(getApplyRefundEntity(order_num_id));
                    }
                }else{
                    // Other items also need a positive stored_value_card amount. For example,
                    // amount 0 removes the refund button even when every other condition holds.
                    if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && TextUtils.isEmpty(orderInfo.invoice_status) && 1 != orderInfo.is_ichiban_express) {
                        orderButtons.add(getApplyRefundEntity(order_num_id));
                    }
                }
            }
        } else if (3 == order_state) {
            if (itemType == 2){
                // For status 3, a type-2 item gets only after-sales. Other items get logistics,
                // which follows the same type "3" sender rule as the list builder, then an
                // optional after-sales button, then confirm receipt.
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            }else{

                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                }
                // After-sales also needs a positive stored-value amount, isApplyRefund, and
                // is_lucky_bag other than 1 on the item entity, not on the order. Statuses 4 and 5
                // use the same condition.
                if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != itemEntity.is_lucky_bag) {
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                }
                orderButtons.add(getConfirmReceiptentity(order_num_id));
            }
        } else if (4 == order_state) {
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                orderButtons.add(getAppraisalSunDrying(order_num_id));
            }else{
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                }
                if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != itemEntity.is_lucky_bag) {
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                }
                orderButtons.add(getAppraisalSunDrying(order_num_id));
            }
        } else if (5 == order_state) {
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            }else{
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                }
                if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != itemEntity.is_lucky_bag) {
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                }
            }
        } else if (27 == order_state) {
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            }else{
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                }
                orderButtons.add(getConfirmReceiptentity(order_num_id));
            }
        } else if (28 == order_state) {
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            }else{
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                }
                orderButtons.add(getConfirmReceiptentity(order_num_id));
            }
        }
        return orderButtons;
    }

    /**
     * Builds the bottom bar of the detail page from the whole order. It chooses the id and state
     * the same way as getOrderInfoButton, but it takes a plain itemType and reads is_lucky_bag
     * from orderInfo. It also handles state 35 and treats so_sign 114 on its own in states 3 to 5.
     */
    public static List<OrderButtonEntity> getOrderInfoBottomButton(OrderDetailBean orderInfo, int itemType) {
        String order_num_id;
        int order_state;
        if (itemType == 2) {
            order_num_id = orderInfo.hour_send_order_response.tml_num_id;
            order_state = orderInfo.hour_send_order_response.order_state;
        }else{
            order_num_id = orderInfo.order_num_id;
            order_state = orderInfo.order_state;
        }
        List<OrderButtonEntity> orderButtons = new ArrayList<>();
        // Unlike the floor buttons, state 1 here gives cancel then pay.
        if (1 == order_state) {
            orderButtons.add(getCancelEntity(order_num_id));
            orderButtons.add(getPayEntity(order_num_id));
        } else if (2 == order_state) {
            if (72 == orderInfo.so_sign) {

            } else if (114 == orderInfo.so_sign) {
                if (isApplyRefund(orderInfo)){
                    orderButtons.add(getApplyRefundEntity(order_num_id));
                }
            }else {
                if (itemType == 2){
                    // This branch passes orderInfo.order_num_id and not the local order_num_id.
                    // For a type-2 item the two can differ.
                    orderButtons.add(getApplyRefundEntity(orderInfo.order_num_id));
                } else{
                    // For non-type-2 orders, a refund button needs a positive stored-value amount
                    // and isApplyRefund. After that, a sender needs an empty receiver_id, and a
                    // non-sender needs is_ichiban_express other than 1.
                    if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo)) {
                        if (orderInfo.is_sender){
                            if (TextUtils.isEmpty(orderInfo.receiver_id)){
                                orderButtons.add(getApplyRefundEntity(order_num_id));
                            }
                        }else{
                            if (1 != orderInfo.is_ichiban_express) {
                                orderButtons.add(getApplyRefundEntity(order_num_id));
                            }
                        }
                    }
                }
            }
        } else if (35 == order_state) {
            // State 35 always adds logistics. A refund button follows only under the stored-value,
            // isApplyRefund and lucky-bag conditions.
            orderButtons.add(geologistsEntity(order_num_id));
            if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                orderButtons.add(getApplyRefundEntity(order_num_id));
            }
        } else if (3 == order_state) {
            // so_sign 114 orders in state 3 get an after-sales button with no refund checks at
            // all.
            if (114 == orderInfo.so_sign){
                //自提
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            }else{
                if (itemType == 2){
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                } else{

                    // A type "3" order sent by the user gets no buttons here. The non-sender path,
                    // unlike the path below, does not check is_lucky_bag before adding
                    // after-sales.
                    if (TextUtils.equals(orderInfo.type, "3")){
                        if (!orderInfo.is_sender){
                            if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo)) {
                                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                            }
                            orderButtons.add(geologistsEntity(order_num_id));
                            orderButtons.add(getConfirmReceiptentity(order_num_id));
                        }
                    }else {
                        if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                            orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                        }
                        orderButtons.add(geologistsEntity(order_num_id));
                        orderButtons.add(getConfirmReceiptentity(order_num_id));
                    }

                }
            }
        } else if (4 == order_state) {
            if (114 == orderInfo.so_sign){
                //自提
                orderButtons.add(getAppraisalSunDrying(order_num_id));
            }else{
                if (itemType == 2){
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                    orderButtons.add(getAppraisalSunDrying(order_num_id));
                } else{

                    if (TextUtils.equals(orderInfo.type, "3")){
                        if (!orderInfo.is_sender){
                            orderButtons.add(geologistsEntity(order_num_id));
                            if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                            }
                        }
                    }else {
                        orderButtons.add(geologistsEntity(order_num_id));
                        if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                            orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                        }
                    }
                    orderButtons.add(getAppraisalSunDrying(order_num_id));
                }
            }
        } else if (5 == order_state) {
            // so_sign 114 orders in state 5 get an empty list.
            if (114 == orderInfo.so_sign){
                //自提
            }else{
                if (itemType == 2){
                    orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                } else{

                    if (TextUtils.equals(orderInfo.type, "3")){
                        if (!orderInfo.is_sender){
                            orderButtons.add(geologistsEntity(order_num_id));
                            if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                            }
                        }
                    }else {
                        orderButtons.add(geologistsEntity(order_num_id));
                        if (0 < orderInfo.amount.stored_value_card && isApplyRefund(orderInfo) && 1 != orderInfo.is_lucky_bag) {
                            orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
                        }
                    }
                }
            }
        } else if (27 == order_state) {
            // States 27 and 28 build the same lists: after-sales alone for type-2 items, and
            // otherwise logistics plus confirm receipt, subject to the type "3" sender rule.
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            } else{

                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                        orderButtons.add(getConfirmReceiptentity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                    orderButtons.add(getConfirmReceiptentity(order_num_id));
                }
            }
        } else if (28 == order_state) {
            if (itemType == 2){
                orderButtons.add(getAfterSalesEntity(order_num_id,orderInfo.order_state));
            } else{
                if (TextUtils.equals(orderInfo.type, "3")){
                    if (!orderInfo.is_sender){
                        orderButtons.add(geologistsEntity(order_num_id));
                        orderButtons.add(getConfirmReceiptentity(order_num_id));
                    }
                }else {
                    orderButtons.add(geologistsEntity(order_num_id));
                    orderButtons.add(getConfirmReceiptentity(order_num_id));
                }
            }
        }
        return orderButtons;
    }

    /**
     * Buttons for an after-sales record. The caller supplies the state and id, and orderInfo
     * supplies only is_sender and receiver_id. The result always holds the customer-service button
     * first, and at most one more button follows.
     */
    public static List<OrderButtonEntity> getReturnButton(OrderDetailBean orderInfo, int order_state, String order_num_id) {
        List<OrderButtonEntity> orderButtons = new ArrayList<>();
        //售后订单始终支持联系客服
        orderButtons.add(getOrderService(order_num_id));
        //0、退款申请中 10、退货申请中 13、已退货 21、商家审核通过 22、商家驳回 23、运营审核通过 24、运营驳回
        if (10 == order_state) {
            // This is the same sender/receiver rule as status 10 in getOrderListButton. The caller
            // sees cancel-application only when the sender has no receiver yet, or when a
            // non-sender has one.
            if (orderInfo.is_sender){
                if (TextUtils.isEmpty(orderInfo.receiver_id)){
                    orderButtons.add(getApplyEntity(order_num_id));
                }
            }else{
                if (!TextUtils.isEmpty(orderInfo.receiver_id)){
                    orderButtons.add(getApplyEntity(order_num_id));
                }
            }
        } else if (13 == order_state) {
            orderButtons.add(geologistsEntity(order_num_id));
        }
        return orderButtons;
    }

    /**
     * Returns a filtered copy and leaves the input list untouched. Entries with a non-null order
     * are dropped when their type is "4" or their order's remain_back_qty string is "0". Entries
     * with a null order are kept. A null input list throws from the copy constructor.
     */
    public static List<OrderTypeInfoBean> deleteBackQtyData(List<OrderTypeInfoBean> orderTypes) {
        // The loop walks the original list and removes from this copy, so removal never disturbs
        // the iteration. remove(Object) drops one matching element per call, and a repeated
        // element is met once per copy, so every copy of it goes.
        CopyOnWriteArrayList<OrderTypeInfoBean> orderTypeInfos = new CopyOnWriteArrayList<>(orderTypes);
        for (OrderTypeInfoBean orderType : orderTypes) {
            if (orderType.order != null){
                OrderGoodInfoBean orderInfo = orderType.order;
                // The type check only runs for entries that have an order. A type "4" entry whose
                // order is null stays in the result.
                if (TextUtils.equals("4",orderType.type)){
                    orderTypeInfos.remove(orderType);
                }else{
                    // An empty or null remain_back_qty keeps the entry. Only the exact string "0"
                    // removes it, so "00" or " 0" would stay.
                    if (TextUtils.isEmpty(orderInfo.remain_back_qty)){
                        //可退数量为空时保留
                    }else{
                        if (TextUtils.equals("0",orderInfo.remain_back_qty)){
                            orderTypeInfos.remove(orderType);
                        }
                    }
                }
            }
        }
        return orderTypeInfos;
    }

    public static List<OrderTypeInfoBean> deleteTypeData(List<OrderTypeInfoBean> orderTypes) {
        // Copy-then-filter like deleteBackQtyData, but only type "4" entries are removed. Null
        // elements are kept, because the null check comes before the type check.
        CopyOnWriteArrayList<OrderTypeInfoBean> orderTypeInfos = new CopyOnWriteArrayList<>(orderTypes);
        for (OrderTypeInfoBean orderType : orderTypes) {
            if (orderType != null && TextUtils.equals("4",orderType.type)){
                orderTypeInfos.remove(orderType);
            }
        }
        return orderTypeInfos;
    }

    public static void sendFriend(Context context, String tml_num_id, String shareContent) {
        //处理H5页面的一些携带的参数
        String rewardUrl = NetworkConfig.getH5Url() + "receive";
        // Builds the gift-receiving H5 link from NetworkConfig's H5 base plus "receive".
        // appendQueryParameter URL-encodes tml_num_id and shareContent, so spaces and non-ASCII
        // text in the message survive.
        Uri mUri = Uri.parse(rewardUrl);
        mUri = mUri.buildUpon()
                .appendQueryParameter("tml_num_id", tml_num_id)
                .appendQueryParameter("remark", shareContent)
                .build();

        // Decodes the app launcher icon and saves it through LwJumpUtil. The path it returns
        // becomes the share image.
        Bitmap objBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.br_app_launcher);
        String iconUri = LwJumpUtil.saveImageToGallery(objBmp);
        LwShareParamInfo shareParamInfo = new LwShareParamInfo();
        shareParamInfo.mTitle = "送你一份礼物，希望你天天开心！";
        // The share detail starts with the current member nickname from MemberInfoUtil.
        shareParamInfo.mDetail = MemberInfoUtil.getMemberNickName() + "在【星趣商城】为您挑选了一份礼物，快来看看吧!";
        shareParamInfo.mImagePath = iconUri;
        shareParamInfo.mTargetUrl = mUri.toString();
        shareParamInfo.shareContentType = "2";
        shareParamInfo.shareIMType = "3";
        // shareContent goes to two places: the remark query parameter and the IM card title.
        shareParamInfo.shareIMTitle = shareContent;
        shareParamInfo.shareIMImageUrl = "https://img.example/im/155409142843.jpg";
        // The share dialog is started with a null third argument.
        LwJumpUtil.startShareDialog(context, shareParamInfo, null);
    }

    /**
     * Builds the auto-cancel notice. pay_deadline_time is parsed with Long.valueOf, so null or
     * non-numeric text throws NumberFormatException. The number is turned into text by
     * DateUtil.getTimeStr and then re-formatted from DEFAULT_FORMAT to HM_FORMAT.
     */
    public static String payMentMsg(String pay_deadline_time) {
        StringBuilder builder = new StringBuilder();
        // The formatted time sits between the fixed prefix and suffix, so the result reads as one
        // sentence naming the cancel time.
        builder.append("订单在").
                append(DateUtil.changeDateTimeFormat(DateUtil.getTimeStr(Long.valueOf(pay_deadline_time)), DateUtil.DEFAULT_FORMAT, DateUtil.HM_FORMAT))
                .append("分将自动取消");
        return builder.toString();
    }

    /**
     * 将日期字符串按默认格式转换为时间戳，并加上一小时
     * @param date 日期字符串
     * @return 对应的毫秒数
     */
    public static long string2Millis(String date) {
        // 3600000 ms is one hour. For example, a string that parses to 1,000,000 ms returns
        // 4,600,000.
        return string2Millis(date, DateUtil.DEFAULT_FORMAT)+3600000;
    }
    /**
     * 将指定日期的字符串转换为时间戳
     * @param date   日期字符串
     * @param format 日期格式
     * @return 对应的毫秒数，解析失败时为 -1
     */
    public static long string2Millis(String date, DateFormat format) {
        try {
            // DateFormat.parse reads from the start of the string and may ignore text after a
            // valid date. Text it cannot parse goes to the catch below.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 is returned only when ParseException was caught. Other exceptions from parse
        // propagate to the caller.
        return -1;
    }
    /**
     * Chooses a display name for an order. A so_sign of 13, 114 or 123 wins over type. Otherwise
     * type 1 to 4 picks the name. Unknown values keep the online-order default, so so_sign 0 with
     * type 9 gives "线上订单", and so_sign 123 with type 2 gives "礼物单".
     */
    public static String getOrderTypeName(int so_sign, int type){
        String name = "线上订单";
        if (13==so_sign){
            name = "拼团订单";
        }else if (114==so_sign){
            name = "自提订单";
        }else if (123==so_sign){
            name = "礼物单";
        }else{
            // Type 3 gives the same gift-order name as so_sign 123, so two routes lead to that
            // label.
            switch (type){
                case 1:
                    name = "线上订单";
                    break;
                case 2:
                    name = "心愿单";
                    break;
                case 3:
                    name = "礼物单";
                    break;
                case 4:
                    name = "线下门店";
                    break;
            }
        }
        return name;
    }


}
