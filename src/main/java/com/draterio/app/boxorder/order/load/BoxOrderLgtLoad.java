/*
 * Preloader task that fetches logistics info for one order. The constructor parses a JSON
 * parameter into BoxOrderPar. loadData builds a request from the shop id and tmlNumId, calls the
 * logistics service through NetworkHelperUtil, and maps the unwrapped reply to OrderLogisticsCode
 * with Gson. keyInGroup matches the result to listeners that ask for the same key.
 */
package com.draterio.app.boxorder.order.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.boxorder.data.OrderLogisticsCode;
import com.draterio.app.boxorder.order.par.BoxOrderPar;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxOrderLgtLoad implements GroupedDataLoader<OrderLogisticsCode> {

    public static final String BOX_ORDER_LGT_LOAD = "BoxOrderLgtLoad";

    private BoxOrderPar mParamBean;

    /**
     * mParamBean is set only when param is non-empty, and getParam reads its tmlNumId, so loadData
     * expects a non-empty param.
     */
    public BoxOrderLgtLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamBean = new Gson().fromJson(param, BoxOrderPar.class);
        }
    }

    @Override
    public OrderLogisticsCode loadData() {

        String postBaseJson = getParam();
        String json = NetworkHelperUtil.transform("cn.exdl.order.service.OrderLogisticsService.getLogisticsInfoForAppByTmlNumId", postBaseJson, String.class);
        try {
            // The service wraps the payload as a string under "result". If the reply is not such
            // an object, the exception is printed and Gson parses the raw reply unchanged.
            if (!TextUtils.isEmpty(json)) {
                JSONObject mJsonObj = new JSONObject(json);
                String result = (String) mJsonObj.get("result");
                json = result;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        OrderLogisticsCode logisticsCode = new Gson().fromJson(json, OrderLogisticsCode.class);
        return logisticsCode;
    }

    private String getParam(){

        JSONObject mPostJsonObject = new JSONObject();

        try {
            mPostJsonObject.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            mPostJsonObject.put("tml_num_id", mParamBean.tmlNumId);//订单编号

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPostJsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return BOX_ORDER_LGT_LOAD;
    }
}
