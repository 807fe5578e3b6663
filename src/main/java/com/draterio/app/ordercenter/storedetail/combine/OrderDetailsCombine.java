/*
 * Turns the payment lines of a store order into one list floor per line, listening to the
 * "OrderStoreInfoLoader" group of the shared key. Each arrival clears the floors built before.
 * setData then adds the new floors and reports them through info2Insert. When the request failed,
 * data is null or there are no payment lines, info2Insert is called directly and reports an empty
 * section. Listening only starts in onUIReady, so no floors exist until the UI has been handed in.
 */
package com.draterio.app.ordercenter.storedetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;
import com.draterio.app.ordercenter.bean.store.OrderTicketDto;
import com.draterio.app.ordercenter.bean.store.OrderTicketPayDto;
import com.draterio.app.ordercenter.storedetail.floor.details.OrderDetailsInfo;

import java.util.List;

/**
 * 支付明细
 */
public class OrderDetailsCombine extends AbstractFloorCombine {

    /**
     * Stored in onUIReady for the later data callbacks.
     */
    private IUI mIUI;

    public OrderDetailsCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        this.mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData dataEntity) {
                // Clearing first keeps a refresh from appending a second copy of the payment
                // lines.
                getFloors().clear();
                if(dataEntity != null && dataEntity.code == 0){
                    OrderTicketDto dataBean = dataEntity.data;
                    if(dataBean == null){
                        info2Insert(mIUI);
                        return;
                    }
                    List<OrderTicketPayDto> orderTicketPayDtos = dataBean.order_ticket_pay_detail_dto;
                    // A null or empty list builds no floors but still calls info2Insert, so the
                    // emptied section is reported to the UI.
                    if(orderTicketPayDtos == null || orderTicketPayDtos.size() == 0){
                        info2Insert(mIUI);
                        return;
                    }
                    setData(orderTicketPayDtos,dataEntity);
                }else{
                    info2Insert(mIUI);
                }

            }

            @Override
            public String keyInGroup() {
                return "OrderStoreInfoLoader";
            }
        });
    }

    /**
     * Every floor also carries invoice status and terminal/store identifiers from
     * dataEntity.data.order_ticket_dto; the caller only checks dataEntity.data for null, so those
     * fields stay unset when order_ticket_dto is null. For example, two payment lines produce two floors sharing the
     * same store fields.
     */
    private void setData(List<OrderTicketPayDto> orderTicketPayDtos, OrderStoreData dataEntity) {
        // Repeats the caller's check; if it returns here, info2Insert is not called.
        if(orderTicketPayDtos == null || orderTicketPayDtos.size() == 0)
            return;
        for (OrderTicketPayDto detail:orderTicketPayDtos) {
            OrderDetailsInfo detailsInfo = new OrderDetailsInfo();
            detailsInfo.pay_type_id = detail.pay_type_id;
            detailsInfo.pay_type_name = detail.pay_type_name;
            detailsInfo.pay_amount = detail.pay_amount;
            detailsInfo.pay_amount_change = detail.pay_amount_change;

            detailsInfo.invoice_status = dataEntity.data.invoice_status;
            if(dataEntity.data.order_ticket_dto != null){
                detailsInfo.tml_num_id = dataEntity.data.order_ticket_dto.tml_num_id;
                detailsInfo.sub_unit_num_id = dataEntity.data.order_ticket_dto.sub_unit_num_id;
                detailsInfo.sub_unit_name = dataEntity.data.order_ticket_dto.sub_unit_name;
            }

            Floor floor = Floor.buildFloor(R.layout.order_details_item,detailsInfo);
            add(floor);
        }
        // info2Insert runs once, after all lines have been added, not once per line.
        info2Insert(mIUI);
    }
}
