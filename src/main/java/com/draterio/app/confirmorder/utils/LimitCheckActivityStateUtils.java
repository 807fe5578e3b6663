/*
 * Asks a remote service whether one item belongs to the current purchase-limited activity, and
 * reports the answer through a SalesCallBack. checkGoods builds a JSON body from a one-element
 * item list plus the member's token and user id. It posts that body through
 * NetworkHelper.queryKLCWApi, and the anonymous NetworkCallback parses the reply with Gson. The
 * caller's onSuccess fires only when the reply code is 0 and the first returned entry is flagged
 * as belonging to the activity; every other outcome, including a transport failure, ends in
 * onFailed.
 */
package com.draterio.app.confirmorder.utils;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.LimitGoodsResult;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitCheckActivityStateUtils {

    /**
     * 检测商品是否属于当前限购活动
     */
    public static void checkGoods(String item_num_id,
                                  SalesCallBack<String> callBack) {
        // If a put throws, the exception is only printed, and the fields already set are still
        // sent.
        JSONObject jObject = new JSONObject();
        try {
            // The service takes a list, but only the single given id goes into it, so only element
            // 0 of the reply is checked below.
            JSONArray item_num_id_list = new JSONArray();
            item_num_id_list.put(item_num_id);
            jObject.put("item_num_id_list", item_num_id_list);

            jObject.put("access_token", MemberInfoUtil.getMemberToken());
            jObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted",
                jObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String jsonStr) {
                        // An empty response body is reported as a failure with the fixed network
                        // error message.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            Gson gson = new Gson();
                            LimitGoodsResult limitGoodsResult = gson.fromJson(jsonStr, LimitGoodsResult.class);
                            // Example: code 0 with list [{belong_to_current_activity: 1}]
                            // succeeds; code 0 with an empty list or a flag of 0 goes to onFailed
                            // with the server's message.
                            if (limitGoodsResult.code == 0
                                    && limitGoodsResult.data.list != null && limitGoodsResult.data.list.size() > 0
                                    && limitGoodsResult.data.list.get(0).belong_to_current_activity == 1) {
                                callBack.onSuccess("success");
                                return;
                            }
                            callBack.onFailed(limitGoodsResult.message);
                        } else {
                            callBack.onFailed("网络请求错误！");
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        callBack.onFailed("网络请求错误！");
                    }

                    // Nothing is needed here, because both branches above have already notified
                    // the caller.
                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }
}
