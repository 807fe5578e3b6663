/*
 * Preloader task that fetches the user's order detail. It follows the same flow as the logistics
 * loader, but its request also carries the client type, member token and user id, and it sends the
 * order id as parent_tml_num_id. BoxOrderUi listens on and refreshes its key, BOX_CFM_INFO_LOADER.
 */
package com.draterio.app.boxorder.order.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.order.par.BoxOrderPar;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxOrderLoad implements GroupedDataLoader<OrderDetailBean> {

    /**
     * BoxOrderUi.showCollectGood refreshes with the literal "BoxCfmInfoLoader", so changing this
     * value stops that refresh from reaching this loader.
     */
    public static final String BOX_CFM_INFO_LOADER = "BoxCfmInfoLoader";

    private BoxOrderPar mParamBean;

    public BoxOrderLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamBean = new Gson().fromJson(param, BoxOrderPar.class);
        }
    }

    @Override
    public OrderDetailBean loadData() {

        String postBaseJson = getParam();
        String json = NetworkHelperUtil.transform("cn.exdl.order.service.CancelOrderRelationService.getUsrOrderDetail", postBaseJson, String.class);
        try {
            // Unwraps the string stored under "result". If the reply is not JSON, or the result is
            // missing or not a string, the error is printed and Gson parses the raw reply instead.
            // A null or empty reply makes Gson return null.
            if (!TextUtils.isEmpty(json)) {
                JSONObject mJsonObj = new JSONObject(json);
                String result = (String) mJsonObj.get("result");
                json = result;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        OrderDetailBean orderDetailBean = new Gson().fromJson(json, OrderDetailBean.class);
        return orderDetailBean;
    }

    private String getParam(){

        JSONObject mPostJsonObject = new JSONObject();

        try {
            mPostJsonObject.put("client_type", "1");
            mPostJsonObject.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            mPostJsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            mPostJsonObject.put("parent_tml_num_id", mParamBean.tmlNumId);//订单编号
            mPostJsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPostJsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return BOX_CFM_INFO_LOADER;
    }
}
