/*
 * Loads the freight template price for the blind-box shop as one keyed loader in a preloader
 * group. getParams sends the shop id from NetworkConfig to the template method. loadData takes the
 * string in a "result" field when one is present. It then converts the text to
 * XEntity<BoxTemplateInfo> and returns that entity's data.
 */
package com.draterio.app.boxorder.confirm.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.data.BoxTemplateInfo;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

import static com.draterio.app.boxorder.constant.BoxMethod.KEY_FREIGHT_TEMPLATE;

/**
 * 盲盒邮费模板数据
 */
public class BoxCfmFreightLoad implements GroupedDataLoader<BoxTemplateInfo> {

    public static final String BOX_CFM_FREIGHT_LOAD = "BoxCfmFreightLoad";

    @Override
    public BoxTemplateInfo loadData() {
        // Has no constructor state, so every call builds its parameters afresh.
        String jsonResult = NetworkHelperUtil.transform(KEY_FREIGHT_TEMPLATE, getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jAdr = new JSONObject(jsonResult);
                if (null != jAdr && jAdr.has("result")) {
                    // A non-string result makes the cast throw, and the catch leaves the whole
                    // response for conversion.
                    jsonResult = (String) jAdr.get("result");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XEntity<BoxTemplateInfo> result = (XEntity<BoxTemplateInfo>) JsonConvertUtils.jsonToObject(jsonResult,new TypeToken<XEntity<BoxTemplateInfo>>() {}.getType());
        // Returns null if the conversion yields null; otherwise returns the inner data, which may
        // itself be null.
        return result == null ? null : result.data;
    }

    private String getParams() {
        JSONObject jParam = new JSONObject();
        try {
            // Exception is caught broadly; if the put fails, the request is sent as an empty JSON
            // object.
            jParam.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jParam.toString();
    }

    @Override
    public String keyInGroup() {
        return BOX_CFM_FREIGHT_LOAD;
    }
}
