/*
 * Fetches the cart total for the grouped preloader. getParams builds the JSON body, and the
 * response's "result" string is parsed by Gson into ShopCartQtyResult. The result is keyed by
 * MINE_SHOP_NUM_LOAD.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONObject;

public class MyShopNumLoad implements GroupedDataLoader<ShopCartQtyResult> {
    public final static String MINE_SHOP_NUM_LOAD = "Mine_Shop_Num_Load";

    @Override
    public ShopCartQtyResult loadData() {
        String loadShop = NetworkHelperUtil.transform("xdl.app.cart.total", getParams(),String.class);
        try {
            if (!TextUtils.isEmpty(loadShop)){
                JSONObject jsonShop = new JSONObject(loadShop);
                // Errors while unwrapping are only printed, so loadShop may still hold the whole
                // response when Gson reads it.
                loadShop = (String) jsonShop.get("result");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.fromJson(loadShop,ShopCartQtyResult.class);
    }

    private String getParams(){
        JSONObject object = new JSONObject();
        try {
            // use_platform is sent as the fixed string "2", along with the member id and token.
            object.put("use_platform","2");
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token",MemberInfoUtil.getMemberToken());
            // Coordinates are sent only when a latitude is stored, and both are left out when
            // latitude is null or empty. Longitude is added together with latitude and has no
            // check of its own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)){
                object.put("latitude",HomeLocationEntity.latitude);
                object.put("longitude",HomeLocationEntity.longitude);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return  object.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_SHOP_NUM_LOAD;
    }
}
