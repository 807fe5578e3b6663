/*
 * Lists the goods of a store order, one floor per ticket detail, from the "OrderStoreInfoLoader"
 * group of the shared preload key. Each data arrival throws away the floors built last time. A
 * failed code, null data or an empty detail list leaves the section empty, and every path ends in
 * info2Insert so the UI hears about the result.
 */
package com.draterio.app.ordercenter.storedetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;
import com.draterio.app.ordercenter.bean.store.OrderTicketDetail;
import com.draterio.app.ordercenter.bean.store.OrderTicketDto;
import com.draterio.app.ordercenter.storedetail.floor.item.OrderStoreGoodInfo;

import java.util.List;

/**
 * 商品
 */
public class OrderGoodCombine extends AbstractFloorCombine {

    /**
     * Set in onUIReady and used by the data callback registered there.
     */
    private IUI mIUI;

    public OrderGoodCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        this.mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData dataEntity) {
                getFloors().clear();
                if(dataEntity != null && dataEntity.code == 0){
                    OrderTicketDto dataBean = dataEntity.data;
                    if(dataBean == null){
                        info2Insert(mIUI);
                        return;
                    }
                    List<OrderTicketDetail> ticketDetailDto = dataBean.order_ticket_detail_dto;
                    // For example, a ticket with three detail lines reaches setData and yields
                    // three floors; a ticket with zero lines stops here with no floors.
                    if(ticketDetailDto == null || ticketDetailDto.size() == 0){
                        info2Insert(mIUI);
                        return;
                    }
                    setData(ticketDetailDto);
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

    private void setData(List<OrderTicketDetail> detailDtos) {
        // Repeats the caller's check; when it returns, info2Insert is skipped.
        if(detailDtos == null || detailDtos.size() == 0)
            return;
        for (OrderTicketDetail detail:detailDtos) {
            OrderStoreGoodInfo goodInfo = new OrderStoreGoodInfo();
            // Price, discount, quantity and amount are copied unchanged, with no calculation in
            // this class.
            goodInfo.item_num_id = detail.item_num_id;
            goodInfo.item_name = detail.item_name;
            goodInfo.retail_price = detail.retail_price;
            goodInfo.discount = detail.discount;
            goodInfo.trade_price = detail.trade_price;
            goodInfo.qty = detail.qty;
            goodInfo.trade_amount = detail.trade_amount;

            Floor floor = Floor.buildFloor(R.layout.order_store_good_info,goodInfo);
            add(floor);
        }
        info2Insert(mIUI);
    }
}
