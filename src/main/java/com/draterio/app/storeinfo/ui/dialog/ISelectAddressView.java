/*
 * Callback contract for loading address levels in turn. Province, city and area each have a
 * success callback that carries its bean and a tag, and an error callback that carries a URL and a
 * message.
 */
package com.draterio.app.storeinfo.ui.dialog;

import com.draterio.app.storeinfo.entity.AddressAreaBean;
import com.draterio.app.storeinfo.entity.AddressCityBean;
import com.draterio.app.storeinfo.entity.AddressPrvBean;

public interface ISelectAddressView {

    void onPrvSuccess(AddressPrvBean prvSuccessBean, String tag);

    void onPrvError(String url, String errorMsg);

    void onCitySuccess(AddressCityBean citySuccessBean, String tag);

    void onCityError(String url, String errorMsg);

    void onAreaSuccess(AddressAreaBean areaSuccessBean, String tag);

    void onAreaError(String url, String errorMsg);
}
