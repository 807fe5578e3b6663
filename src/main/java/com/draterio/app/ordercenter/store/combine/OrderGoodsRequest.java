/*
 * Asks the server for the return or ticket headers of a batch of orders and reports the parsed
 * result through an OrderGoodsCallBack. The order ids are joined into one comma-separated field of
 * a JSON body. The body is posted through NetworkHelper, and the reply reaches the callback
 * asynchronously.
 */
package com.draterio.app.ordercenter.store.combine;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderReturnResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsRequest {

    /**
     * The callback is raw-typed, so the success value reaches it as an Object. The caller has to
     * cast it to OrderReturnResult.
     */
    public static void requestGoods(List<OrderGoodInfoBean> orders, OrderGoodsCallBack callBack) {

        // A null or empty list returns at once, and neither callback method is invoked.
        if (orders != null && orders.size() != 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                StringBuilder numIds = new StringBuilder();
                for (int i = 0, size = orders.size(); i < size; i++) {
                    OrderGoodInfoBean order = orders.get(i);
                    numIds.append(order.order_num_id).append(",");
                }
                // This strips the trailing separator, so ids "A" and "B" go from "A,B," to "A,B".
                // The loop above has run at least once because the list is non-empty, so a comma
                // is always present.
                numIds = numIds.deleteCharAt(numIds.lastIndexOf(","));
                jsonObject.put("tml_num_id",numIds.toString());
            } catch (JSONException e) {
                // If put fails, the request still goes out, with a body that has no tml_num_id
                // field.
                e.printStackTrace();
            }

            try {
                NetworkHelper.queryKLCWApi(
                        "com.xdl.cn.service.OrderTicketService.findOrderTicketHeaderInfoList"
                        , jsonObject.toString()
                        , "post"
                        , new NetworkCallback<String>() {
                            @Override
                            public void onSuccess(CCResult ccResult, String data) {
                                // An empty body is reported through onFailed, so the caller
                                // always gets an answer.
                                if (!TextUtils.isEmpty(data)) {
                                    // The whole reply body is mapped onto OrderReturnResult. Its
                                    // data list is later matched to orders by tml_num_id.
                                    OrderReturnResult returnResult = new Gson().fromJson(data, OrderReturnResult.class);
                                    callBack.onSuccess(returnResult);
                                } else {
                                    callBack.onFailed("empty response");
                                }
                            }

                            @Override
                            public void onFailed(CCResult ccResult) {
                                // The network failure is passed on as the CCResult's error message
                                // only.
                                callBack.onFailed(ccResult.getErrorMessage());
                            }

                            @Override
                            public void onFinally(CCResult ccResult) {

                            }
                        }
                );
            } catch (Exception e) {
                // An exception thrown while starting the request is only printed, and the caller's
                // callback is not invoked.
                e.printStackTrace();
            }
        }
    }
}
