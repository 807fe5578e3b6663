/*
 * Holds the order parameters and an address bean for a packing floor; CoPackingFloor reads only
 * mCoParam, and toString prints both fields.
 */
package com.draterio.app.confirmorder.order.floor.packing;

import com.draterio.app.confirmorder.bean.CoAddressBean;
import com.draterio.app.confirmorder.bean.CoParam;

public class CoPackingEntity {

    public CoParam mCoParam;

    public CoAddressBean mAddressBean;//地址位置信息

    @Override
    public String toString() {
        return "CoPackingEntity{" +
                "mCoParam=" + mCoParam +
                ", mAddressBean=" + mAddressBean +
                '}';
    }
}
