/*
 * Pairs an address bean with a click callback, BoxCfmAdsEvent, that receives an AddressInfoBean.
 */
package com.draterio.app.boxorder.confirm.floor.ads;

import com.draterio.app.boxorder.data.AddressInfoBean;

public class BoxCfmAdsData {

    public AddressInfoBean mAddressInfoBean;
    public BoxCfmAdsEvent itemEvent;

    public interface BoxCfmAdsEvent{
        void onItemClick(AddressInfoBean mAddressInfoBean);
    }
}
