/*
 * Builds the goods section of the group-buy order detail, with one floor per order item, from the
 * preloaded OrderDetailBean in group "OrGpDtlLoad". Each arrival clears the floors and rebuilds
 * them as a 15-unit spacer, an "integralUp" mark, the goods floors and an "integralDown" mark. For
 * example, three items give six floors. The latest successful bean is kept so item taps can open
 * the spell-group detail for the order's g_buy_id.
 */
package com.draterio.app.ordercenter.groupdetail.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.LwSpellGroupUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.groupdetail.floor.goods.OrGpGoodsEty;
import com.draterio.app.ordercenter.orderdetail.floor.mark.OrderMarkFactory;

import java.util.List;

public class OrGpDtlGoods extends AbstractFloorCombine implements OrGpGoodsEty.OrderItemEvent {

    private IUI mIUI;
    /**
     * Set on each arrival with code 0, even when the order has no items; onItemClick reads
     * g_buy_id from it.
     */
    private OrderDetailBean mDetailBean;

    public OrGpDtlGoods(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI iui, boolean firstInflate) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {
                // Clearing first makes a refresh replace the goods list; both early returns push
                // an empty list, so stale goods disappear.
                getFloors().clear();
                if (orderDetailBean == null || orderDetailBean.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                mDetailBean = orderDetailBean;
                List<OrderItemInfoBean> orderItemInfos = orderDetailBean.order_items;
                if (orderItemInfos == null || orderItemInfos.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }

                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                add(OrderMarkFactory.createMarkFloor(8, "integralUp"));

                for (OrderItemInfoBean info : orderDetailBean.order_items) {
                    OrGpGoodsEty ety = new OrGpGoodsEty();
                    ety.item_num_id = info.item_num_id;
                    ety.style_num_id = info.style_num_id;
                    ety.order_num_id = orderDetailBean.order_num_id;
                    ety.mOrderStatus = orderDetailBean.order_state;
                    ety.recipient_type = orderDetailBean.recipient_type;
                    ety.name = info.item_name;
                    // Quantity is stored as text, for example qty 2 becomes "2".
                    ety.number = String.valueOf(info.qty);
                    ety.price = info.trade_price;
                    ety.color = info.spec_nature_info;
                    ety.pic = info.item_picture;
                    ety.remainBackQty = info.remain_back_qty;
                    ety.remainCancelQty = info.remain_cancel_qty;
                    ety.af_service_flag = orderDetailBean.af_service_flag;
                    ety.lockQty = info.lock_qty;
                    // Each entity points back to this combine, so taps on any goods row reach
                    // onItemClick here.
                    ety.mItemEvent = OrGpDtlGoods.this;

                    Floor goodsFloor = Floor.buildFloor(R.layout.or_gp_dtl_goods, ety);
                    add(goodsFloor);
                }

                // The closing mark pairs with the "integralUp" mark above, framing the goods
                // floors.
                add(OrderMarkFactory.createMarkFloor(8, "integralDown"));

                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                return "OrGpDtlLoad";
            }
        });
    }

    @Override
    public void onItemClick(OrGpGoodsEty orderGoodsEty) {
        // Does nothing when the order has no group-buy id; every row opens the same order-level
        // id, whichever item was tapped.
        if (TextUtils.isEmpty(mDetailBean.g_buy_id)) return;

        LwSpellGroupUtil.openSpellDetail(getActivity(), mDetailBean.g_buy_id);
    }

    @Override
    public void onReturnClick(OrGpGoodsEty orderGoodsEty) {

    }
}
