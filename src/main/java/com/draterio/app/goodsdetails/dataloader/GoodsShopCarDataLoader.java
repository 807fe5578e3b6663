/*
 * Loads the cart total for the logged-in member and returns null, without a request, when no one
 * is logged in. getParams sends the member id and token, plus the home location coordinates when a
 * latitude is known. The service's "result" string is then parsed by Gson into ShopCartQtyResult.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONObject;

public class GoodsShopCarDataLoader implements GroupedDataLoader<ShopCartQtyResult> {
    public static final String GOODS_INFO_CAR_LOADER = "GoodsShopCarDataLoader";

    @Override
    public ShopCartQtyResult loadData() {

        if (!MemberInfoUtil.isLogin()){
            return null;
        }

        String params = getParams();
        String jsonResult = NetworkHelperUtil.transform("xdl.app.cart.total",params, String.class);
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                jsonResult = (String)jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty response reaches Gson unchanged. If unwrapping threw, the raw response string
        // is parsed instead of the "result" payload.
        return  new Gson().fromJson(jsonResult, ShopCartQtyResult.class);
    }

    private String getParams() {
        JSONObject parmas = new JSONObject();
        try {
            parmas.put("use_platform","2");
            parmas.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            parmas.put("access_token", MemberInfoUtil.getMemberToken());
            // Longitude is sent only together with a non-empty latitude and is never checked on
            // its own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                parmas.put("latitude", HomeLocationEntity.latitude);
                parmas.put("longitude", HomeLocationEntity.longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parmas.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_INFO_CAR_LOADER;
    }
}
