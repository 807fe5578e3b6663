/*
 * Loads the first page of group orders for one order status as a task in a preload group. loadData
 * builds a JSON request body with getParam, sends it through NetworkHelperUtil.transform under a
 * fixed method name, takes the "result" string out of the reply and parses that with Gson into an
 * OrderGroupResult. keyInGroup returns a fixed key, so a listener in the same group receives this
 * loader's data.
 */
package com.draterio.app.ordercenter.grouplist.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupResult;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroupLoader implements GroupedDataLoader<OrderGroupResult> {

    /*集合key*/
    public static final String ORDER_GROUP_LIST_LOADER = "OrderGroupLoader";

    /**
     * Set once by the constructor and sent as "order_status" on every load.
     */
    private String mOrderStatus;

    public OrderGroupLoader(String status){
        this.mOrderStatus = status;
    }

    @Override
    public OrderGroupResult loadData() {

        String result = NetworkHelperUtil.transform("order.new.panic.group.order.list.get", getParam(), String.class);

        try {

            if (!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                // The reply wraps the payload as a JSON string inside "result". If that field is
                // missing or is not a string, the exception is caught and result keeps the whole
                // reply text, which Gson then parses as is.
                result = (String)jsonObject.get("result");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        Gson gson = new Gson();

        // Gson returns null for a null or empty string, so a failed request ends up as null data
        // for the listener.
        return gson.fromJson(result, OrderGroupResult.class);
    }

    /**
     * 获取参数
     */
    private String getParam(){

        JSONObject param = new JSONObject();

        try {

            param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());//卡号
            param.put("order_status" , mOrderStatus);
            // Paging is fixed here at page 1 with 10 rows, both sent as strings.
            param.put("page_num" , "1");
            param.put("page_size" , "10");

        }catch (JSONException e){
            e.printStackTrace();
        }

        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_GROUP_LIST_LOADER;
    }
}
