/*
 * Searches for stores that can serve a list of items, either near a coordinate or inside a
 * province, city and area, and passes the results to a GoodsStoreInfoView. getStoreInfo makes a
 * single unpaged request to KEY_STORE_SELECT. getConfigStoreInfo makes paged requests to
 * KEY_CONFIG_STORE_SELECT and keeps the page counter mPageNumber across calls. Each reports null
 * to the view when the reply code is not 0 or the request fails.
 */
package com.draterio.app.storeinfo.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constant.MethodConstant;
import com.draterio.app.storeinfo.constract.view.GoodsStoreInfoView;
import com.draterio.app.storeinfo.entity.ConfigOrderStoreInfoResult;
import com.draterio.app.storeinfo.entity.StoreInfoResult;
import com.draterio.app.baseresource.XEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsStoreInfoPresenter {
    private GoodsStoreInfoView mStoreInfoView;
    /**
     * Page last requested by getConfigStoreInfo. It starts at 1, is reset on refresh, is advanced
     * before each load-more and is stepped back when a load-more fails in transport.
     */
    int mPageNumber = 1;


    public GoodsStoreInfoPresenter(GoodsStoreInfoView view) {
        this.mStoreInfoView = view;
    }

    public void getStoreInfo(boolean open, JSONArray jsonArray, int prv, int city, int cityArea, String mLatitude, String mLongitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            // open selects coordinate search; otherwise the region ids are sent, and the other
            // pair of arguments is ignored. Keys here are camelCase, unlike the snake_case keys of
            // getConfigStoreInfo, so the two bodies are not interchangeable.
            if (open){
                jsonObject.put("longitude", mLongitude);
                jsonObject.put("latitude", mLatitude);
            } else {
                jsonObject.put("cityAreaNumId",cityArea);
                jsonObject.put("prvNumId",prv);
                jsonObject.put("cityNumId",city);
            }
            jsonObject.put("items", jsonArray);
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.KEY_STORE_SELECT, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String json) {
                        StoreInfoResult storeInfoResult = (StoreInfoResult) JsonConvertUtils.jsonToObject(json, new TypeToken<StoreInfoResult>() {
                        }.getType());
                        if (storeInfoResult.code == 0){
                            mStoreInfoView.returnStoreInfoList(storeInfoResult);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mStoreInfoView.returnStoreInfoList(null);
                    }


                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    public void getConfigStoreInfo(boolean open, JSONArray jsonArray, int prv, int city, int cityArea, String mLatitude, String mLongitude, final boolean isRefresh) {
        // The counter moves before the body is built, so page_num carries the new value: after
        // page 2 has loaded, a load-more sends page_num 3.
        if (isRefresh){
            mPageNumber = 1;
        } else {
            mPageNumber++;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (open){
                jsonObject.put("longitude", mLongitude);
                jsonObject.put("latitude", mLatitude);
            } else {
                jsonObject.put("city_area_num_id",cityArea);
                jsonObject.put("prv_num_id",prv);
                jsonObject.put("city_num_id",city);
            }
            jsonObject.put("page_num", mPageNumber);
            // page_size is sent as the string "10", while page_num is an int.
            jsonObject.put("page_size", "10");
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("items", jsonArray);
        } catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(MethodConstant.KEY_CONFIG_STORE_SELECT, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult success, String json) {
                        XEntity result = (XEntity) JsonConvertUtils.jsonToObject(json, new TypeToken<XEntity<ConfigOrderStoreInfoResult>>() {
                        }.getType());
                        if (result.code == 0){
                            mStoreInfoView.returnConfigStoreInfoList((ConfigOrderStoreInfoResult) result.data, isRefresh);
                        } else {
                            mStoreInfoView.returnConfigStoreInfoList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Only a load-more rolls back. If page 3 fails, the counter returns to 2,
                        // so the next load-more asks for page 3 again. A refresh needs no rollback
                        // because it always restarts at 1.
                        if (!isRefresh) {
                            mPageNumber--;
                        }
                        mStoreInfoView.returnConfigStoreInfoList(null, isRefresh);
                    }


                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
