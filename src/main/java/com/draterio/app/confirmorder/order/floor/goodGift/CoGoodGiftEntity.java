/*
 * Data holder shaped like CoAddressEntity but without its gift, shop-flag and freight-time fields.
 * It carries the order bean, the item position, an address and its own callback interface.
 */
package com.draterio.app.confirmorder.order.floor.goodGift;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;

public class CoGoodGiftEntity {

    public ConfirmOrderBean confirmOrderBean;


    public int order_item_position;


    public AddressInfoNewBean mAddressBean;

    public CoAddressEvent itemEvent;

    @Override
    public String toString() {
        return "CoAddressEntity{" +
                ", mAddressBean=" + mAddressBean +
                ", itemEvent=" + itemEvent +
                '}';
    }

    /**
     * A separate type from CoAddressEntity.CoAddressEvent despite having identical methods, so an
     * implementation of one cannot be assigned to the other.
     */
    public interface CoAddressEvent {
        void onAddressSelectClick(int position,AddressInfoNewBean bean);
        void onTabClick(boolean selected, int icon_pos);
        void onRefreshUiClick();
        void onOderInfoRefresh();
    }
}
