/*
 * Turns the order's item list into goods floors from the order detail result delivered under
 * "BoxCfmInfoLoader". The floors are rebuilt on each arrival. They are laid out in this order: a
 * mark floor, one goods floor per item, a phone mark floor, and a closing mark floor. An order
 * with n items therefore yields n + 3 floors. Each goods floor uses BoxCfmItemData, which combines
 * order-level fields with the item's own fields. A failed, null or empty result keeps the existing
 * floors but still calls info2Insert.
 */
package com.draterio.app.boxorder.order.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.confirm.floor.item.BoxCfmItemData;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.data.OrderItemInfoBean;
import com.draterio.app.boxorder.order.floor.mark.BoxMarkFactory;
import com.draterio.app.boxorder.order.floor.phone.BoxPhoneMarkFactory;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

public class BoxOrderGoodCbe extends AbstractFloorCombine {

    private IUI mIUI;

    public BoxOrderGoodCbe(int mKey) {
        super(mKey);
    }

    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean bean) {
                if(bean != null && bean.code == 0){
                    List<OrderItemInfoBean> order_items = bean.order_items;
                    // Returns before clearing, so an empty item list leaves earlier floors in
                    // place.
                    if(order_items == null || order_items.size() <= 0){
                        info2Insert(mIUI);
                        return;
                    }
                    // Cleared only after items are known to exist, so a refresh rebuilds the whole
                    // block without duplicates.
                    getFloors().clear();
                    add(BoxMarkFactory.createMarkFloor(6, "integralUp"));
                    for (int i= 0;i < order_items.size(); i ++){
                        BoxCfmItemData cfmItemData = new BoxCfmItemData();
                        OrderItemInfoBean itemInfoBean = order_items.get(i);
                        // The order number and order time are the same for every item and are
                        // copied into each item's data.
                        cfmItemData.order_num_id = bean.order_num_id;
                        cfmItemData.ship_time_begin = bean.order_dtme;
                        cfmItemData.item_num_id = itemInfoBean.item_num_id;
                        cfmItemData.item_name = itemInfoBean.item_name;
                        cfmItemData.item_picture = itemInfoBean.item_picture;
                        cfmItemData.qty = itemInfoBean.qty;
                        cfmItemData.remain_back_qty = itemInfoBean.remain_back_qty;
                        cfmItemData.remain_cancel_qty = itemInfoBean.remain_cancel_qty;
                        cfmItemData.trade_price = itemInfoBean.trade_price;
                        cfmItemData.spec_nature_info = itemInfoBean.spec_nature_info;
                        cfmItemData.lock_qty = itemInfoBean.lock_qty;
                        cfmItemData.style_num_id = itemInfoBean.style_num_id;
                        // Only the last item has no divider line. For example, with 3 items isLine
                        // is true, true, false.
                        if(i == order_items.size() - 1){
                            cfmItemData.isLine = false;
                        }else {
                            cfmItemData.isLine = true;
                        }
                        Floor floor = Floor.buildFloor(R.layout.box_cfm_goods_item,cfmItemData);
                        add(floor);
                    }
                    // The phone mark and closing mark floors come after all goods floors, so they
                    // stay at the bottom of the block.
                    add(BoxPhoneMarkFactory.createMarkFloor(""));
                    add(BoxMarkFactory.createMarkFloor(6, "integralDown"));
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
