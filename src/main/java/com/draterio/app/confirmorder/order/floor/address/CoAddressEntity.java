/*
 * Data holder for an address section of a confirm-order list. It bundles the order bean, the
 * chosen address, a gift flag, a shop flag defaulting to 0, the item's position and a freight time
 * value. It also carries a CoAddressEvent callback, set in itemEvent, through which address picks,
 * tab clicks and refresh requests are passed to whoever supplied it.
 */
package com.draterio.app.confirmorder.order.floor.address;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;

public class CoAddressEntity {

    public boolean is_good_gift;//是否为赠品
    public ConfirmOrderBean confirmOrderBean;

    public int shop_flag = 0;

    public int order_item_position;


    public AddressInfoNewBean mAddressBean;
    public double time_out;//运费时间

    public CoAddressEvent itemEvent;

    @Override
    public String toString() {
        // Only the address bean and the callback appear in the string; every other field is left
        // out.
        return "CoAddressEntity{" +
                ", mAddressBean=" + mAddressBean +
                ", itemEvent=" + itemEvent +
                '}';
    }

    public interface CoAddressEvent {
        void onAddressSelectClick(int position,AddressInfoNewBean bean);
        void onTabClick(boolean selected, int icon_pos);
        void onRefreshUiClick();
        void onOderInfoRefresh();
    }
}
