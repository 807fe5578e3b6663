/*
 * Asks the restricted-goods service whether one item belongs to the current limited activity and
 * reports the answer through a SalesCallBack. checkGoods sends the item id as a one-element list,
 * together with the member token and id. It parses the reply into LimitGoodsResult with Gson and
 * calls onSuccess only for a positive answer; all other outcomes reach onFailed.
 */
package com.draterio.app.goodsdetails.util;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.LimitGoodsResult;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitCheckActivityStateUtils {

    public static void checkGoods(String styleNumId, final SalesCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The service takes a list, so the single styleNumId is wrapped in a one-element
            // JSONArray. Only the first entry of the returned list is inspected.
            jsonArray.put(styleNumId);
            object.put("item_num_id_list", jsonArray);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // This request sends the member id under the key user_num_id.
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String params) {
                // An empty body reports a failure. A missing data object when code is 0 is treated
                // like an empty list.
                if (!TextUtils.isEmpty(params)) {
                    // Gson exceptions are not caught here. A body that is not valid JSON therefore
                    // throws out of onSuccess instead of reaching onFailed.
                    LimitGoodsResult limitResult = new Gson().fromJson(params, LimitGoodsResult.class);
                    if (limitResult.code == 0) {
                        if(limitResult.data != null && limitResult.data.list != null && limitResult.data.list.size() > 0 ){
                            // Only belong_to_current_activity == 1 produces onSuccess with
                            // "success". Any other value, like a non-zero code, passes the
                            // server's message to onFailed.
                            if(limitResult.data.list.get(0).belong_to_current_activity == 1){
                                callBack.onSuccess("success");
                            }else {
                                callBack.onFailed(limitResult.message);
                            }
                        }else {
                            callBack.onFailed(limitResult.message);
                        }
                    } else {
                        callBack.onFailed(limitResult.message);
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
    
}
