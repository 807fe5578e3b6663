/*
 * Fetches one category's sales ranking and the details of a single product for a
 * SalesRankLabelView. Each method builds a JSON body and posts it through
 * NetworkHelper.queryKLCWApi under a SaleRankMethod name. It then parses the reply with a Gson
 * type token and passes the result to the attached view. The failure and finally callbacks are
 * empty, so the view is not told when a request fails.
 */
package com.draterio.app.salesrank.constract;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.salesrank.constant.SaleRankMethod;
import com.draterio.app.salesrank.constract.view.SalesRankLabelView;
import com.draterio.app.salesrank.entity.GoodsDetailEntity;
import com.draterio.app.salesrank.entity.SalasListEntity;

public class SalesRankLabelPresenter extends MvpBasePresenter<SalesRankLabelView> {

    /**
     * 获取商品列表
     * @param div_id 商品分类ID
     */
    public void getDataList(String div_id, boolean isMall) {
        final JsonObject requestObj = new JsonObject();
        try {
            // A null or empty div_id leaves the field out of the request body.
            if(!TextUtils.isEmpty(div_id)) {
                requestObj.addProperty("div_id", div_id);
            }
            // Asks only for the first page of 50 items, and no later page is ever requested.
            requestObj.addProperty("page_num", "1");
            requestObj.addProperty("page_size", "50");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi(SaleRankMethod.KEY_GOODSALES_METHOD, requestObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                XEntity<SalasListEntity> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<SalasListEntity>>(){}.getType());
                // A reply with a non-zero code is dropped, and the view is not called.
                if(entity.code == 0) {
                    getView().returnDataList(entity.data);
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 请求商品详情
     * @param detailId 商品ID
     */
    public void getGoodsDetail(final String detailId) {
        final JsonObject requestObj = new JsonObject();
        try {
            // The request pairs the product id with the shop id taken from NetworkConfig.
            requestObj.addProperty("style_num_id", detailId);
            requestObj.addProperty("shop_id", NetworkConfig.getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi(SaleRankMethod.KEY_GOODS_DETAIL_METHOD, requestObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                GoodsDetailEntity entity = JsonConvertUtils.jsonToObject(data, new TypeToken<GoodsDetailEntity>(){}.getType());
                // An error code or a missing style still calls the view, passing null. detailId is
                // returned in both cases, so the view can match each reply to its request.
                if(entity.code == 0 && entity.style != null) {
                    getView().returnGoodsDetail(entity.style, detailId);
                } else {
                    getView().returnGoodsDetail(null, detailId);
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

}
