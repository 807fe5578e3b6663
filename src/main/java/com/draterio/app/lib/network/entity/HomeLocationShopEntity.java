/*
 * Keeps the purchase mode and selected shop in one shared instance and stores it in shared
 * preferences as JSON. saveBuyTypeAndStore writes the instance out. getBuyTypeAndStore reads it
 * back into the same instance and falls back to a default shop when nothing usable was saved.
 */
package com.draterio.app.lib.network.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.util.SharedPreferenceUtil;

public class HomeLocationShopEntity {

    public int buyType;
    public String sub_unit_num_id = "";
    public String sub_unit_name = "";
    public String address;
    public String longitude; // 经度
    public String latitude; // 纬度
    public String distance;
    public int shop_flag;
    public String addressId; // 地址id
    public int is_store_pick;//是否到店自提
    public int is_store_rush;///是否门店抢购

    public HomeLocationShopEntity() {
    }

    /**
     * The holder class creates the instance on the first call to getInstance, and class loading
     * makes that creation happen once.
     */
    private static class SpRequestParHolder {
        private static final HomeLocationShopEntity INSTANCE = new HomeLocationShopEntity();
    }

    public static HomeLocationShopEntity getInstance() {
        return SpRequestParHolder.INSTANCE;
    }
    /**
     * Gson writes the instance's non-null fields, and the new JSON replaces whatever was saved
     * before.
     */
    public static void saveBuyTypeAndStore(Context context){
        Log.e("shopinfo","saveBuyTypeAndStore=" + new Gson().toJson(getInstance()));
        SharedPreferenceUtil.setStringDataIntoSP(context,"buy_info",
                "buy_type",new Gson().toJson(getInstance()));
    }
    /**
     * Only buyType, the shop id, the shop name, shop_flag and distance are copied back. Address,
     * coordinates, addressId and the pick/rush flags keep their in-memory values.
     */
    public static void getBuyTypeAndStore(Context context){
        String buyInfo = SharedPreferenceUtil.getStringValueFromSP(context,"buy_info",
                "buy_type", "");
        Log.e("shopinfo","getBuyTypeAndStore=" + buyInfo);
        // An empty string means nothing was saved, because that is the default passed to the read.
        if (!TextUtils.isEmpty(buyInfo)){
            HomeLocationShopEntity shopEntity = new Gson().fromJson(buyInfo,HomeLocationShopEntity.class);
            // A saved record with an empty shop id counts as unsaved and gets the default shop,
            // while distance keeps its current value.
            if (TextUtils.isEmpty(shopEntity.sub_unit_num_id)){
                //无门店时使用默认门店
                getInstance().buyType = 1;
                getInstance().sub_unit_num_id = NetworkConfig.getShopId();
                getInstance().sub_unit_name = "示例线上商城";
                getInstance().shop_flag = 1;
            }else{
                getInstance().buyType = shopEntity.buyType;
                getInstance().sub_unit_num_id = shopEntity.sub_unit_num_id;
                getInstance().sub_unit_name = shopEntity.sub_unit_name;
                getInstance().shop_flag = shopEntity.shop_flag;
                getInstance().distance = shopEntity.distance;
            }



        }else{
            //未保存时使用默认门店
            getInstance().buyType = 1;
            getInstance().sub_unit_num_id = NetworkConfig.getShopId();
            getInstance().sub_unit_name = "示例线上商城";
            getInstance().shop_flag = 1;
        }
    }
}
