/*
 * Builds the goods section of an after-sales order detail list. After the UI is ready it listens
 * for the OrderDetailBean delivered under the group key "OrderReturnDataLoader" and clears its
 * floors. On success it adds one card per order item, placed between two mark floors, and passes
 * the result to the stored IUI through info2Insert.
 */
package com.draterio.app.ordercenter.afterdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.afterdetail.floor.goods.AfterOrderItemEntity;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.orderdetail.floor.mark.OrderMarkFactory;

import java.util.List;

/**
 * 售后订单商品模块
 */
public class OrderGoodsCombine extends AbstractFloorCombine {

    private IUI mIUI ;

    public OrderGoodsCombine(int combineId) {
        super(combineId);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRestore) {
       this.mIUI = ui ;

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }
            @Override
            public void onDataArrived(OrderDetailBean bean) {

                // Cleared on every arrival so that repeated data replaces the earlier item cards
                // rather than adding to them.
                getFloors().clear();
                if (bean != null && bean.code == 0) {
                    List<OrderItemInfoBean> order_items = bean.order_items;
                    // With no items the section stays empty. Returning here skips both mark
                    // floors, so the marks never appear without item cards between them.
                    if (order_items == null ||order_items.size()==0){
                        info2Insert(mIUI);
                        return;
                    }

                    // The "integralUp" and "integralDown" mark floors bracket the item cards,
                    // which the loop adds in the bean's item order.
                    add(OrderMarkFactory.createMarkFloor(8, "integralUp"));
                    for (OrderItemInfoBean item : bean.order_items) {
                        AfterOrderItemEntity entity = new AfterOrderItemEntity();
                        entity.item_num_id = item.item_num_id;
                        // Order-level fields are copied onto every item card, so each card carries
                        // the order id and state alongside its own item data.
                        entity.order_num_id = bean.order_num_id;
                        entity.mOrderStatus = bean.order_state;
                        entity.name = item.item_name;
                        // The quantity is shown without its sign, so a qty of -2 is displayed as
                        // "2".
                        entity.number = String.valueOf(Math.abs(item.qty));
                        entity.price = item.trade_price;
                        entity.color = item.spec_nature_info;
                        entity.pic = item.item_picture;
                        entity.pmt_sign = item.pmt_sign;
                        entity.remainBackQty = item.remain_back_qty;
                        entity.remainCancelQty = item.remain_cancel_qty;
                        entity.series = item.series;
                        Floor floor = Floor.buildFloor(R.layout.order_item_info, entity);
                        add(floor);
                    }
                    add(OrderMarkFactory.createMarkFloor(8, "integralDown"));
                    info2Insert(mIUI);
                } else {
                    // A null bean or a non-zero code still calls info2Insert, with the floor list
                    // already cleared.
                    info2Insert(mIUI);
                }
            }
        });
    }
}
