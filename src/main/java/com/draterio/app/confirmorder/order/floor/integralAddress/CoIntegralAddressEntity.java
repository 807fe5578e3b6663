/*
 * Data bean for the address row on the integral order page. It carries the request parameters, the
 * chosen address (null when none is set) and the callback that CoIntegralAddressFloor fires when
 * the address row is tapped.
 */
package com.draterio.app.confirmorder.order.floor.integralAddress;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.bean.CoParam;

/**
 * 实体类
 */
public class CoIntegralAddressEntity {

    //请求参数
    public CoParam mOrderParam;

    //地址
    public AddressInfoNewBean mAddressBean;

    public CoAddressEvent itemEvent;

    @Override
    public String toString() {
        return "CoAddressEntity{" +
                "mOrderParam=" + mOrderParam +
                ", mAddressBean=" + mAddressBean +
                ", itemEvent=" + itemEvent +
                '}';
    }

    /**
     * Callback for taps on the address row; the address floor passes an empty type string and the
     * entity it was bound with.
     */
    public interface CoAddressEvent {
        void onItemClick(String type, CoIntegralAddressEntity beans);
    }

}
