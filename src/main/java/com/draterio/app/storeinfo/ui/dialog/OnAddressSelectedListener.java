/*
 * Callback that receives the chosen province, city and area together in a single call once an
 * address has been picked.
 */
package com.draterio.app.storeinfo.ui.dialog;

import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;

public interface OnAddressSelectedListener {

    void onAddressSelected(AddressPrvInfo selectedProName, AddressCityInfo selectedCityName, AddressAreaInfo selectedAreaName);

}
