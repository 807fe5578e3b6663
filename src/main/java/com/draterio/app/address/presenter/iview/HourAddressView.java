/*
 * Callback that hands a loaded AddressListNewBean to the hourly-delivery address screen.
 */
package com.draterio.app.address.presenter.iview;

import com.draterio.app.address.bean.AddressListNewBean;

public interface HourAddressView {
    void getListSuccess(AddressListNewBean addressList);
}
