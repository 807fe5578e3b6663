/*
 * Loads the spec list for the item style named in the page parameters and marks the spec for that
 * style as selected. The constructor parses the JSON parameters into GoodsParamsBean. loadData
 * sends the configured shop id and styleNumId, unwraps the "result" string and parses it into
 * GoodsSkuBean.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class GoodsSkuDataLoader implements GroupedDataLoader<GoodsSkuBean> {
    public static final String GOODS_SKU_DATA = "GoodsSkuDataLoader";

    private GoodsParamsBean mParamsBean;

    public GoodsSkuDataLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamsBean = new Gson().fromJson(param, GoodsParamsBean.class);
        }
    }

    @Override
    public GoodsSkuBean loadData() {
        String rest = "xdl.mall.cart.item.spec.get";
        String jsonResult = NetworkHelperUtil.transform(rest, getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                jsonResult = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If jsonResult is empty, Gson returns null.
        GoodsSkuBean skuBean = new Gson().fromJson(jsonResult, GoodsSkuBean.class);
        // Each entry whose style_num_id, passed through Long.valueOf, equals styleNumId gets
        // isSelect true, and the other entries are left as parsed. For example, styleNumId 12 with
        // specs 11, 12 and 13 selects only the second.
        if (skuBean != null && skuBean.item_spec_list != null && skuBean.item_spec_list.size() > 0) {
            for (int i = 0; i < skuBean.item_spec_list.size(); i++) {
                if (Long.valueOf(skuBean.item_spec_list.get(i).style_num_id) == mParamsBean.styleNumId) {
                    skuBean.item_spec_list.get(i).isSelect = true;
                }
            }
        }
        return skuBean;
    }

    private String getParams() {
        JSONObject parmas = new JSONObject();
        try {
            // Uses NetworkConfig's shop id directly, not the location shop.
            parmas.put("shop_id", NetworkConfig.getShopId());
            parmas.put("style_num_id", mParamsBean.styleNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parmas.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_SKU_DATA;
    }
}
