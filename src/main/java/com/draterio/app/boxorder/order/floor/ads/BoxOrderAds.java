/*
 * Wraps the address bean that the address floor displays; toString embeds the bean's own string
 * form.
 */
package com.draterio.app.boxorder.order.floor.ads;

import com.draterio.app.boxorder.data.OrderAddressBean;

public class BoxOrderAds {

    /**
     * 地址信息
     */
    public OrderAddressBean mAddressBean;

    @Override
    public String toString() {
        return "BoxOrderAds{" +
                "mAddressBean=" + mAddressBean +
                '}';
    }
}
