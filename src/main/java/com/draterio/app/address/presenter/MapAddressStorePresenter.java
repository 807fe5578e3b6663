/*
 * Both queries post to the same store-list method with the member's id and token and differ only
 * in the fields they set. getConfigStoreInfo pages through stores ten at a time, found either by
 * coordinates or by region ids and optionally tied to an item. getSearchStoreInfo asks for the
 * first twenty stores that match a name near a point. parse turns replies into
 * XEntity<AddressSelectStoreResult>, and results go to separate view methods, so list and search
 * answers stay apart even though the endpoint is shared. Non-zero codes and transport failures
 * produce no callback.
 */
package com.draterio.app.address.presenter;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.address.constant.AddressContent;
import com.draterio.app.address.presenter.iview.IMapAddressStoreView;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 地图门店: loads the stores around a point (or in a province/city/area) for the map screens, and
 * searches stores by name. Only answers with code 0 reach the view.
 */
public class MapAddressStorePresenter {

    private IMapAddressStoreView mView;

    public MapAddressStorePresenter(IMapAddressStoreView view) {
        this.mView = view;
    }

    /**
     * 门店列表
     *
     * @param pageNum    page to load, from 1
     * @param isLatAndLon true: stores around latitude/longitude; false: stores in the region ids
     * @param queryStore  true: only stores that have the item in stock
     */
    public void getConfigStoreInfo(int pageNum, boolean isLatAndLon, int prvNumId, int cityNumId, int areaNumId,
                                   double latitude, double longitude, String itemNumId, boolean queryStore,
                                   String subUnitName) {
        JSONObject jsObject = new JSONObject();
        try {
            // Sent on every call, whether true or false.
            jsObject.put("query_have_store", queryStore);
            // An item id adds item_num_Id, spelled with that capital I, together with
            // query_store_num true; with no item id neither key is sent.
            if (!TextUtils.isEmpty(itemNumId)) {
                jsObject.put("item_num_Id", itemNumId);
                jsObject.put("query_store_num", true);
            }
            // Location and region ids exclude each other: true sends only longitude and latitude,
            // and false sends only the three region ids.
            if (isLatAndLon) {
                jsObject.put("longitude", longitude);
                jsObject.put("latitude", latitude);
            } else {
                jsObject.put("prv_num_id", prvNumId);
                jsObject.put("city_num_id", cityNumId);
                // An area id of 0 is sent as an empty string instead of a number, e.g. prv 1, city
                // 2, area 0 gives "city_area_num_id":""; any other id is sent as a number.
                if (areaNumId == 0) {
                    jsObject.put("city_area_num_id", "");
                } else {
                    jsObject.put("city_area_num_id", areaNumId);
                }
            }
            // page_num is sent as a number but page_size as the string "10"; the search below
            // sends both as strings.
            jsObject.put("page_num", pageNum);
            jsObject.put("page_size", "10");
            jsObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(AddressContent.KEY_ADDRESS_STORE_LIST, jsObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        XEntity<AddressSelectStoreResult> entity = parse(response);
                        if (entity != null && entity.code == 0 && entity.data != null) {
                            mView.onStoreListSuccess(entity.data);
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
     * 搜索门店 by name near the given point.
     */
    public void getSearchStoreInfo(String shopName, double latitude, double longitude, String itemNumId) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("shop_name", shopName);
            jsObject.put("longitude", longitude);
            jsObject.put("latitude", latitude);
            // Unlike the list request, the search sends no query_store_num and no
            // query_have_store, even when an item id is given.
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
        NetworkHelperUtil.queryKLCWApi(AddressContent.KEY_ADDRESS_STORE_LIST, jsObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        XEntity<AddressSelectStoreResult> entity = parse(response);
                        if (entity != null && entity.code == 0 && entity.data != null) {
                            mView.onSearchStoreListSuccess(entity.data);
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
     * The TypeToken keeps the generic argument, so data is parsed as AddressSelectStoreResult.
     * With a plain class token, Gson would leave it as a generic map. Gson returns null for an
     * empty body.
     */
    private static XEntity<AddressSelectStoreResult> parse(String response) {
        Type type = new TypeToken<XEntity<AddressSelectStoreResult>>() {
        }.getType();
        return new Gson().fromJson(response, type);
    }
}
