/*
 * Button-row data: the buttons to show and a no-argument callback fired for taps on any of them.
 */
package com.draterio.app.ordercenter.button;

import java.util.List;

public class OrderButtonListEntity {

    public List<OrderButtonEntity> mButtonEntityList;
    public OrderButtonEvent itemEvent;

    public interface OrderButtonEvent{
        void onOrderInfoClick();
    }
}
