/*
 * Loads the sales-rank page's banner adverts and its category tabs for a SalesRankView. Each
 * request posts JSON through NetworkHelper.queryKLCWApi and parses the reply with Gson. The banner
 * call always answers the view, with the list or with null. The label call answers only when the
 * reply code is 0.
 */
package com.draterio.app.salesrank.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.salesrank.constant.SaleRankMethod;
import com.draterio.app.salesrank.constract.view.SalesRankView;
import com.draterio.app.salesrank.entity.AdvertisementEntity;
import com.draterio.app.salesrank.entity.TitleTypeEntity;

import java.util.ArrayList;

public class SalesRankPresenter extends MvpBasePresenter<SalesRankView> {

    /**
     * 获取滚动图片
     */
    public void getBannerResource() {
        final JsonObject requestObj = new JsonObject();
        try {
            // The banner request is keyed by a fixed advertisement_user_code.
            requestObj.addProperty("advertisement_user_code", "800007");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi(SaleRankMethod.KEY_ADVERTISEMENT_METHOD, requestObj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String data) {
                XEntity<ArrayList<AdvertisementEntity>> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<ArrayList<AdvertisementEntity>>>(){}.getType());
                // An error code, missing data or an empty list all become null, so the view only
                // needs to check for null and never gets an empty list.
                if(entity.code == 0 && entity.getData() != null && entity.getData().size() != 0) {
                    getView().returnAdvertisement(entity.getData());
                } else {
                    getView().returnAdvertisement(null);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                getView().returnAdvertisement(null);
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 获取商品标签
     */
    public void getLabelList() {
        // The label request sends an empty JSON object as its body.
        final JsonObject requestObj = new JsonObject();

        NetworkHelper.queryKLCWApi(SaleRankMethod.KEY_LABEL_METHOD, requestObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                XEntity<ArrayList<TitleTypeEntity>> entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<ArrayList<TitleTypeEntity>>>(){}.getType());
                // With code 0, data is passed on as it is, even if it is null.
                if(entity.code == 0) {
                    getView().returnLabelList(entity.data);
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
