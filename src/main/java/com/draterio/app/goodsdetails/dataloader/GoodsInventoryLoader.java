/*
 * Queries the stock of one item for the shop chosen from the home location. setItemNumId must
 * supply a non-empty id first. getParams adds the shop's sub-unit id, the version string "2" and,
 * when a latitude is known, separate longitude and latitude fields. loadData sends these to
 * "xdl.app.goods.item.inventory", takes out "result" and parses it into GoodShopInventoryBean.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryBean;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONObject;

public class GoodsInventoryLoader implements GroupedDataLoader<GoodShopInventoryBean> {

    public static final String GOODS_INVENTORY_DATA = "GoodsInventoryDataLoader";
    private String itemNumId;

    @Override
    public GoodShopInventoryBean loadData() {
        if (TextUtils.isEmpty(itemNumId)) {
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.goods.item.inventory", getParams(), String.class);
        try {
            // An empty response skips unwrapping, and Gson then returns null for null or empty
            // text.
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
                Log.e("licc", "GoodsInventoryLoader =" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here only JsonParseException is caught, so unexpected response text yields null instead
        // of an exception reaching the caller.
        try {
            return new Gson().fromJson(result, GoodShopInventoryBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("item_num_id", itemNumId);
            // The version goes out as the string "2", not as a number.
            object.put("version", "2");
            // Coordinates are added only when a latitude is present, so a request made without a
            // location carries just the shop, the item and the version.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                object.put("longitude", HomeLocationEntity.longitude);
                object.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "GoodsInventoryLoader param=" + object.toString());
        return object.toString();
    }

    public void setItemNumId(String itemNumId) {
        this.itemNumId = itemNumId;
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_INVENTORY_DATA;
    }
}
