/*
 * Loads data for a store-picker screen: a paged list of stores near a chosen address, position or
 * region, and the member's saved addresses. Each method builds a JSON body, posts it through
 * NetworkHelperUtil.queryKLCWApi and reports to the StoreAddressSelectView from the callback. It
 * passes null when the request fails or the reply code is not 0. getConfigStoreInfo keeps the page
 * number in mPageNumber across calls, which starts at 1, so a load-more issued before any refresh
 * asks for page 2. getAddressList fetches a single page and converts its records with
 * getAddressInfoList into the AddressInfoBean shape the view expects.
 */
package com.draterio.app.storeinfo.constract;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.address.bean.AddressListResult;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constract.view.StoreAddressSelectView;
import com.draterio.app.baseresource.XEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreAddressSelectPresenter {

    private StoreAddressSelectView mStoreInfoView;
    /**
     * The page requested by the last getConfigStoreInfo call. It starts at 1, is reset by a
     * refresh, raised by a load-more and lowered again when that load-more fails.
     */
    int mPageNumber = 1;

    public StoreAddressSelectPresenter(StoreAddressSelectView addressSelectView) {
        mStoreInfoView = addressSelectView;
    }

    /**
     * isRefresh selects the page: true restarts at 1, and false asks for the next one. Example:
     * after pages 1 and 2 have been requested, a load-more sends page_num 3.
     */
    public void getConfigStoreInfo(boolean selfPickup, String adrNumId, int provinceId,
                                   int cityId, int areaId, String latitude, String longitude,
                                   String itemNumId, boolean havePrdNumId, boolean isRefresh) {
        if (isRefresh) {
            mPageNumber = 1;
        } else {
            mPageNumber++;
        }

        JSONObject jsObject = new JSONObject();
        try {
            // query_have_store is always sent, but the product filter fields are added only when
            // itemNumId is non-empty.
            jsObject.put("query_have_store", havePrdNumId);

            if (!TextUtils.isEmpty(itemNumId)) {
                jsObject.put("item_num_Id", itemNumId);
                jsObject.put("query_store_num", true);
            }

            // Only one way of locating stores is sent, chosen in this order: a saved address id,
            // then the given coordinates when selfPickup is set, and otherwise the province, city
            // and area ids.
            if (!TextUtils.isEmpty(adrNumId)) {
                jsObject.put("adr_num_id", adrNumId);
            } else if (selfPickup) {
                jsObject.put("longitude", longitude);
                jsObject.put("latitude", latitude);
            } else {
                jsObject.put("prv_num_id", provinceId);
                jsObject.put("city_num_id", cityId);
                // An area id of 0 is sent as an empty string instead of 0. For example, areaId 0
                // with cityId 12 yields city_area_num_id "".
                if (areaId == 0) {
                    jsObject.put("city_area_num_id", "");
                } else {
                    jsObject.put("city_area_num_id", areaId);
                }

            }

            jsObject.put("page_num", mPageNumber);
            jsObject.put("page_size", "10");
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
                        // A non-zero code reports null to the view. In this case the page counter
                        // stays advanced; only onFailed rolls it back.
                        if (entity.code == 0) {
                            mStoreInfoView.returnConfigStoreInfoList(entity.data, isRefresh);
                        } else {
                            mStoreInfoView.returnConfigStoreInfoList(null, isRefresh);
                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Only a failed load-more rolls the counter back, so the next load-more
                        // asks for the same page again. Example: page 3 fails, the counter returns
                        // to 2, and the next call sends 3.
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

    public void getAddressList() {

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // A single request for up to 100 addresses; this method does no paging.
            jsObject.put("page_size", "100");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.list", jsObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        Log.e("devlog", "getAddressList=" + convertedResult);

                        Type type = new TypeToken<AddressListResult>() {
                        }.getType();

                        AddressListResult entity = JsonConvertUtils.jsonToObject(convertedResult, type);
                        if (entity.code == 0) {
                            // If data or records is null an empty list is passed, because
                            // getAddressInfoList does not check its input.
                            mStoreInfoView.returnAddressList(entity.data == null || entity.data.records == null
                                    ? new ArrayList<AddressInfoBean>() : getAddressInfoList(entity.data.records));
                        } else {
                            mStoreInfoView.returnAddressList(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mStoreInfoView.returnAddressList(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Converts each AddressInfoNewBean into an AddressInfoBean, keeping the source order. An empty
     * source gives an empty list.
     */
    public List<AddressInfoBean> getAddressInfoList(List<AddressInfoNewBean> sourceList) {

        List<AddressInfoBean> targetList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {

            AddressInfoBean bean = new AddressInfoBean();
            bean.default_sign = sourceList.get(i).default_sign;
            bean.adr_num_id = sourceList.get(i).adr_num_id;
            bean.adr = sourceList.get(i).adr;
            bean.full_adr = sourceList.get(i).full_adr;
            // Several fields are renamed along the way: receiver becomes cont_empe, mobile becomes
            // contact_no, and longitude and latitude become maplocation_x and maplocation_y.
            bean.cont_empe = sourceList.get(i).receiver;
            bean.contact_no = sourceList.get(i).mobile;
            bean.maplocation_x = sourceList.get(i).longitude;
            bean.maplocation_y = sourceList.get(i).latitude;
            bean.use_available = sourceList.get(i).use_available;
            bean.tag = sourceList.get(i).tag;
            bean.location_summary = sourceList.get(i).location_summary;
            targetList.add(bean);
        }

        return targetList;
    }

}
