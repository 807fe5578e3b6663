/*
 * Callback that receives the province, city and area chosen together, delivered in a single call.
 */
package com.draterio.app.address.dialog;

import com.draterio.app.address.bean.AddressAreaInfo;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.address.bean.AddressPrvInfo;

public interface OnAddressSelectedListener {

    void onAddressSelected(AddressPrvInfo prv, AddressCityInfo city, AddressAreaInfo area);
}
