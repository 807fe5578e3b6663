/*
 * Preloader task that fetches the current member's cart total with a synchronous
 * xdl.app.cart.total call and parses it into ShopCartQtyResult, keyed in its group as
 * MallShopCarDataLoader.
 */
package com.draterio.app.onlinemall.goodlist.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONObject;

public class MallShopCarDataLoader implements GroupedDataLoader<ShopCartQtyResult> {
    public static final String MALL_INFO_CAR_LOADER = "MallShopCarDataLoader";


    @Override
    public ShopCartQtyResult loadData() {
        // The result field is a JSON string that is unwrapped before parsing. On a parse error,
        // Gson receives the unchanged body instead. For an empty or null body, Gson returns null,
        // so callers must handle a null result.
        String params = getParams();
        String data = NetworkHelperUtil.transform("xdl.app.cart.total", params, String.class);
        try {
            if (!TextUtils.isEmpty(data))
            {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        ShopCartQtyResult shopCartQtyBean = gson.fromJson(data, ShopCartQtyResult.class);
        return shopCartQtyBean;
    }

    private String getParams() {
        JSONObject paramObj = new JSONObject();
        try
        {
            // Member id and token are added whatever the login state, and coordinates are added
            // only when a latitude is known.
            paramObj.put("use_platform","2");
            paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            paramObj.put("access_token", MemberInfoUtil.getMemberToken());
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                paramObj.put("latitude", HomeLocationEntity.latitude);
                paramObj.put("longitude", HomeLocationEntity.longitude);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return paramObj.toString();
    }

    @Override
    public String keyInGroup() {
        return MALL_INFO_CAR_LOADER;
    }

}
