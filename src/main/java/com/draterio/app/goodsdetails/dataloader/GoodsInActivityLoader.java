/*
 * Looks up the activity the current item takes part in. After setItemNumId, loadData sends the
 * item id under the key "code" to "xdl.app.raffle.task.item.activity". It then takes the "result"
 * string out of the envelope and maps it to GoodInActivityEntity with Gson.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodInActivityEntity;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 当前商品参加的活动
 */
public class GoodsInActivityLoader implements GroupedDataLoader<GoodInActivityEntity> {

    public static final String GOODS_IN_ACTIVITY_DATA = "GoodsInActivity";
    private String itemNumId;

    private GoodsParamsBean mParamsBean;

    public void setItemNumId(String itemNumId) {
        this.itemNumId = itemNumId;
    }

    @Override
    public GoodInActivityEntity loadData() {
        // With no item id there is no request, and the result is null.
        if (TextUtils.isEmpty(itemNumId)) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.raffle.task.item.activity", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // If unwrapping throws, result keeps the raw response text and Gson parses that
                // instead; a null or empty response gives null.
                result = (String) object.get("result");
                Log.e("licc", "GoodsInActivityLoader =" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result, GoodInActivityEntity.class);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // The item id goes out as the string it was set to, under the key "code" rather than
            // an item id key.
            object.put("code", itemNumId);
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.e("licc", "GoodsInActivityLoader getParams=" + new Gson().toJson(object));
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_IN_ACTIVITY_DATA;
    }
}
