/*
 * Preloader data loader that turns an address JSON string, handed in through setAddressParam, into
 * an AddressInfoNewBean when the group runs it.
 */
package com.draterio.app.confirmorder.order.dataload;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;

/**
 * 确认详情  地址
 */

public class CoAddressLoader implements GroupedDataLoader<AddressInfoNewBean> {
    public static final String CO_ADDRESS_LOADER = "CoAddressLoader";
    private String mAddress;

    @Override
    public AddressInfoNewBean loadData() {
        // Until setAddressParam supplies a non-null string no parse happens and null is returned;
        // the string is parsed again on every call.
        if(mAddress!=null){
            Gson gson = new Gson();
            AddressInfoNewBean addressInfoNewBean = gson.fromJson(mAddress, AddressInfoNewBean.class);
            return addressInfoNewBean;
        }
        return null;
    }

    public void setAddressParam(String param) {
        mAddress = param;
    }

    @Override
    public String keyInGroup() {
        return CO_ADDRESS_LOADER;
    }
}
