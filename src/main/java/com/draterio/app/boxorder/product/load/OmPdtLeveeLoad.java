/*
 * Synchronously loads the blind-box product classes of the current shop for PreLoader's grouped
 * loading, identified within its group by OM_PDT_LEVEE_LOAD. loadData calls the class-query
 * service with fixed filters, unwraps the reply's result string and parses it into an XEntity
 * whose data it returns.
 */
package com.draterio.app.boxorder.product.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.data.BoxProductResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 盲盒商品分类加载
 */
public class OmPdtLeveeLoad implements GroupedDataLoader<BoxProductResult> {

    //盲盒商品分类加载
    public static final String OM_PDT_LEVEE_LOAD = "OmPdtLeveeLoad";

    @Override
    public BoxProductResult loadData() {
        String url = "cn.exdl.box.service.BoxProductClassService.findBoxProductClass";
        // The reply is JSON whose result field holds the real response as a string; if unwrapping
        // throws, the raw reply is parsed instead.
        String obj = NetworkHelperUtil.transform(url, getParam(), String.class);
        try {
            if(!TextUtils.isEmpty(obj)) {
                JSONObject objJson = new JSONObject(obj);
                obj = (String) objJson.get("result");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Type type = new TypeToken<XEntity<BoxProductResult>>() {}.getType();
        XEntity<BoxProductResult> entity = JsonConvertUtils.jsonToObject(obj, type);
        // An unparseable response yields no entity, so no data is returned.
        return entity == null ? null : entity.data;
    }

    /**
     * 盲盒商品分类查询参数
     */
    private String getParam() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", NetworkConfig.getShopId());
            // Filters: not deleted, at most 100 classes, class status 2.
            obj.put("is_delete", "0");
            obj.put("page_size", "100");
            obj.put("box_product_class_status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public String keyInGroup() {
        return OM_PDT_LEVEE_LOAD;
    }
}
