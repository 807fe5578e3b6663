/*
 * Loads the delivery-company list for PreLoader by calling the backend method
 * KEY_EXPRESS_DELIVERY_METHOD with a fixed query. It unwraps the response's "result" string and
 * parses it with Gson.
 */
package com.draterio.app.ordercenter.company.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.ordercenter.bean.delivery.OrderDeliveryBean;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.ordercenter.constant.OrderConstant.KEY_EXPRESS_DELIVERY_METHOD;

/** * 快递公司数据预加载 */
public class OrderCompanyLoad implements GroupedDataLoader<OrderDeliveryBean> {

    public static final String ORDER_DELIVERY_DATA_LOAD = "OrderCompanyLoad";

    @Override
    public OrderDeliveryBean loadData() {
        String result = NetworkHelperUtil.transform(KEY_EXPRESS_DELIVERY_METHOD, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)){
                JSONObject object = new JSONObject(result);
                // If the field is missing or is not a string, the exception is caught and Gson
                // parses the whole response instead.
                result = (String) object.get("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        OrderDeliveryBean deliveryBean = null;
        try {
            deliveryBean = new Gson().fromJson(result,OrderDeliveryBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null when the response is empty or parsing fails; the manager's listener ignores null.
        return deliveryBean;
    }

    /**
     * Builds {"sql_id":"BASE-0003","input_param":{"tenant_num_id":0,"data_sign":0,"btob":0}} as a
     * string.
     */
    private String getParam(){
        JSONObject jsonParam = new JSONObject();
        JSONObject inputParam = new JSONObject();
        try {
            inputParam.put("tenant_num_id",0);
            inputParam.put("data_sign",0);
            inputParam.put("btob",0);
            jsonParam.put("sql_id","BASE-0003");
            jsonParam.put("input_param",inputParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam.toString();
    }

    @Override
    public String keyInGroup() {
        // Matched by the listener in OrderCompanyManager.bindView.
        return ORDER_DELIVERY_DATA_LOAD;
    }
}
