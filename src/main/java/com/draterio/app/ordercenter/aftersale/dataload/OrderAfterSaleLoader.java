/*
 * Preloads order detail for the after-sale page. The constructor parses a JSON extra into request
 * parameters. loadData sends them through NetworkHelperUtil, unwraps the string under "result" and
 * maps it to OrderDetailBean with Gson, and keyInGroup names this loader within its preload group.
 */
package com.draterio.app.ordercenter.aftersale.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 打开售后预加载
 */

public class OrderAfterSaleLoader implements GroupedDataLoader<OrderDetailBean> {
    public static final String ORDER_AFTER_SALE_LOADER = "OrderAfterSaleLoader";

    /**
     * Null when the extra is empty or null, and getParam then fails when it reads its fields.
     */
    private OrderParamBean mParamBean;

    public OrderAfterSaleLoader(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            mParamBean = new Gson().fromJson(extra, OrderParamBean.class);
        }
    }

    @Override
    public OrderDetailBean loadData() {
        String sapjson = NetworkHelperUtil.transform("xdl.app.order.detail", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(sapjson)) {
                JSONObject jsonObject = new JSONObject(sapjson);
                // If "result" is not a string, the cast throws, the catch leaves sapjson as the
                // whole response, and Gson then maps that outer object instead.
                sapjson = (String) jsonObject.get("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(sapjson,OrderDetailBean.class);
    }

    /**
     * A null value passed to JSONObject.put removes that key, so a missing token or id is left out
     * of the body rather than sent as null.
     */
    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("client_type", "1");
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("parent_tml_num_id", mParamBean.orderNumId);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public String keyInGroup() {
        return ORDER_AFTER_SALE_LOADER;
    }
}
