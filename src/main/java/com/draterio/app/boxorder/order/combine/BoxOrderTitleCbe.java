/*
 * Builds the order title floor from the order detail result delivered under "BoxCfmInfoLoader".
 * The floor carries the state code, state name, order time, amount and failure interval. After a
 * successful arrival the combine holds exactly one floor, rebuilt each time. A null result or a
 * nonzero code leaves the current floor as it was but still calls info2Insert.
 */
package com.draterio.app.boxorder.order.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.order.floor.title.BoxOrderTitle;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class BoxOrderTitleCbe extends AbstractFloorCombine {

    public BoxOrderTitleCbe(int mKey) {
        super(mKey);
    }

    /**
     * Set in onUIReady and read by the listener, which runs later on each data arrival.
     */
    private IUI mIUI;

    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean bean) {
                if(bean != null && bean.code == 0){
                    // Clearing before adding keeps a single title floor when the data arrives
                    // again after a refresh.
                    getFloors().clear();
                    BoxOrderTitle boxOrderTitle = new BoxOrderTitle();
                    boxOrderTitle.orderState = bean.order_state;
                    boxOrderTitle.orderStateName = bean.order_state_name;
                    boxOrderTitle.orderTime = bean.order_dtme;
                    boxOrderTitle.amount = bean.amount;
                    boxOrderTitle.failure_interval_time = bean.failure_interval_time;
                    Floor floor = Floor.buildFloor(R.layout.box_order_title_item,boxOrderTitle);
                    add(floor);
                    info2Insert(mIUI);
                }else{
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "BoxCfmInfoLoader";
            }
        });
    }
}
