/*
 * Grouped preloader loader that requests extended goods information for the items of an integral
 * order. setCoCartBeans supplies the cart items, getParam turns them into the request body, and
 * loadData unwraps the response's result field and parses it into a CoErpExtendResult.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoErpExtendResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据活动商品的扩展信息
 */

public class CoIntegralExtendLoader implements GroupedDataLoader<CoErpExtendResult> {
    public static final String CONFIRM_EXTEND_LOADER = "CoIntegralExtendLoader";
    private List<CoCartBean> coCartBeans;

    public void setCoCartBeans(List<CoCartBean> coCartBean) {
        coCartBeans = coCartBean;
    }

    @Override
    public CoErpExtendResult loadData() {
        // Without cart items no request is made and null is returned, so setCoCartBeans has to run
        // first.
        if (coCartBeans == null || coCartBeans.size() == 0) return null;
        String repMsg = NetworkHelperUtil.transform("xdl.app.goods.style.extend", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(repMsg)) {
                JSONObject jsonObject = new JSONObject(repMsg);
                if (jsonObject.has("result")) {
                    String result = jsonObject.getString("result");
                    // The result text replaces the raw response; if it is absent or parsing
                    // throws, the raw text goes to Gson, and an empty response yields null.
                    repMsg = result;
                    Log.e("lcc", CONFIRM_EXTEND_LOADER
                            + "=" + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        CoErpExtendResult bean = gson.fromJson(repMsg, CoErpExtendResult.class);
        return bean;
    }

    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // itemNumIds lists each bean's item_num_id in list order, and duplicates are sent as
        // repeated entries: items 11, 12, 11 give [11,12,11].
        for (int i = 0; i < coCartBeans.size(); i++) {
            jsonArray.put(coCartBeans.get(i).item_num_id);
        }
        try {
            jsonObject.put("itemNumIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_EXTEND_LOADER;
    }
}
