/*
 * Static helpers that talk to the coupon and delivery-address services and to the online-mall
 * component. The two query methods build a JSON body from the logged-in member's id and token.
 * They send it as a post through NetworkHelperUtil.queryKLCWApi and report back through a
 * SalesCallBack, calling either onSuccess or onFailed. saveHourAddress sends its request the same
 * way but only logs the reply. startSuitableGoods does no network work: it maps a coupon entity
 * into JSON and hands it to OnlineMallComponent through CC. No state is kept between calls.
 */
package com.draterio.app.goodsdetails.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.goodsdetails.bean.GoodsGetCouponResult;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCouponUtils {

    /**
     * Claims the coupon with the given id for the current member. The callback gets onSuccess with
     * the fixed text "success" only when the reply's code is 0. A non-zero code passes the
     * server's message to onFailed, and transport failures pass the fixed network-error text.
     */
    public static void queryCoupon(String coupon_num_id, final SalesCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("tenant_num_id", "8");
            object.put("data_sign", "0");
            object.put("coupon_num_id", coupon_num_id);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            // A JSONException here is only printed. The request below is still sent with whatever
            // keys were put before the exception.
            e.printStackTrace();
        }
        // An empty response body is reported to the caller through onFailed.
        NetworkHelperUtil.queryKLCWApi("xdl.raffle.web.appVoucher.receive",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String params) {
                if (!TextUtils.isEmpty(params)) {
                    // A body that is not JSON is reported to the caller through onFailed.
                    GoodsGetCouponResult couponResult;
                    try {
                        couponResult = new Gson().fromJson(params, GoodsGetCouponResult.class);
                    } catch (JsonParseException e) {
                        callBack.onFailed("网络请求错误！");
                        return;
                    }
                    if (couponResult.code == 0) {
                        callBack.onSuccess("success");
                    } else {
                        callBack.onFailed(couponResult.message);
                    }
                } else {
                    callBack.onFailed("网络请求错误！");
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    public static void startSuitableGoods(Context context, GoodsCouponsEntity couponsBean) {
        JSONObject object = new JSONObject();
        try {
            // A type_id of 2 is sent as type 0, and every other type_id passes through unchanged.
            // For example, 1 stays 1 and 2 becomes 0.
            if(couponsBean.type_id == 2){
                object.put("type", 0);
            }else {
                object.put("type", couponsBean.type_id);
            }
            // face_value fills both qmz and qje, and endDate is read from use_begin_end.
            object.put("qmz", couponsBean.face_value);
            object.put("qje", couponsBean.face_value);
            object.put("name", couponsBean.title);
            object.put("startDate", couponsBean.use_begin_date);
            object.put("endDate", couponsBean.use_begin_end);
            object.put("qbarcode", String.valueOf(couponsBean.series));//券号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // call() runs the component call synchronously, and its CCResult is discarded. The caller
        // therefore gets no sign of whether the mall component handled promApplyAllGood.
        CC.obtainBuilder("OnlineMallComponent")
                .setContext(context)
                .setActionName("promApplyAllGood")
                .addParam("param", object.toString())
                .build().call();
    }

    public static void queryHourAddress(final SalesCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.rush.last.receiver.address.get",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String params) {
                // Any non-empty body goes to onSuccess raw, without parsing. An empty or null body
                // is itself handed to onFailed, so the failure message can be empty.
                if (!TextUtils.isEmpty(params)) {
                    callBack.onSuccess(params);
                } else {
                    callBack.onFailed(params);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    public static void saveHourAddress(AddressInfoNewBean addressBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("adr_num_id", addressBean.adr_num_id);
            // shop_id is sent only when the address has at least one recent store, and its value
            // is the first store's sub_unit_num_id. Otherwise the key is left out.
            if(addressBean.recent_stores_info_new_list != null && addressBean.recent_stores_info_new_list.size()>0){
                object.put("shop_id", addressBean.recent_stores_info_new_list.get(0).sub_unit_num_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is only logged and failures are ignored, so callers cannot tell whether the
        // address was saved.
        NetworkHelperUtil.queryKLCWApi("xdl.app.rush.receiver.address.save",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String params) {
                Log.e("gsdebug", "saveHourAddress="+params);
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
