/*
 * Looks up nearby stores for the confirm-order flow. loadData reads the longitude, latitude and
 * goods list held in the CoReqParUtils singleton and posts them through
 * NetworkHelperUtil.transform to the recent-stores service. It then maps the reply into a
 * GoodsStoreInfoResult with Gson. The singleton must be filled before the preloader runs this
 * loader; with no longitude the request is skipped and null is returned.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定位门店
 */

public class CoPositionStoreLoader implements GroupedDataLoader<GoodsStoreInfoResult> {

    /**
     * Key under which the preloader group stores this loader's result; keyInGroup returns it.
     */
    public static final String CO_POSITION_LOADER = "CoPositionStoreLoaders";

    @Override
    public GoodsStoreInfoResult loadData() {
        // Without a longitude there is no position to search around, so no call is made and the
        // group gets null for this key.
        if(TextUtils.isEmpty(CoReqParUtils.getInstance().longitude)){
            return null;
        }
        String aProductsInfo = NetworkHelperUtil.transform("order.XdlUserOrderService.searchForRecentStores", getParam(), String.class);
        try {
            // When the reply is a JSON object with a "result" field, only that field is kept for
            // Gson. Otherwise the raw text is parsed as is, and a JSON parse failure is printed
            // and leaves the raw text in place.
            if (!TextUtils.isEmpty(aProductsInfo)) {
                JSONObject jsonObject = new JSONObject(aProductsInfo);
                if (jsonObject.has("result"))
                    aProductsInfo = jsonObject.getString("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("lcc","GoodsStoreInfoResult="+aProductsInfo);
        GoodsStoreInfoResult aProductsInfoResult = new Gson().fromJson(aProductsInfo, GoodsStoreInfoResult.class);
        return aProductsInfoResult;
    }

    /**
     * Builds the request body, for example {"longitude":..,"latitude":..,"itemNumIds":[101,102]}
     * for two goods; a null or empty goods list gives an empty itemNumIds array.
     */
    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (null != CoReqParUtils.getInstance().goodList && CoReqParUtils.getInstance().goodList.size() > 0) {
                for (int i =0 ; i < CoReqParUtils.getInstance().goodList.size();i++){
                    jsonArray.put(CoReqParUtils.getInstance().goodList.get(i).item_num_id);

                }
            }
            jsonObject.put("longitude",CoReqParUtils.getInstance().longitude);
            jsonObject.put("latitude",CoReqParUtils.getInstance().latitude );
            jsonObject.put("itemNumIds", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return CO_POSITION_LOADER;
    }
}
