/*
 * Fetches store lists for a store-info screen and delivers each result to the StoreInfoView
 * through returnStoreInfoList. Stores can be found by region, by nearby coordinates, by name, for
 * a point-exchange item, or from the recent-stores service. Each method builds a JSON body and
 * posts it with NetworkHelperUtil.queryKLCWApi. In the callback it passes the parsed ResponseData
 * on success, or null when the request fails, the code is not 0 or the data is missing. Four of
 * the methods page through results with the single pageNum field, so they share one counter: a
 * refresh in any of them resets it for all, and a load-more continues from whichever query ran
 * last. getConfigStoreInfo instead requests a fixed first page from a different service and
 * reshapes its AddressSelectStoreResult into a ResponseData with changeEntity, so the view always
 * receives one data shape.
 */
package com.draterio.app.storeinfo.constract;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.storeinfo.constract.view.StoreInfoView;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.baseresource.XEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreInfoPresenter {

    /**
     * Receives every result from this presenter; it is set once in the constructor.
     */
    private StoreInfoView mStoreInfoView;
    /**
     * The page number last requested by any paged query. It starts at 1, is reset by a refresh,
     * raised by a load-more and lowered again when that load-more fails.
     */
    private int pageNum = 1;

    public StoreInfoPresenter(StoreInfoView storeInfoView) {
        mStoreInfoView = storeInfoView;
    }

    /**
     * Region search. A refresh asks for page 1, and a load-more asks for the page after the last
     * one requested.
     */
    public void getStoreInfoByCity(int provId, int cityId, int areaId, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        JsonObject jsObject = new JsonObject();
        try {

            jsObject.addProperty("prov_id", provId);
            jsObject.addProperty("city_id", cityId);
            // The area is left out entirely when it is 0, so the search covers the whole city.
            if (areaId != 0) {
                jsObject.addProperty("area_id", areaId);
            }
            jsObject.addProperty("page_size", 10);
            jsObject.addProperty("page_num", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreService.searchStoreList", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Type type = new TypeToken<XEntity<ResponseData>>() {
                        }.getType();

                        XEntity<ResponseData> entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        // A non-zero code and a missing data object both count as no result and
                        // reach the view as null.
                        if (entity.code == 0 && entity.getData() != null) {
                            mStoreInfoView.returnStoreInfoList(entity.getData(), isRefresh);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Rolling back only a failed load-more keeps the counter on the last page
                        // that arrived. If page 4 fails, the counter goes back to 3 and the next
                        // load-more asks for 4 again.
                        if (!isRefresh) {
                            pageNum--;
                        }
                        mStoreInfoView.returnStoreInfoList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Searches stores for a point-exchange item. exchange_id, the token and the page number are
     * always sent; the rest of the body depends on which of the region, name or position inputs
     * are usable.
     */
    public void getCouponStoreInfoByPosition(String latitude, String longitude, String exchangeId, int prov_id, int city_id, int area_id, String store_name, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        JsonObject jsObject = new JsonObject();
        try {
            jsObject.addProperty("page_num", pageNum);
            jsObject.addProperty("exchange_id", exchangeId);
            jsObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // The region is used only when both province and city are non-zero, and the area is
            // added only if it is non-zero too. Example: prov_id 0 with city_id 5 skips this
            // branch, and with an empty store_name the coordinates are used instead.
            if (prov_id != 0 && city_id != 0) {
                jsObject.addProperty("prv_num_id", prov_id);
                jsObject.addProperty("city_id", city_id);
                if (area_id != 0) {
                    jsObject.addProperty("city_area_num_id", area_id);
                }
                jsObject.addProperty("page_size", "10");
            }else if (!TextUtils.isEmpty(store_name)) {
                jsObject.addProperty("store_name", store_name);
                jsObject.addProperty("page_size", "50");
            } else {
                // Coordinates are the fallback when neither a full region nor a name is given.
                // They are passed through as the strings received.
                jsObject.addProperty("latitude", latitude);
                jsObject.addProperty("longitude", longitude);
                jsObject.addProperty("page_size", "10");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.getStoreList", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Log.e("devlog", "getCouponStoreInfoByPosition ==" + convertedResult);

                        Type type = new TypeToken<XEntity<ResponseData>>() {
                        }.getType();

                        XEntity<ResponseData> entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        if (entity.code == 0 && entity.getData() != null) {
                            mStoreInfoView.returnStoreInfoList(entity.getData(), isRefresh);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // The failure is logged through result.toString() before the usual
                        // rollback and null report.
                        Log.e("devlog", "getCouponStoreInfoByPosition ==" + result.toString());
                        if (!isRefresh) {
                            pageNum--;
                        }
                        mStoreInfoView.returnStoreInfoList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Name search against the same store service as the region search, with pages of 100.
     */
    public void getStoreInfoByStoreName(String storeName, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        JsonObject jsObject = new JsonObject();
        try {
            // An empty or null name leaves store_name out, so the request carries only the paging
            // fields.
            if (!TextUtils.isEmpty(storeName)) {
                jsObject.addProperty("store_name", storeName);
            }
            jsObject.addProperty("page_size", 100);
            jsObject.addProperty("page_num", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreService.searchStoreList", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Type type = new TypeToken<XEntity<ResponseData>>() {
                        }.getType();

                        XEntity<ResponseData> entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        if (entity.code == 0 && entity.getData() != null) {
                            mStoreInfoView.returnStoreInfoList(entity.getData(), isRefresh);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (!isRefresh) {
                            pageNum--;
                        }
                        mStoreInfoView.returnStoreInfoList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Position search: sends the given coordinates to the store service and asks for pages of 10.
     */
    public void getStoreInfo(String latitude, String longitude, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        JsonObject jsObject = new JsonObject();
        try {
            jsObject.addProperty("latitude", latitude);
            jsObject.addProperty("longitude", longitude);
            jsObject.addProperty("page_size", 10);
            jsObject.addProperty("page_num", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreService.searchStoreList", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Type type = new TypeToken<XEntity<ResponseData>>() {
                        }.getType();

                        XEntity<ResponseData> entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        if (entity.code == 0 && entity.getData() != null) {
                            mStoreInfoView.returnStoreInfoList(entity.getData(), isRefresh);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (!isRefresh) {
                            pageNum--;
                        }
                        mStoreInfoView.returnStoreInfoList(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Queries the recent-stores service near the position held in HomeLocationEntity, optionally
     * filtered by shopName and a product id. It always asks for page 1 of 20 and never touches
     * pageNum, so it leaves the paging of the other queries as it was.
     */
    public void getConfigStoreInfo(String shopName, String itemNumId) {

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("shop_name", shopName);
            jsObject.put("longitude", HomeLocationEntity.longitude);
            jsObject.put("latitude", HomeLocationEntity.latitude);
            // item_num_Id is added only for a non-empty itemNumId, while shop_name is put as given
            // without any check.
            if (!TextUtils.isEmpty(itemNumId)) {
                jsObject.put("item_num_Id", itemNumId);
            }

            jsObject.put("page_num", "1");
            jsObject.put("page_size", "20");
            jsObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.search.recent.stores.list.new", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Log.e("devlog", "new convertedResult==" + convertedResult);

                        Type type = new TypeToken<XEntity<AddressSelectStoreResult>>() {
                        }.getType();

                        XEntity<AddressSelectStoreResult> entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        if (entity.code == 0 && entity.data != null) {
                            // The reply is converted with changeEntity and always reported as a
                            // refresh, so the view treats it as a complete list rather than a
                            // further page.
                            mStoreInfoView.returnStoreInfoList(changeEntity(entity.data), true);
                        } else {
                            mStoreInfoView.returnStoreInfoList(null, true);
                        }

                    }

                    // A failed request reports a null list to the view, like the other queries.
                    @Override
                    public void onFailed(CCResult result) {
                        mStoreInfoView.returnStoreInfoList(null, true);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Builds a ResponseData whose list holds one StoreInfoEntity per record, in record order. Only
     * the list is set on the result.
     */
    private ResponseData changeEntity(AddressSelectStoreResult addressSelectStoreResult) {
        ResponseData responseData = new ResponseData();
        List<StoreInfoEntity> storeInfoEntityList = new ArrayList<>();

        // Because records is checked in the loop condition, a null record list gives an empty list
        // instead of an exception.
        for (int i = 0; addressSelectStoreResult.records != null && i < addressSelectStoreResult.records.size(); i++) {
            StoreInfoEntity storeInfoEntity = new StoreInfoEntity();

            // Twelve fields are copied one to one, from address through stock; nothing else from
            // the record is carried over.
            storeInfoEntity.setAddress(addressSelectStoreResult.records.get(i).address);
            storeInfoEntity.setPhone(addressSelectStoreResult.records.get(i).phone);
            storeInfoEntity.setDistance(addressSelectStoreResult.records.get(i).distance);
            storeInfoEntity.setLatitude(addressSelectStoreResult.records.get(i).latitude);
            storeInfoEntity.setLongitude(addressSelectStoreResult.records.get(i).longitude);
            storeInfoEntity.setSub_unit_num_id(addressSelectStoreResult.records.get(i).sub_unit_num_id);
            storeInfoEntity.setSub_unit_name(addressSelectStoreResult.records.get(i).sub_unit_name);
            storeInfoEntity.setBusiness_hours(addressSelectStoreResult.records.get(i).business_hours);
            storeInfoEntity.setIs_store_pick(addressSelectStoreResult.records.get(i).is_store_pick);
            storeInfoEntity.setIs_store_rush(addressSelectStoreResult.records.get(i).is_store_rush);
            storeInfoEntity.setShop_flag(addressSelectStoreResult.records.get(i).shop_flag);
            storeInfoEntity.setStock(addressSelectStoreResult.records.get(i).stock);

            storeInfoEntityList.add(storeInfoEntity);
        }

        responseData.setList(storeInfoEntityList);
        return responseData;
    }
}
