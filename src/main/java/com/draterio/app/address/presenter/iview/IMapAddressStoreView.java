/*
 * Callbacks for the map store picker: one receives the store list, the other the results of an
 * address search, and both carry an AddressSelectStoreResult.
 */
package com.draterio.app.address.presenter.iview;

import com.draterio.app.baseresource.bean.AddressSelectStoreResult;

public interface IMapAddressStoreView {
    /**
     * 地图门店选择：门店列表
     */
    void onStoreListSuccess(AddressSelectStoreResult bean);

    /**
     * 地图门店选择：搜索地址
     */
    void onSearchStoreListSuccess(AddressSelectStoreResult bean);
}
