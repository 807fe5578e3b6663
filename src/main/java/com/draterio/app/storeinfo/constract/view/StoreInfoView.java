/*
 * Single callback that receives one page of store list data plus an isMore flag.
 */
package com.draterio.app.storeinfo.constract.view;

import com.draterio.app.storeinfo.entity.ResponseData;

/**
 * desc:门店列表接口回调
 */
public interface StoreInfoView {
    void returnStoreInfoList(ResponseData joStoreInfo, boolean isMore);
}
