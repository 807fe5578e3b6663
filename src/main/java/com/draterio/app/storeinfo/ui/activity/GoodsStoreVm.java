package com.draterio.app.storeinfo.ui.activity;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.storeinfo.constant.MethodConstant;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;

/**
 * 商品查询 (scan a goods in a store): the store nearest to the user, then the scanned goods as that
 * store sells it. A failed or empty reply is published as null: no store, or no stock there.
 */
public class GoodsStoreVm extends ViewModel {

    /**
     * The tree names no gateway method for a goods looked up by its scanned code, so this one is
     * the app's own, beside the store service's methods.
     */
    static final String METHOD_SCAN_GOODS = "com.xdl.cn.service.StoreService.queryGoodsStockByBarcode";

    public final MutableLiveData<StoreInfoEntity> storeData = new MutableLiveData<>();
    public final MutableLiveData<ScanGoods> goodsData = new MutableLiveData<>();

    /**
     * 附近门店: the first store of the nearest page becomes the store the goods is looked up in.
     */
    public void getStoreInfoByPosition(String latitude, String longitude, boolean isRefresh) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("page_size", "10");
        jsonObject.addProperty("page_num", 1);
        NetworkHelperUtil.queryKLCWApi(MethodConstant.SEARCH_STORE_LIST_BY_LATANDLON, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        XEntity<ResponseData> entity = JsonConvertUtils.jsonToObject(data,
                                new TypeToken<XEntity<ResponseData>>() {
                                }.getType());
                        if (entity != null && entity.code == 0 && entity.getData() != null
                                && entity.getData().getList() != null && !entity.getData().getList().isEmpty()) {
                            storeData.postValue(entity.getData().getList().get(0));
                        } else {
                            storeData.postValue(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        storeData.postValue(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    public void loadGoods(StoreInfoEntity store, String scan) {
        loadGoods(store.getSub_unit_num_id(), scan);
    }

    /**
     * The scanned goods in the store: name, price, code, stock and picture.
     */
    public void loadGoods(String subUnitNumId, String scan) {
        if (TextUtils.isEmpty(scan)) {
            goodsData.postValue(null);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sub_unit_num_id", subUnitNumId);
        jsonObject.addProperty("barcode", scan);
        NetworkHelperUtil.queryKLCWApi(METHOD_SCAN_GOODS, jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        XEntity<ScanGoods> entity = JsonConvertUtils.jsonToObject(data,
                                new TypeToken<XEntity<ScanGoods>>() {
                                }.getType());
                        goodsData.postValue(entity != null && entity.code == 0 ? entity.getData() : null);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        goodsData.postValue(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    /**
     * A scanned goods as one store sells it; field names follow the JSON keys.
     */
    public static class ScanGoods {
        private String item_name;
        private double price;
        private String barcode;
        private double aval_qty;   //可用库存
        private String show_url;   //商品图片

        public String getItem_name() {
            return item_name;
        }

        public double getPrice() {
            return price;
        }

        public String getBarcode() {
            return barcode;
        }

        public double getAval_qty() {
            return aval_qty;
        }

        public String getShowUrl() {
            return show_url;
        }
    }
}
