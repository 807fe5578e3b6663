/*
 * Builds the title floor of the offline order detail list from data that PreLoader delivers under
 * the OrderStoreInfoLoad.ORDER_STORE_LOAD key. onUIReady stores the IUI and registers a listener.
 * Each time data arrives, the listener clears the floors. On a success response (code 0 with a
 * non-null nested order_ticket_dto), setData copies the title fields into an OrderStoreTitleInfo,
 * adds one floor and calls info2Insert. Any other response still calls info2Insert, with the floor
 * list left empty.
 */
package com.draterio.app.ordercenter.storedetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;
import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.bean.store.OrderTicketDto;
import com.draterio.app.ordercenter.storedetail.dataload.OrderStoreInfoLoad;
import com.draterio.app.ordercenter.storedetail.floor.title.OrderStoreTitleInfo;

public class OrderTitleCombine extends AbstractFloorCombine {
    /**
     * Kept so that the listener and setData, which run after onUIReady returns, can push floors
     * into the same UI.
     */
    private IUI mIUI;

    public OrderTitleCombine(int mSpanCount) {
        super(mSpanCount);
    }
    @Override
    protected void onUIReady(IUI iui, boolean isFirst) {
        mIUI = iui;
        PreLoader.<OrderStoreData>listenData(getKey(), new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData data) {
                // Clearing first means each new arrival replaces the title floor instead of
                // stacking another copy below it.
                getFloors().clear();
                if(data!=null && data.code ==  0){
                    OrderTicketDto order_ticket_dto = data.data;
                    if(order_ticket_dto!=null && order_ticket_dto.order_ticket_dto!=null){
                        OrderStoreInfo order_ticket_dto_result = order_ticket_dto.order_ticket_dto;
                        setData(order_ticket_dto_result);

                    }else{
                        info2Insert(mIUI);
                    }
                }else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                // Matches the key that OrderStoreInfoLoad returns, so this listener receives that
                // loader's OrderStoreData.
                return OrderStoreInfoLoad.ORDER_STORE_LOAD;
            }
        });
    }

    /**
     * Relies on getFloors having just been cleared, so the list ends up holding exactly this one
     * title floor before info2Insert.
     */
    private void setData(OrderStoreInfo order_ticket_dto_result) {
        OrderStoreTitleInfo orderStoreTitleInfo = new OrderStoreTitleInfo();
        orderStoreTitleInfo.sub_unit_name = order_ticket_dto_result.sub_unit_name;
        orderStoreTitleInfo.type_num_id = order_ticket_dto_result.type_num_id;
        orderStoreTitleInfo.source_tml_num_id = order_ticket_dto_result.source_tml_num_id;
        orderStoreTitleInfo.tml_num_id = order_ticket_dto_result.tml_num_id;
        orderStoreTitleInfo.usr_num_id = order_ticket_dto_result.usr_num_id;
        orderStoreTitleInfo.consumer_name = order_ticket_dto_result.consumer_name;
        orderStoreTitleInfo.receipt_diy_image_url = order_ticket_dto_result.receipt_diy_image_url;
        add(Floor.buildFloor(R.layout.order_store_title_view,orderStoreTitleInfo));
        info2Insert(mIUI);
    }


}
