/*
 * Fetches return and ticket header info for a batch of orders in one request. The order numbers
 * are joined with commas into the tml_num_id field of a JSON body, which is posted through
 * NetworkHelperUtil. The response is parsed with Gson into OrderReturnResult and handed to the
 * callback.
 */
package com.draterio.app.ordercenter.storelist.combine;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderReturnResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsRequest {

    public static void requestGoods(List<OrderGoodInfoBean> order_goods, OrderGoodsCallBack callBack) {
        // A null or empty list returns without calling either callback method.
        if(order_goods == null || order_goods.size()==0)return;
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder builder = new StringBuilder();
            int size = order_goods.size();
            for(int pos=0;pos<size;pos++){
                // Example: orders A and B build "A,B,", and the trailing comma is removed below,
                // giving "A,B".
                builder.append(order_goods.get(pos).order_num_id).append(",");
            }
            jsonObject.put("tml_num_id", builder.deleteCharAt(builder.lastIndexOf(",")).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Exceptions thrown while starting the request are only printed, and the callback is
            // not called in that case.
            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.OrderTicketService.findOrderTicketHeaderInfoList", jsonObject.toString(), "post", new NetworkCallback<String>() {

                @Override
                public void onSuccess(CCResult result, String json) {
                    // An empty response body is reported through onFailed, so the caller always
                    // gets an answer.
                    if (!TextUtils.isEmpty(json)) {
                        OrderReturnResult orderReturnResult = new Gson().fromJson(json, OrderReturnResult.class);
                        callBack.onSuccess(orderReturnResult);
                    } else {
                        callBack.onFailed("empty response");
                    }
                }

                @Override
                public void onFailed(CCResult result) {
                    // Failures pass on only the error message from CCResult.
                    callBack.onFailed(result.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
