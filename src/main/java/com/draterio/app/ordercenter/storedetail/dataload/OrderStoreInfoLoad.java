/*
 * Fetches the offline order detail through the xdl.app.order.offline.detail method and turns it
 * into OrderStoreData. The request carries the member's token and id, plus the order_num_id parsed
 * from the constructor's JSON string, sent as tml_num_id. The "result" string inside the response
 * is unwrapped before Gson parses it. OrderTitleCombine listens for ORDER_STORE_LOAD to receive
 * the data.
 */
package com.draterio.app.ordercenter.storedetail.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下订单详情数据
 */
public class OrderStoreInfoLoad implements GroupedDataLoader<OrderStoreData> {
    public static final String ORDER_STORE_LOAD = "OrderStoreInfoLoader";
    private OrderGoodInfoBean mParamBean;

    public OrderStoreInfoLoad(String paramBean) {
        if(!TextUtils.isEmpty(paramBean)){
            this.mParamBean = new Gson().fromJson(paramBean,OrderGoodInfoBean.class);
        }
    }

    @Override
    public OrderStoreData loadData() {
        String obj = NetworkHelperUtil.transform("xdl.app.order.offline.detail", getParam(), String.class);
        JSONObject tt= null;
        // Falls back to the raw response when that response is empty, when it is not a JSON
        // object, or when its "result" entry is not a string.
        String result= obj;
        try {
            if(!TextUtils.isEmpty(obj)){
                tt = new JSONObject(obj);
                result = (String) tt.get("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson returns null for a null string, and OrderTitleCombine handles a null the same way
        // as a failed response.
        return new Gson().fromJson(result,OrderStoreData.class);
    }
    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("tml_num_id", mParamBean.order_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_STORE_LOAD;
    }
}
