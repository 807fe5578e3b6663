/*
 * Fetches trade ratings for a style. The constructor parses the params JSON into mParamsBean.
 * loadData sends the NetworkConfig shop id, that bean's styleNumId and a single page of up to 1000
 * entries to "order.new.goods.traderate.find". It then takes out the "result" string and parses it
 * into GoodsPraiseResult.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsPraiseResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class GoodsPraiseDataLoader implements GroupedDataLoader<GoodsPraiseResult> {
    public static final String GOODS_PRAISE_DATA = "GoodsPraiseDataLoader";
    /**
     * Stays null when the constructor receives empty text; getParams then throws inside its try
     * after adding shop_id, so the request carries only the shop id.
     */
    private GoodsParamsBean mParamsBean;
    public GoodsPraiseDataLoader(String paramsText) {

        if (!TextUtils.isEmpty(paramsText)) {
            mParamsBean = new Gson().fromJson(paramsText, GoodsParamsBean.class);
        }
    }

    @Override
    public GoodsPraiseResult loadData() {
        String result = NetworkHelperUtil.transform("order.new.goods.traderate.find", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed unwrap leaves the raw response text for Gson, and a null or empty response
        // gives null.
        return new Gson().fromJson(result, GoodsPraiseResult.class);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("style_num_id", mParamsBean.styleNumId);
            object.put("page_no", 1);
            // All ratings are asked for as page 1 with page_size 1000, so a style with more than
            // 1000 ratings gets at most 1000 back from this call.
            object.put("page_size", 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_PRAISE_DATA;
    }
}
