/*
 * Starts blind-box product, order, record and coupon screens through mineComponent, with action
 * names BoxSingleProductAvy, BoxProductAvy, BoxRecordAvy and BoxCardCouponAvy. Screens that need
 * arguments get them as a JSON string under the key param. The Login variants always call
 * loginComponent's actionLoginForResult first, without checking whether the user is already logged
 * in. In the main-thread callback they open the target only on success. Navigation uses callAsync,
 * and its result is not read.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LwBoxOrderUtil {

    /**
     * After a successful login, linkTarget is passed on as the product class code.
     */
    public static void startSingleProductAvyLogin(Context context, String linkTarget) {
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startSingleProductAvy(context, linkTarget);
                        }
                    }
                });
    }

    public static void startSingleProductAvy(Context context, String productClassCode) {
        // Sends {"box_product_class_code": code} as the param string. If building the JSON throws,
        // the error is printed and no screen opens.
        try {
            JSONObject object = new JSONObject();
            object.put("box_product_class_code", productClassCode);
            CC.obtainBuilder("mineComponent")
                    .setActionName("BoxSingleProductAvy")
                    .addParam("param", object.toString())
                    .setContext(context)
                    .build()
                    .callAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至盲盒我的订单
     */
    public static void startBoxProductAvy(Context context) {
        // Takes no arguments and does not go through login.
        CC.obtainBuilder("mineComponent")
                .setActionName("BoxProductAvy")
                .setContext(context)
                .build()
                .callAsync();
    }

    /**
     * 跳转至盲盒的抽盒记录界面
     *
     */
    public static void startBoxRecordAvy(Context context) {
        CC.obtainBuilder("mineComponent")
                .setContext(context)
                .setActionName("BoxRecordAvy")
                .build()
                .callAsync();
    }


    /**
     * 跳转至盲盒卡券
     */
    public static void startCouponAvyLogin(Context context) {
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            // Opens the coupon screen with first tab "2". startCouponAvy then sets
                            // the second tab to "0".
                            startCouponAvy(context, "2");
                        }
                    }
                });
    }

    /**
     * 跳转至盲盒卡券
     */
    public static void startCouponAvy(Context context, String oneTabPos) {
        // Convenience wrapper that always selects second tab "0".
        openBoxCardCoupon(context, oneTabPos, "0");
    }

    public static void openBoxCardCoupon(Context context, String oneTabPos, String twoTabPos) {
        // Tab positions are sent as strings under mOneTabPos and mTwoTabPos inside the param JSON.
        // If building the JSON throws, the error is printed and nothing opens.
        JSONObject object = new JSONObject();
        try {
            object.put("mOneTabPos", oneTabPos);
            object.put("mTwoTabPos", twoTabPos);
            CC.obtainBuilder("mineComponent")
            .setContext(context)
                    .setActionName("BoxCardCouponAvy")
                    .addParam("param", object.toString())
                    .build()
                    .callAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
