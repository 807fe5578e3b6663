/*
 * Builds the header section of an after-sales order detail list. It shows a status card carrying
 * state, carrier, return contact, points and amount, followed by a spacer. Once the UI is ready it
 * registers for the OrderDetailBean delivered under the group key "OrderReturnDataLoader". It
 * rebuilds its floors on each arrival and passes them to the stored IUI through info2Insert.
 */
package com.draterio.app.ordercenter.afterdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderreturn.floor.heard.OrderHeardEntity;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;

/**
 * 售后订单发表头部
 */
public class OrderHeardCombine extends AbstractFloorCombine{

    private IUI mIUI ;
    public OrderHeardCombine(int combineId) {
        super(combineId);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRestore) {
        this.mIUI = ui ;

        PreLoader.listenData(this.getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }

            @Override
            public void onDataArrived(OrderDetailBean bean) {

                // Clearing first keeps a later arrival from stacking a second header under the
                // first.
                getFloors().clear();
                if (bean != null && bean.code == 0) {
                    OrderHeardEntity entity = new OrderHeardEntity();
                    entity.orderState = bean.order_state;
                    entity.orderStateName = bean.order_state_name;
                    entity.tran_sim_name = bean.tran_sim_name;
                    entity.return_mobile = bean.return_mobile;
                    entity.shiptranno = bean.shiptranno;
                    entity.return_name = bean.return_name;
                    entity.return_adress = bean.return_adress;
                    entity.recipient_type = bean.recipient_type;
                    entity.is_lucky_bag = bean.is_lucky_bag;
                    // Points come from the first item only. When the item list is null or empty,
                    // the entity's points field is left as it was created.
                    if (bean.order_items != null && bean.order_items.size() > 0) {
                        entity.points = bean.order_items.get(0).points;
                    }

                    // Without an amount block the price shown is 0.
                    if (bean.amount != null) {
                        entity.prices = bean.amount.f_amount;
                    } else {
                        entity.prices = 0;
                    }
                    Floor floor = Floor.buildFloor(R.layout.order_heard_info, entity);
                    add(floor);
                    // The spacer after the card is built with 12 for states 11, 13 and 15, and
                    // with 6 for every other state. State 14, which the delivery section groups
                    // with these, takes the 6 spacer here.
                    if (bean.order_state == 11
                            || bean.order_state == 13
                            || bean.order_state == 15) {

                        add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    }else{

                        add(FloorBlankFactory.createBlankFloor(6, R.color.transparent));
                    }
                    info2Insert(mIUI);
                } else {

                    // A failed or missing bean leaves the header empty, though info2Insert is
                    // still invoked.
                    info2Insert(mIUI);
                }
            }
        });
    }

}
