/*
 * Loads the cart contents used to refresh the cart count on the coupon page. loadData builds a
 * request from the logged-in member, the configured shop and the location. It calls the cart
 * service synchronously and unwraps the string held under the reply's "result" field. That string
 * is parsed into OmShopResult.
 */
package com.draterio.app.onlinemall.suitable.coupon.loader;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.onlinemall.bean.OmShopResult;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车数量
 */
public class MallShopLoad implements GroupedDataLoader<OmShopResult> {

    /**
     * Must equal the group key that MallGoodsCombine passes to PreLoader.refresh, or the refresh
     * reaches no loader.
     */
    public static final String MALL_SHOP_LOAD = "MallSuitableShopLoad";
    private Context mContext;
    private MallSuitablePar mParam;

    public MallShopLoad(Context context, String params){
        mContext = context;
        if(!TextUtils.isEmpty(params)){
            mParam = new Gson().fromJson(params, MallSuitablePar.class);
        }
    }

    @Override
    public OmShopResult loadData() {
        // On an empty reply, or when parsing or the cast of "result" to a string throws, result
        // keeps the raw reply and Gson parses that instead. A null reply gives a null
        // OmShopResult.
        String result = NetworkHelperUtil.transform("gb.mall.cart.item.new.get", getParam(mContext), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        return new Gson().fromJson(result, OmShopResult.class);
    }

    @Override
    public String keyInGroup() {
        return MALL_SHOP_LOAD;
    }

    /***
     * 获取网络请求参数
     * 获取购物车列表
     *
     * @param context
     * @return
     */
    private String getParam(Context context) {
        JSONObject args = new JSONObject();
        try {
            args.put("mode", "cart");
            args.put("platform", "app");
            args.put("xdl_activity_type", "0");
            args.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            args.put("access_token", MemberInfoUtil.getMemberToken());
            // The shop here comes from NetworkConfig, while the add-to-cart request uses the home
            // location shop.
            args.put("shop_id", NetworkConfig.getShopId());
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                args.put("longitude", HomeLocationEntity.longitude);
                args.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args.toString();
    }
}
