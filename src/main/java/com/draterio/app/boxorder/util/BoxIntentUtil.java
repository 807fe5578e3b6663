/*
 * Routes launch requests for the blind-box screens to activities. Each CC-based entry reads the
 * string item "param" from the component call and hands it to openActivity. If that item is empty,
 * it passes an empty string instead. openActivity puts the value in an Intent extra named "param"
 * and starts the target class. The Context overloads build that string themselves, from a tmlNumId
 * or a Gson-serialized BoxCfmPar, before taking the same path. Two helpers outside this flow set
 * the status bar colour and open the phone dialer.
 */
package com.draterio.app.boxorder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.boxorder.R;
import com.draterio.app.card.main.BoxCardCouponAvy;
import com.draterio.app.boxorder.confirm.BoxCfmOrderAvy;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.order.BoxOrderInfoAvy;
import com.draterio.app.boxorder.product.BoxProductAvy;
import com.draterio.app.boxorder.product.BoxSinglePdtAvy;
import com.draterio.app.boxorder.record.BoxRecordAvy;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转至盲盒相关的Avy
 */
public class BoxIntentUtil {

    /**
     * 跳至盲盒详情
     */
    public static void openBoxSingleProductAvy(CC cc) {
        // Any failure here is printed and swallowed, so the caller gets no signal that the screen
        // did not open; this includes a ClassCastException when "param" is not a String.
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            // Both null and empty fall to the else branch, so on this path the target activity
            // receives a non-null extra.
            if(!TextUtils.isEmpty(data)){
                openActivity(context, BoxSinglePdtAvy.class, data);
            }else {
                openActivity(context, BoxSinglePdtAvy.class, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳至我的盲盒
     */
    public static void openBoxProductAvy(CC cc) {
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            if(!TextUtils.isEmpty(data)){
                openActivity(context, BoxProductAvy.class, data);
            }else {
                openActivity(context, BoxProductAvy.class, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 盲盒开箱记录
     */
    public static void openBoxRecordAvy(CC cc) {
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            if(!TextUtils.isEmpty(data)){
                openActivity(context, BoxRecordAvy.class, data);
            }else {
                openActivity(context, BoxRecordAvy.class, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到盲盒订单详情 param:tmlNumId
     */
    public static void openBoxOrderAvy(CC cc) {
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            if(!TextUtils.isEmpty(data)){
                openActivity(context, BoxOrderInfoAvy.class, data);
            }else {
                openActivity(context, BoxOrderInfoAvy.class, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到盲盒订单详情
     * @param tmlNumId
     */
    public static void openBoxOrderAvy(Context context, String tmlNumId) {
        // An empty id returns without opening anything. Otherwise the id is wrapped in a JSON
        // object, so "123" becomes {"tmlNumId":"123"} before it is passed on as the "param" extra.
        if (TextUtils.isEmpty(tmlNumId)) return;
        try {
            JSONObject param = new JSONObject();
            param.put("tmlNumId", tmlNumId);
            openActivity(context, BoxOrderInfoAvy.class, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳至盲盒确认订单页 param:List<BoxOrderInfo>  -> BoxCfmPar
     */
    public static void openBoxConfirmOrderAvy(CC cc) {
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            if(!TextUtils.isEmpty(data)){
                openActivity(context, BoxCfmOrderAvy.class, data);
            }else {
                openActivity(context, BoxCfmOrderAvy.class, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBoxConfirmOrderAvy(Context context, List<BoxOrderInfo> orderIfs) {
        // A null or empty list opens nothing. A non-empty list is stored in BoxCfmPar.mOrderIfs
        // and serialized by Gson, and any error along the way is printed and dropped.
        if (orderIfs != null && orderIfs.size() > 0) {
            try {
                BoxCfmPar boxParam = new BoxCfmPar();
                boxParam.mOrderIfs = orderIfs;
                openBoxConfirmOrderAvy(context, new Gson().toJson(boxParam));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike the CC entry, this overload forwards data unchanged, null included, and has no try
     * block, so exceptions from startActivity reach the caller.
     */
    public static void openBoxConfirmOrderAvy(Context context, String data) {
        openActivity(context, BoxCfmOrderAvy.class, data);
    }

    //打开盲盒优惠券
    public static void openBoxCardCouponAvy(CC cc) {
        try {
            Context context = cc.getContext();
            String data = (String) cc.getParamItem("param");
            // There is no empty-string fallback here, so a missing "param" is forwarded as null.
            openActivity(context, BoxCardCouponAvy.class, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openActivity(Context context, Class<?> clx, String jsonParam) {
        Log.e("xp", "---1---参数------" + jsonParam);
        Intent intent = new Intent(context, clx);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Every route passes its payload under the single key "param", so the target activities
        // all read the same extra name.
        intent.putExtra("param", jsonParam);
        context.startActivity(intent);
    }

    /**
     * 透明状态栏
     *
     * @param activity
     */
    public static void setStatusBar(Activity activity) {
        // Passes the color_FFFFFF resource, resolved through ContextCompat, and the value 0 to
        // LwStatusBarUtil.setTranslateColor.
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.color_FFFFFF), 0);
    }

    /**
     * 启动拨号器
     */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call-phone permission is involved.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }
}
