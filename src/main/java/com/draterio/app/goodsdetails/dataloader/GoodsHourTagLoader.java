/*
 * Fetches the rush status of one item for the shop chosen from the home location. The constructor
 * parses an optional params JSON into mParamsBean, and setItemNumId supplies the item. loadData
 * then calls "xdl.app.goods.style.rushStatus" with a one-element item id array, the shop's
 * sub-unit id and the device coordinates. The static location state in HomeLocationEntity and
 * HomeLocationShopEntity decides whether a request is made at all and also fills it.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsHourTagLoader implements GroupedDataLoader<GoodsHourTagBean> {

    public static final String GOODS_HOUR_TAG_LOADER = "GoodsHourTagLoader";

    private GoodsParamsBean mParamsBean;
    private String item_num_id;
    private Context mContext;

    public GoodsHourTagLoader(Context mContext, String paramsText) {
        this.mContext = mContext;

        if (!TextUtils.isEmpty(paramsText)) {
            mParamsBean = new Gson().fromJson(paramsText, GoodsParamsBean.class);
        }
    }

    public void setItemNumId(String item_num_id) {
        this.item_num_id = item_num_id;
    }

    @Override
    public GoodsHourTagBean loadData() {
        Log.e("licc","GoodsHourTagLoader=");
        // Returns null without a request in three cases: no item id is set, no latitude is known,
        // or the shop's shop_flag equals 1.
        if (TextUtils.isEmpty(item_num_id) || TextUtils.isEmpty(HomeLocationEntity.latitude) || HomeLocationShopEntity.getInstance().shop_flag == 1) {
            return null;
        }

        String result = NetworkHelperUtil.transform("xdl.app.goods.style.rushStatus", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
                Log.e("licc","GoodsSalesDataLoader="+result);
                // This is the only path that parses the response; an empty response or any
                // exception falls through to a new empty GoodsHourTagBean rather than null.
                return new Gson().fromJson(result, GoodsHourTagBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new GoodsHourTagBean();
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The API takes a list of ids, and this loader always sends exactly one.
            jsonArray.put(item_num_id);
            object.put("item_num_ids", jsonArray);
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                // Coordinates are joined as longitude first, then latitude; for example, longitude
                // 121.4 and latitude 31.2 become "121.4,31.2".
                object.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_HOUR_TAG_LOADER;
    }
}
