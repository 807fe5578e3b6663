/*
 * Builds the delivery address floor of the order list from the order detail result. That result
 * arrives through the PreLoader group entry named "BoxCfmInfoLoader".
 */
package com.draterio.app.boxorder.order.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.order.floor.ads.BoxOrderAds;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class BoxOrderAdsCbe extends AbstractFloorCombine {

    private IUI mIUI;

    public BoxOrderAdsCbe(int mKey) {
        super(mKey);
    }

    @Override
    protected void onUIReady(IUI iui, boolean b) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean bean) {
                if(bean != null && bean.code == 0){
                    // Clearing first means a repeated arrival, such as after a refresh on resume,
                    // replaces the address floor instead of adding a second one.
                    getFloors().clear();
                    BoxOrderAds orderAds = new BoxOrderAds();
                    orderAds.mAddressBean = bean.member_adr;
                    Floor floor = Floor.buildFloor(R.layout.box_order_ads_item, orderAds);
                    add(floor);
                    info2Insert(mIUI);
                }else{
                    // On a null result or a nonzero code the floors are left as they were, but
                    // info2Insert is still called so the combine reports to the UI.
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
