/*
 * Builds the footer section of an after-sales order detail list. It shows a card with the order
 * number, state, order time, return reason and remark, framed by blank spacers. It listens for the
 * same grouped OrderDetailBean as the other sections and rebuilds its floors on each arrival. It
 * then forwards them to the stored IUI through info2Insert.
 */
package com.draterio.app.ordercenter.afterdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.afterdetail.floor.foot.OrderTailEntity;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;

/**
 * 售后订单发表底部
 */
public class OrderTailCombine extends AbstractFloorCombine {

    private IUI mIUI ;

    public OrderTailCombine(int combineId) {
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

                // Reset on each arrival so that the footer is never duplicated.
                getFloors().clear();
                if (bean != null && bean.code == 0) {

                    add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));

                    OrderTailEntity entity = new OrderTailEntity();
                    entity.mOrderNum = bean.order_num_id;
                    // The footer entity keeps the state as text, so state 13 becomes "13".
                    entity.mOrderStatus = String.valueOf(bean.order_state);
                    entity.create_dtme = bean.order_dtme;
                    entity.back_reason = bean.back_reason;
                    entity.remark = bean.remark;
                    Floor floor = Floor.buildFloor(R.layout.order_tail_info, entity);
                    add(floor);
                    // A trailing spacer built with 20 closes the page below the card, larger than
                    // the spacer built with 12 above it.
                    add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));

                    info2Insert(mIUI);
                } else {
                    // On a null bean or a non-zero code, info2Insert is still called with no
                    // floors.
                    info2Insert(mIUI);
                }
            }
        });
    }
}
