/*
 * Sends the item_num_id of each order item to a remote service and parses the reply into a
 * CoErpExtendResult. Call setCoCartBeans before loadData, because with a null or empty list
 * loadData returns null without a request. If the reply has a result member, that member is
 * unwrapped before Gson parses it.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.ordercenter.bean.orderinfo.CoErpExtendResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换查积分
 */

public class CoIntegralExtendLoader implements GroupedDataLoader<CoErpExtendResult> {
    /**
     * keyInGroup returns this as the loader's key within its group.
     */
    public static final String CONFIRM_EXTEND_LOADER = "CoIntegralExtendLoader";
    private List<OrderItemInfoBean> coCartBeans;

    public void setCoCartBeans(List<OrderItemInfoBean> cartBeans) {
        this.coCartBeans = cartBeans;
    }

    @Override
    public CoErpExtendResult loadData() {
        if (coCartBeans == null || coCartBeans.size() == 0) {
            return null;
        }
        // getParam reads coCartBeans without a check, but the test above has already made sure the
        // list is non-empty.
        String result = NetworkHelperUtil.transform("xdl.app.goods.style.extend", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json;
                json = new JSONObject(result);
                if (json.has("result")) {
                    result = json.getString("result");
                    Log.e("lcc", "CoIntegralExtendLoader=" + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the reply has no result member or is not valid JSON, the raw reply is parsed as it
        // is. A null or empty reply gives null.
        return new Gson().fromJson(result, CoErpExtendResult.class);
    }

    public String getParam() {
        JSONObject object = new JSONObject();
        JSONArray numId = new JSONArray();
        for (int i = 0; i < coCartBeans.size(); i++) {
            numId.put(coCartBeans.get(i).item_num_id);
        }
        try {
            object.put("itemNumIds", numId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_EXTEND_LOADER;
    }
}
