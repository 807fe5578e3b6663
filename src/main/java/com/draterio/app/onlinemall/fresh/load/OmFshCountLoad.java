/*
 * Preloader task that asks the cart service for the member's cart total and returns it as a
 * ShopCartQtyResult. loadData unwraps the response's result string the same way as the other
 * loaders here, then parses it with Gson, which gives null for null or empty content.
 */
package com.draterio.app.onlinemall.fresh.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONObject;

public class OmFshCountLoad implements GroupedDataLoader<ShopCartQtyResult> {
    public static final String OM_SHOP_COUNT_LOAD = "OmShopCountLoad";

    @Override
    public ShopCartQtyResult loadData() {
        String conditionContent = NetworkHelperUtil.transform(
                "xdl.app.cart.total", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(conditionContent)) {
                JSONObject jsonObject = new JSONObject(conditionContent);
                // If the response cannot be parsed, or result is not a string, the caught
                // exception leaves the raw response to be parsed below.
                Object o = jsonObject.get("result");
                conditionContent = (String) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        ShopCartQtyResult cartQty = gson.fromJson(conditionContent, ShopCartQtyResult.class);
        return cartQty;
    }

    private String getParam() {

        JSONObject mCustomer = new JSONObject();
        try {
            mCustomer.put("use_platform", "2");
            // Member id and token are added without a login check.
            mCustomer.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            mCustomer.put("access_token", MemberInfoUtil.getMemberToken());
            String sLatitude = HomeLocationEntity.latitude;
            String sLongitude = HomeLocationEntity.longitude;
            // Coordinates are sent only when latitude is set; longitude is not checked and goes
            // with it.
            if (!TextUtils.isEmpty(sLatitude)) {
                mCustomer.put("latitude", sLatitude);
                mCustomer.put("longitude", sLongitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCustomer.toString();
    }

    @Override
    public String keyInGroup() {
        // The key this loader's result is stored under in the preloader group.
        return OM_SHOP_COUNT_LOAD;
    }
}
