/*
 * Builds the list of returned goods from the preloaded order detail. In onUIReady a grouped
 * preload listener is registered. Each onDataArrived clears the floors and adds a spacer, an upper
 * mark floor, one item floor per order item and a lower mark floor, then passes them through
 * info2Insert.
 */
package com.draterio.app.ordercenter.orderreturn.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.orderdetail.floor.mark.OrderMarkFactory;
import com.draterio.app.ordercenter.orderdetail.floor.orderitem.OrderItemEntity;

import java.util.List;

public class OrderGoodsCombine extends AbstractFloorCombine {
    private IUI mIUI;
    
    public OrderGoodsCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isRefresh) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }

            @Override
            public void onDataArrived(OrderDetailBean data) {
                // The floors are cleared first so that new data replaces them. A null result, a
                // non-zero code, or a null or empty item list ends with no floors, but info2Insert
                // still runs.
                getFloors().clear();
                if (data == null || data.code != 0) {
                    info2Insert(mIUI);
                    return;
                }
                List<OrderItemInfoBean> items = data.order_items;
                if (items == null || items.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                // An upper and a lower mark floor, both built with 8, surround the item floors.
                // With two items the order is spacer, upper mark, item, item, lower mark.
                add(OrderMarkFactory.createMarkFloor(8, "integralUp"));
                
                for (OrderItemInfoBean bean : data.order_items) {
                    OrderItemEntity itemEntity = new OrderItemEntity();
                    itemEntity.item_num_id = bean.item_num_id;
                    // The order-level id and state are copied onto every item, so each item floor
                    // carries them.
                    itemEntity.order_num_id = data.order_num_id;
                    itemEntity.mOrderStatus = data.order_state;
                    itemEntity.name = bean.item_name;
                    // The quantity is shown without its sign, so a qty of -2 appears as "2".
                    itemEntity.number = String.valueOf(Math.abs(bean.qty));
                    itemEntity.price = bean.trade_price;
                    itemEntity.color = bean.spec_nature_info;
                    itemEntity.pic = bean.item_picture;
                    itemEntity.remainBackQty = bean.remain_back_qty;
                    itemEntity.remainCancelQty = bean.remain_cancel_qty;
                    Floor itemFloor = Floor.buildFloor(R.layout.order_item_info, itemEntity);
                    add(itemFloor);
                }

                add(OrderMarkFactory.createMarkFloor(8, "integralDown"));

                info2Insert(mIUI);
            }
        });
    }
}
