/*
 * Callback for delivery address selection that receives a paged store result with an isMore flag
 * and the user's saved addresses.
 */
package com.draterio.app.storeinfo.constract.view;

import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;

import java.util.List;

/**
 * desc:配送地址列表接口回调
 */
public interface StoreAddressSelectView {

    void returnConfigStoreInfoList(AddressSelectStoreResult goodsStoreInfoResult,boolean isMore);
    /**
     * This AddressInfoBean comes from the address package, not the class of the same name in
     * storeinfo.entity.
     */
    void returnAddressList(List<AddressInfoBean> mAddressListData);
}
