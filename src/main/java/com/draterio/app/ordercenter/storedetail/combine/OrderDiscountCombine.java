/*
 * Builds a single summary floor for a store order's discounts and totals from the
 * "OrderStoreInfoLoader" result. It copies amounts, quantity, points and coupon payments, staff
 * name and creation time from the order header, plus the whole payment list. Unlike the goods and
 * payment sections, it needs order_ticket_dto to be present. When that is missing or the request
 * failed, it leaves its floors cleared and reports an empty section through info2Insert.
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
import com.draterio.app.ordercenter.bean.store.OrderTicketPayDto;
import com.draterio.app.ordercenter.storedetail.floor.discount.OrderDiscountInfo;

import java.util.List;

/**
 * 优惠信息
 */
public class OrderDiscountCombine extends AbstractFloorCombine {

    private IUI mIUI;

    public OrderDiscountCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        this.mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData dataEntity) {
                // Floors from the previous arrival are dropped, so a refresh leaves one summary
                // floor, not two.
                getFloors().clear();
                if(dataEntity != null && dataEntity.code == 0){
                    OrderTicketDto dataDto = dataEntity.data;
                    if(dataDto != null && dataDto.order_ticket_dto != null){
                        OrderStoreInfo ticketDto = dataDto.order_ticket_dto;
                        // The payment list is passed on even when it is null or empty; no check is
                        // made on it here.
                        List<OrderTicketPayDto> orderTicketPayDtos = dataDto.order_ticket_pay_detail_dto;
                        setData(ticketDto,orderTicketPayDtos);
                    }else{
                        info2Insert(mIUI);
                    }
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
     * Always adds exactly one floor. d_amount and f_amount are stored under damount and famount,
     * and the payment list is assigned by reference, not copied.
     */
    private void setData(OrderStoreInfo ticketDto, List<OrderTicketPayDto> orderTicketPayDtos){
        OrderDiscountInfo discountInfo = new OrderDiscountInfo();
            discountInfo.type_num_id = ticketDto.type_num_id;
            discountInfo.source_tml_num_id = ticketDto.source_tml_num_id;
            discountInfo.damount = ticketDto.d_amount;
            discountInfo.famount = ticketDto.f_amount;
            discountInfo.qty = ticketDto.qty;
            discountInfo.pay_amount_integral = ticketDto.pay_amount_integral;
            discountInfo.pay_amount_coupon = ticketDto.pay_amount_coupon;
            discountInfo.empe_name = ticketDto.empe_name;
            discountInfo.create_dtme = ticketDto.create_dtme;
            discountInfo.ticketPayInfo = orderTicketPayDtos;
        Floor floor = Floor.buildFloor(R.layout.order_discount_item,discountInfo);
        add(floor);
        info2Insert(mIUI);
    }
}
