/*
 * Fetches the goods a coupon applies to. The constructor parses the coupon parameters from JSON.
 * loadData sends their item ids with the configured shop id to the search service and unwraps the
 * string under the reply's "result" field. It parses that into MallGoodsResult and copies the
 * coupon's name onto it for the goods list.
 */
package com.draterio.app.onlinemall.suitable.coupon.loader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.MallGoodsResult;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券适用商品
 */
public class MallSuitableLoader implements GroupedDataLoader<MallGoodsResult> {

    public static final String MALL_SUITABLE_LOADER = "Mall_Suitable_Loader";

    private MallSuitablePar mSuitablePar;

    public MallSuitableLoader(String params){
        if (!TextUtils.isEmpty(params)) {
            mSuitablePar = new Gson().fromJson(params, MallSuitablePar.class);
        }
    }

    @Override
    public MallGoodsResult loadData() {
        // On an empty reply or a failed unwrap, the raw text goes to Gson unchanged.
        String result = NetworkHelperUtil.transform("yiako.basicdata.item.info.search", getGoodsParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
                Log.e("devlog", "MallSuitableLoader="+result);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        MallGoodsResult goodsResult = new Gson().fromJson(result, MallGoodsResult.class);

        //优惠劵名字
        if (goodsResult != null && mSuitablePar != null) {
            goodsResult.couponName = mSuitablePar.name;
        }
        return goodsResult;
    }

    private String getGoodsParam(){
        // No parameters or no ids give an empty string, which is passed to transform as the
        // request parameters. Ids ["a","b"] become
        // {"item_num_ids":["a","b"],"ec_shop_num_id":<shop id>}.
        if(mSuitablePar == null || mSuitablePar.itemNumIds.size() == 0){
            return "";
        }
        List<String> itemNumIds = mSuitablePar.itemNumIds;
        JSONObject json = new JSONObject();
        JSONArray args = new JSONArray();
        for (int i = 0; i < itemNumIds.size(); i++) {
            args.put(itemNumIds.get(i));
        }
        try {
            json.put("item_num_ids", args);
            json.put("ec_shop_num_id", NetworkConfig.getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return MALL_SUITABLE_LOADER;
    }
}
