/*
 * Loads the parcels of one order for PreLoader's group under ORDER_PARCEL_LOADER. loadData sends
 * the order id and member token to the package query through NetworkHelperUtil, unwraps the
 * response's result field and parses it with Gson into an OrderParcelResult.
 */
package com.draterio.app.ordercenter.logistics.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.logistics.floor.OrderParcelResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单包裹列表
 */
public class OrderDoubleParcelDataLoader implements GroupedDataLoader<OrderParcelResult> {
    public static final String ORDER_PARCEL_LOADER = "OrderDoubleParcelDataLoader";
    /**
     * Stays null when the constructor gets empty params; getParam reads orderNumId from it.
     */
    private OrderLogisticsParamBean mParamBean;

    public OrderDoubleParcelDataLoader(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamBean = new Gson().fromJson(params, OrderLogisticsParamBean.class);
        }
    }

    @Override
    public OrderParcelResult loadData() {
        String result = NetworkHelperUtil.transform("xdl.app.order.package.query",
                getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // The result field holds the payload as a JSON string, which Gson parses a second
                // time below. If the outer parse or the cast fails, the exception is printed and
                // result keeps the raw response for Gson; a null response gives a null return.
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return new Gson().fromJson(result, OrderParcelResult.class);
    }

    private String getParam() {
        JSONObject paramJo = new JSONObject();
        try {
            paramJo.put("order_id", mParamBean.orderNumId); //订单id
            paramJo.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramJo.toString();
    }


    @Override
    public String keyInGroup() {
        return ORDER_PARCEL_LOADER;
    }

}
