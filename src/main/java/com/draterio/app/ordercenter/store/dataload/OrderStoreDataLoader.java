/*
 * Loads the first page of the user's store orders synchronously for PreLoader. The result reaches
 * OrderStoreCombine's listener because both use the group key "OrderStoreDataLoader". The reply's
 * "result" string is unwrapped and parsed into an OrderStoreResult.
 */
package com.draterio.app.ordercenter.store.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStoreDataLoader implements GroupedDataLoader<OrderStoreResult> {

    /**
     * This must match the keyInGroup returned by OrderStoreCombine's listener.
     */
    public static final String ORDER_STORE_DATA_LOADER = "OrderStoreDataLoader";

    @Override
    public OrderStoreResult loadData() {

        String param = getParam();
        // The call blocks until the reply arrives and returns the body as a String.
        String storeJosn = NetworkHelperUtil.transform(
                "com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList"
                , param, String.class);
        try {
            if(!TextUtils.isEmpty(storeJosn)){
                JSONObject jsonObject = new JSONObject(storeJosn);
                // The payload is a JSON string nested under "result". If unwrapping fails, the raw
                // body is parsed instead.
                storeJosn = (String) jsonObject.get("result");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Gson returns null for a null or empty body. OrderStoreCombine treats a null result as an
        // empty list.
        OrderStoreResult associateInfo = new Gson().fromJson(storeJosn, OrderStoreResult.class);
        return associateInfo;
    }

    /**
     * 门店订单列表请求参数
     */
    private String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("client_type", "1");
            // The page is fixed at "1", because later pages are fetched by
            // OrderStoreCombine.onLoadGoodsListInfo.
            jsonObject.put("page", "1");
            jsonObject.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_STORE_DATA_LOADER;
    }
}
