/*
 * Builds the footer of the group-buy order detail from the preloaded OrderDetailBean. Its listener
 * joins group "OrGpDtlLoad" on the shared key. Each time data arrives, it rebuilds its floors as a
 * 15-unit transparent spacer, one footer floor and a 25-unit spacer, so a successful load gives
 * three floors. It then hands them to the IUI. A null bean or a non-zero code gives an empty floor
 * list instead.
 */
package com.draterio.app.ordercenter.groupdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.groupdetail.floor.foot.OrGpFootEty;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

public class OrGpDtlFoot extends AbstractFloorCombine {

    /**
     * Saved in onUIReady so the data listener, which runs later, can push floors back to the
     * screen.
     */
    private IUI mIUI;

    public OrGpDtlFoot(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI iui, boolean firstInflate) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {
                // Clearing first makes a refresh replace the old footer instead of appending to
                // it. On failure, the empty list is still pushed, so stale footer floors are
                // removed.
                getFloors().clear();
                if (orderDetailBean == null || orderDetailBean.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                OrGpFootEty ety = new OrGpFootEty();
                ety.mOrderNum = orderDetailBean.order_num_id;
                ety.mOrderState = orderDetailBean.order_state;
                ety.mCreatTime = orderDetailBean.order_dtme;
                // Creation time and order time both come from order_dtme.
                ety.mOrderTime = orderDetailBean.order_dtme;
                // Without an amount block, every money field keeps the entity's default value.
                if (orderDetailBean.amount != null) {
                    ety.goods_amount = orderDetailBean.amount.goods_amount;
                    ety.card_point = orderDetailBean.amount.card_point;
                    ety.ef_amount = orderDetailBean.amount.ef_amount;
                    ety.point_amount = orderDetailBean.amount.point_amount;
                    ety.decut_amount = orderDetailBean.amount.decut_amount;
                    ety.stored_valueCard = orderDetailBean.amount.stored_value_card;
                    ety.need_pay_amount = orderDetailBean.amount.need_pay_amount;
                    ety.real_pay_amount = orderDetailBean.amount.real_pay_amount;
                }


                // The purchase-way label is derived from so_sign through the utility.
                ety.mWayBuying = OrderCenterUtils.getOrderTypeName(orderDetailBean.so_sign,1);
                // An empty payment-info list is not copied, so the entity keeps its own default in
                // that case.
                if (orderDetailBean.tml_pay_infos != null && orderDetailBean.tml_pay_infos.size() != 0){
                    ety.tml_pay_infos = orderDetailBean.tml_pay_infos;
                }

                Floor titleFloor = Floor.buildFloor(R.layout.or_gp_dtl_foot, ety);
                add(titleFloor);
                add(FloorBlankFactory.createBlankFloor(25, R.color.transparent));

                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                // Shares the "OrGpDtlLoad" group with the goods and title listeners, so all three
                // receive the same order detail bean.
                return "OrGpDtlLoad";
            }
        });
    }
}
