/*
 * Fetches tracking events, either for an order or for a chosen waybill, for PreLoader's group key
 * ORDER_CENTER_DATA_LOADER. setExpInfo stores the waybill used by later loads. loadData posts the
 * token, waybill and order id to the express query, unwraps the result field and parses it into an
 * OrderLogisticsResult.
 */
package com.draterio.app.ordercenter.logistics.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderLogisticsDataLoader implements GroupedDataLoader<OrderLogisticsResult> {

    public static final String ORDER_CENTER_DATA_LOADER = "OrderLogisticsDataLoader";
    private OrderLogisticsParamBean mParamBean;
    private String expCode;
    private String expName;
    /**
     * Makes the first loadData call return null without a request; only later calls reach the
     * network.
     */
    private boolean isFirstEnter = true;

    public OrderLogisticsDataLoader(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamBean = new Gson().fromJson(params, OrderLogisticsParamBean.class);
        }
    }

    /**
     * Takes effect on the next loadData, since getParam reads these fields each time.
     */
    public void setExpInfo(String expCode, String expName) {
        this.expCode = expCode;
        this.expName = expName;
    }

    @Override
    public OrderLogisticsResult loadData() {
        if (isFirstEnter) {
            isFirstEnter = false;
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.order.express.query",
                getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // The result field is a JSON string that Gson parses again; on failure the raw
                // response is parsed instead.
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return new Gson().fromJson(result, OrderLogisticsResult.class);
    }

    private String getParam() {
        JSONObject paramJo = new JSONObject();
        try {
            paramJo.put("access_token", MemberInfoUtil.getMemberToken());
            // If either value is non-empty, both are put, so a code with an empty name still sends
            // exp_name as an empty string.
            if (!TextUtils.isEmpty(expName) || !TextUtils.isEmpty(expCode)) {
                paramJo.put("exp_no", expCode);
                paramJo.put("exp_name", expName);
            }
            if (!TextUtils.isEmpty(mParamBean.orderNumId)) {
                paramJo.put("tml_num_id", mParamBean.orderNumId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramJo.toString();
    }


    @Override
    public String keyInGroup() {
        return ORDER_CENTER_DATA_LOADER;
    }

}
