/*
 * Grouped preloader loader that queries the shop reach configuration with an empty request body,
 * unwraps the response's result field and parses it into a FreightHourFreeResult.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.FreightHourFreeResult;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 支持配送时间并计算时达区域的配置
 */

public class CoHourFreightLoader implements GroupedDataLoader<FreightHourFreeResult> {
    public static final String CONFIRM_FREIGHT_LOADER = "CoFreightLoader";

    /**
     * Stores the response data in the shared CoReqParUtils singleton as a side effect; a null or
     * empty response makes Gson yield null, which is returned and stores nothing.
     */
    @Override
    public FreightHourFreeResult loadData() {
        String repMsg = NetworkHelperUtil.transform("xdl.order.shop.reach.config.query", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(repMsg)) {
                JSONObject jsonObject = new JSONObject(repMsg);
                // When result is present its text replaces repMsg; otherwise, or if parsing
                // throws, the raw response is handed to Gson.
                if (jsonObject.has("result")) {
                    String result = jsonObject.getString("result");
                    repMsg = result;
                    Log.e("lcc", CONFIRM_FREIGHT_LOADER
                            + "=" + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        FreightHourFreeResult bean = gson.fromJson(repMsg, FreightHourFreeResult.class);
        if (bean != null) {
            // Later readers of hourFreeBean see the data from the most recent non-null response,
            // which may itself be null.
            CoReqParUtils.getInstance().hourFreeBean = bean.data;
        }
        return bean;
    }

    /**
     * The request carries no fields; the body is always "{}".
     */
    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_FREIGHT_LOADER;
    }
}
