/*
 * Shows one floor for order state and shipment details, filled from two loaders in the same
 * PreLoader group. The floor and its BoxOrderEps object are created once, before any data arrives.
 * "BoxCfmInfoLoader" results set the order state, and "BoxOrderLgtLoad" results set the carrier
 * name and tracking number. Each listener writes into that shared object and then signals a data
 * change, so the floor is never rebuilt.
 */
package com.draterio.app.boxorder.order.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.data.OrderLogisticsCode;
import com.draterio.app.boxorder.data.OrderLogisticsData;
import com.draterio.app.boxorder.order.floor.eps.BoxOrderEps;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

public class BoxOrderEpsCbe extends AbstractFloorCombine {

    private IUI mIUI;
    private BoxOrderEps mOrderEps;

    public BoxOrderEpsCbe(int mKey) {
        super(mKey);
    }

    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;
        // Runs before the listeners are registered, so mOrderEps is never null when either result
        // arrives.
        initEpsFloor();
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean bean) {
                if(bean != null && bean.code == 0){
                    mOrderEps.order_state = bean.order_state;
                    // The floor was already inserted in initEpsFloor, so this only announces that
                    // its bound object changed.
                    infoCombineDataChanged();
                }else{
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "BoxCfmInfoLoader";
            }
        });
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderLogisticsCode>() {
            @Override
            public void onDataArrived(OrderLogisticsCode bean) {
                if(bean != null && bean.code == 0){
                    List<OrderLogisticsData> infos = bean.infos;
                    if(infos == null || infos.size() == 0){
                        info2Insert(mIUI);
                        return;
                    }
                    // Only the first logistics entry is used; any further entries are ignored.
                    OrderLogisticsData data = infos.get(0);
                    if(data != null){
                        // Empty values do not overwrite a name or number set by an earlier
                        // arrival.
                        if(!TextUtils.isEmpty(data.tran_sim_name)){
                            mOrderEps.tran_sim_name = data.tran_sim_name;
                        }
                        // Prefers ship_tran_no and falls back to shiptranno. For example,
                        // ship_tran_no "" with shiptranno "X1" yields "X1".
                        String shiptranno = !TextUtils.isEmpty(data.ship_tran_no) ? data.ship_tran_no : data.shiptranno;
                        if(!TextUtils.isEmpty(shiptranno)){
                            mOrderEps.shiptranno = shiptranno;
                        }
                    }
                    infoCombineDataChanged();
                }else{
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "BoxOrderLgtLoad";
            }
        });
    }

    /**
     * The floor holds mOrderEps itself, so fields written later by the listeners appear on the
     * next change notice.
     */
    private void initEpsFloor() {
        mOrderEps = new BoxOrderEps();
        Floor floor = Floor.buildFloor(R.layout.box_order_eps_item,mOrderEps);
        add(floor);
        info2Insert(mIUI);
    }
}
