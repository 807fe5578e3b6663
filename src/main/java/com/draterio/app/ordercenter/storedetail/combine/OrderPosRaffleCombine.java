/*
 * Adds the raffle section to a store order's detail list from the "OrderPosPrizesLoad" group of
 * the shared preload key: a 12-unit transparent spacer, then one raffle floor built from the
 * result. The floor is marked as a store order and carries the order id given at construction. It
 * also holds the expiry, server time, chance flag, activity and reward.
 */
package com.draterio.app.ordercenter.storedetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderdetail.floor.raffle.OrderRaffleEntity;
import com.draterio.app.raffle.entity.OrderRaffleResult;

/**
 * 门店订单抽奖
 */
public class OrderPosRaffleCombine extends AbstractFloorCombine {

    private IUI mIUI;
    private String orderId;
    private int order_state = -1;


    public OrderPosRaffleCombine(int key,String orderNumId) {
        super(key);
        orderId = orderNumId;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        this.mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderRaffleResult>() {
            @Override
            public void onDataArrived(OrderRaffleResult dataEntity) {
                // Previous raffle floors are removed first; a non-zero code leaves the section
                // empty and still reports it through info2Insert.
                getFloors().clear();
                if(dataEntity.code != 0){
                    info2Insert(mIUI);
                    return;
                }
                OrderRaffleEntity raffleEntity = new OrderRaffleEntity();
                raffleEntity.raffle_activity = dataEntity.raffle_activity;
                raffleEntity.expire_time = dataEntity.expire_time;
                raffleEntity.server_date = dataEntity.server_date;
                raffleEntity.has_opportunity = dataEntity.has_opportunity;
                raffleEntity.orderNumId = orderId;
                raffleEntity.reward = dataEntity.reward;
                raffleEntity.isStoreOrder = true;

                // The spacer goes in before the raffle floor, so it sits above it and is only
                // present when the raffle floor is.
                Floor floor2 = FloorBlankFactory.createBlankFloor(12, R.color.transparent);
                add(floor2);
                Floor raffleFloor = Floor.buildFloor(R.layout.order_detail_raffle,raffleEntity);
                add(raffleFloor);
                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                return "OrderPosPrizesLoad";
            }
        });

    }


}
