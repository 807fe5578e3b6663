/*
 * Looks up the member's default store near the given coordinates for the preloader, succeeding at
 * most once per loader instance. setLatitude must run before loadData, since an empty longitude
 * returns null without a request. The request carries the coordinates and the member token. The
 * unwrapped "result" string is converted to XEntity<HomeShopInfoBean>, and its data is returned.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HomeShopInfoBean;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * @Desc 获取默认或者token 门店
 */
public class HomeShopInfoLoad implements GroupedDataLoader<HomeShopInfoBean> {

    public static final String SHOP_INFO_LOAD = "ShopInfoLoad";

    /**
     * Set only after a reply with non-null data. Later loadData calls on the same instance then
     * return null without a request, while failed lookups leave it false so the next call tries
     * again.
     */
    private boolean hasDefault = false;
    private String latitude;
    private String longitude;
    /**
     * Takes latitude first, then longitude.
     */
    public void setLatitude(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }

    @Override
    public String keyInGroup() {
        return SHOP_INFO_LOAD;
    }

    @Override
    public HomeShopInfoBean loadData() {
        // Only longitude is checked, so latitude may still be null in the request.
        if (TextUtils.isEmpty(longitude)) {
            return null;
        }

        if (hasDefault){
            return null;
        }

        String paramsValue = NetworkHelperUtil.transform("xdl.app.search.default.store", getParams(), String.class);
        try {
            if(!TextUtils.isEmpty(paramsValue)) {
                JSONObject json = new JSONObject(paramsValue);
                paramsValue = (String) json.get("result");
                Log.e("licc", "HomeShopInfoBean=" + paramsValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            XEntity<HomeShopInfoBean> xEntity = JsonConvertUtils.jsonToObject(paramsValue, new TypeToken<XEntity<HomeShopInfoBean>>() {
            }.getType());
            // A missing entity or data, or a conversion error in the catch below, returns an empty
            // HomeShopInfoBean instead of null. This keeps a failed lookup distinct from the
            // skipped cases above, which return null.
            if (xEntity == null || xEntity.data == null){
                return new HomeShopInfoBean();
            }else {
                hasDefault = true;
                return xEntity.data;
            }
        } catch (Exception e) {
            return new HomeShopInfoBean();
        }
    }

    /**
     * The token is read from MemberInfoUtil on each call, so it reflects the login state at
     * request time.
     */
    private String getParams() {
        String accessToken = MemberInfoUtil.getMemberToken();

        JSONObject sharedShopNum = new JSONObject();

        try {
            sharedShopNum.put("longitude", longitude);
            sharedShopNum.put("latitude", latitude);
            sharedShopNum.put("access_token", accessToken);
            Log.e("licc", "HomeShopInfoLoad longitude=" + longitude + ", latitude=" + latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharedShopNum.toString();
    }
}
