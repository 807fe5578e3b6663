/*
 * Builds the raffle section of the order detail list: when the UI is ready it listens for the
 * preloaded raffle result, copies that result plus the order number from the constructor's
 * parameter bean into one entity, and hands the list a single raffle floor, or no floor when the
 * result is missing or failed.
 */
package com.draterio.app.ordercenter.orderdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderdetail.floor.raffle.OrderRaffleEntity;
import com.draterio.app.raffle.entity.OrderRaffleResult;

/**
 * 订单详情 关于抽奖篇
 */
public class OrderRaffleCombine extends AbstractFloorCombine {


    private OrderParamBean mParamBean;

    private IUI mIUI;

    public OrderRaffleCombine(int type, OrderParamBean mParamBean) {
        super(type);
        this.mParamBean = mParamBean;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {

        // Kept in a field so the data callback, which may run after this method returns, can still
        // pass the UI to info2Insert.
        mIUI = ui;

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderRaffleResult>(){
            @Override
            public void onDataArrived(OrderRaffleResult result) {
                // Clearing first means a repeated arrival replaces the raffle floor instead of
                // adding a second; on the failure path info2Insert is still called, with the
                // emptied list.
                getFloors().clear();
                if (result == null || result.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                OrderRaffleEntity entity = new OrderRaffleEntity();
                entity.raffle_activity = result.raffle_activity;
                entity.expire_time = result.expire_time;
                entity.server_date = result.server_date;
                entity.has_opportunity = result.has_opportunity;
                // The order number comes from the bean given to the constructor, not from the
                // result, so mParamBean must be non-null when data arrives.
                entity.orderNumId = mParamBean.orderNumId;
                entity.reward = result.reward;
                Floor<OrderRaffleEntity> floor = Floor.buildFloor(R.layout.order_detail_raffle, entity);
                add(floor);
                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                // Must equal the key of the raffle loader in this PreLoader group, or this
                // listener gets no data.
                return "OrderPrizesLoad";
            }
        });
    }
}
