/*
 * Callback for product-page store lists: one plain store result, and one configured-order store
 * result that arrives with an isMore flag.
 */
package com.draterio.app.storeinfo.constract.view;

import com.draterio.app.storeinfo.entity.ConfigOrderStoreInfoResult;
import com.draterio.app.storeinfo.entity.StoreInfoResult;

/**
 * desc:商详门店列表接口回调
 */
public interface GoodsStoreInfoView {

    void returnStoreInfoList(StoreInfoResult goodsStoreInfoResult);
    void returnConfigStoreInfoList(ConfigOrderStoreInfoResult goodsStoreInfoResult,boolean isMore);
}
