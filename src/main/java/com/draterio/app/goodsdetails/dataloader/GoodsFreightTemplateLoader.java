/*
 * Loads the freight template for the current shop and needs no setter call before loading.
 * getParams builds a JSON object holding only the shop id from NetworkConfig. loadData sends it to
 * "findFreightTemplateByShopId", takes out the "result" string and converts it through
 * JsonConvertUtils into an XEntity wrapper, whose data field is returned.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.goodsdetails.bean.GsTemplateInfo;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class GoodsFreightTemplateLoader implements GroupedDataLoader<GsTemplateInfo> {

    public static final String GOODS_FREIGHT_TEMPLATE_LOADER = "GoodsFreightTemplateLoader";
    @Override
    public GsTemplateInfo loadData() {
        String result = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // On a parse failure or a non-string "result", the exception is caught and the raw
                // response text is passed on to JsonConvertUtils unchanged.
                result = (String) object.get("result");
                Log.e("licc", "GoodsFreightTemplateLoader=" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the response is empty, jsonToObject may yield null, and then no data is returned.
        XEntity<GsTemplateInfo> pvEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<GsTemplateInfo>>() {
        }.getType());
        return pvEntity == null ? null : pvEntity.data;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // Any exception here is printed and swallowed, so the request is still sent, possibly
            // as an object without the shop id.
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_FREIGHT_TEMPLATE_LOADER;
    }
}
