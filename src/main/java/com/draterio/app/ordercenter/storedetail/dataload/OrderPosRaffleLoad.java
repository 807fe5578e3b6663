/*
 * Loads the raffle check result for a point-of-sale order through the xdl.app.raffle.ticket.check
 * method of NetworkHelperUtil. The constructor parses a JSON string into OrderGoodInfoBean. That
 * bean's order_num_id is sent as tml_num_id, together with the member's id, the access token and
 * is_pos. loadData unwraps the "result" string inside the response and converts it into
 * OrderRaffleResult. Listeners in the same PreLoader group find it by ORDER_POS_PRIZES_LOAD.
 */
package com.draterio.app.ordercenter.storedetail.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.raffle.entity.OrderRaffleResult;

import org.json.JSONObject;

/**
 * POS订单抽奖
 */
public class OrderPosRaffleLoad implements GroupedDataLoader<OrderRaffleResult> {
    public static final String ORDER_POS_PRIZES_LOAD = "OrderPosPrizesLoad";
    private OrderGoodInfoBean mParamBean;

    public OrderPosRaffleLoad(String paramBean) {
        // A null or empty argument leaves mParamBean null.
        if(!TextUtils.isEmpty(paramBean)){
            this.mParamBean = new Gson().fromJson(paramBean,OrderGoodInfoBean.class);
        }
    }

    //xdl.app.raffle.ticket.check
    @Override
    public OrderRaffleResult loadData() {
        String obj = NetworkHelperUtil.transform("xdl.app.raffle.ticket.check", getParams(), String.class);
        JSONObject tt = null;
        // Starts as the raw response, so when the response is empty or its wrapper cannot be read,
        // the raw text is what gets converted.
        String result = obj;
        try {
            if(!TextUtils.isEmpty(obj)){
                tt = new JSONObject(obj);
                // The cast expects the entry to be a JSON string, e.g. {"result":"{...}"}; any
                // other type throws, is caught below, and result stays the raw response.
                result = (String) tt.get("result");
                Log.e("licc", "OrderRaffleLoad=" + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (OrderRaffleResult) JsonConvertUtils.jsonToObject(result, new TypeToken<OrderRaffleResult>() {
        }.getType());
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // Only this loader sends is_pos; OrderStoreInfoLoad sends the same token, member id
            // and order id without it.
            object.put("is_pos", true);
            object.put("tml_num_id", mParamBean.order_num_id);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            Log.e("licc", "-----抽奖---3333--" + mParamBean.order_num_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_POS_PRIZES_LOAD;
    }
}
