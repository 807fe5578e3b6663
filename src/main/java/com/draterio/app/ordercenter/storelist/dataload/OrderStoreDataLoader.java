/*
 * Fetches store orders for the preloader. loadData sends the JSON built by getParam to the remote
 * query through NetworkHelperUtil, takes the string held in the reply's "result" field, and parses
 * it into OrderStoreResult with Gson. keyInGroup names this loader within a grouped preload.
 */
package com.draterio.app.ordercenter.storelist.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表-门店订单加载类
 */
public class OrderStoreDataLoader implements GroupedDataLoader<OrderStoreResult> {

    public final static String ORDER_STORE_DATA_LOADER = "OrderStoreDataLoader";

    @Override
    public OrderStoreResult loadData() {

        String result = NetworkHelperUtil.transform( "com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList", getParam(), String.class );
        try {
            if( !TextUtils.isEmpty( result ) ){
                JSONObject jsonObject = new JSONObject(result);
                // The payload is itself a JSON string inside the envelope. If parsing or the cast
                // fails, the error is printed and Gson is handed the reply as it came back.
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null string makes Gson return null rather than throw.
        return new Gson().fromJson( result, OrderStoreResult.class );
    }

    /**
     * 传递参数
     */
    private String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "usr_num_id", MemberInfoUtil.getMemberUsrNumId() );
            jsonObject.put( "access_token", MemberInfoUtil.getMemberToken() );
            jsonObject.put( "client_type", "1" );
            // Paging is fixed to the first page of 10, and both values are sent as strings.
            jsonObject.put( "page", "1" );
            jsonObject.put( "page_size", "10" );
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
