/*
 * Loads order counts per status as a MineOrderCountResult for a PreLoader group. getParam adds the
 * shop id from NetworkConfig to the user code and token, so counts are requested for that shop.
 * The response's "result" string is unwrapped and mapped with Gson.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineOrderCountResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单(多个订单状态)*/
public class MyOrderCountLoad implements GroupedDataLoader<MineOrderCountResult> {

    /**
     * Group key for this loader.
     */
    public static final String MY_ORDER_COUNT_LOAD = "MyOrderCountLoad";

    @Override
    public MineOrderCountResult loadData() {

        String transform = NetworkHelperUtil.transform("xdl.app.order.status.qty", getParam(), String.class);
        // Empty responses skip unwrapping, and a failed unwrap is only printed. Either way Gson
        // receives whatever transform holds.
        try {
            if (!TextUtils.isEmpty(transform)){
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(transform,MineOrderCountResult.class);
    }

    private String getParam() {
        // All three fields are added inside one try, so a JSONException on an earlier put leaves
        // the later fields out.
        JSONObject js = new JSONObject();
        try {
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            js.put("access_token", MemberInfoUtil.getMemberToken());
            js.put("ec_shop_num_id", NetworkConfig.getShopId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_ORDER_COUNT_LOAD;
    }
}
