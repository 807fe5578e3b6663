/*
 * Sends an order's orderNumId, with the member token and user number id, to a remote service. It
 * then converts the reply's result member into an OrderRaffleResult through JsonConvertUtils. Call
 * setParamBean first, because while the bean is null loadData returns null without a request.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.raffle.entity.OrderRaffleResult;

import org.json.JSONObject;

public class OrderRaffleLoad implements GroupedDataLoader<OrderRaffleResult> {
    public static final String ORDER_PRIZES_LOAD = "OrderPrizesLoad";

    private OrderParamBean mParamBean;

    public void setParamBean(OrderParamBean mParamBean) {
        this.mParamBean = mParamBean;
    }

    @Override
    public OrderRaffleResult loadData() {
        if (mParamBean == null) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.raffle.ticket.check", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                // A missing or non-string result member throws and is caught, which leaves the raw
                // reply for the conversion below.
                result = (String) json.get("result");
                Log.e("licc","OrderRaffleLoad="+result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass captures OrderRaffleResult as the target type passed to
        // JsonConvertUtils.
        return (OrderRaffleResult) JsonConvertUtils.jsonToObject(result, new TypeToken<OrderRaffleResult>() {
        }.getType());
    }

    private String getParams() {
        /**
         * xdl.app.raffle.ticket.check
         * access_token	令牌
         * tml_num_id	订单编号
         * usr_num_id	会员编号
         *
         */
        JSONObject jsonObject = new JSONObject();
        // Any exception while filling the object is caught, so a partly filled body can still be
        // returned.
        try {

            // is_pos is always sent as false. The other three values come from the bean and from
            // MemberInfoUtil.
            jsonObject.put("is_pos", false);
            jsonObject.put("tml_num_id", mParamBean.orderNumId);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            Log.e("licc", "-----抽奖---3333--" + mParamBean.orderNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_PRIZES_LOAD;
    }
}
