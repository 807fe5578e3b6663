/*
 * Holds only an address bean for a payment floor, with a toString that prints it.
 */
package com.draterio.app.confirmorder.order.floor.payment;

import com.draterio.app.confirmorder.bean.CoAddressBean;

public class CoPaymentEntity {

    public CoAddressBean mAddressBean;//地址位置信息

    @Override
    public String toString() {
        return "CoAddressEntity{" +
                "mAddressBean=" + mAddressBean +
                '}';
    }
}
