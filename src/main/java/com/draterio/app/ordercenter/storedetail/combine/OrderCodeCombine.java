/*
 * Builds the barcode section of the store order detail list from the "OrderStoreInfoLoader"
 * result. The section is one floor holding a price image URL and three ticket texts, followed by a
 * 20-unit transparent spacer. Each arrival clears the previous floors first, so a refresh replaces
 * the section instead of appending to it. info2Insert is called on every path, empty or not, so
 * the UI is always told the current state.
 */
package com.draterio.app.ordercenter.storedetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;
import com.draterio.app.ordercenter.bean.store.OrderTicketDto;
import com.draterio.app.ordercenter.storedetail.floor.code.OrderCodeInfo;

/**
 * 条码
 */
public class OrderCodeCombine extends AbstractFloorCombine {

    private IUI mIUI;

    public OrderCodeCombine(int key){
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        // The IUI is kept for the callback, which runs later when data arrives.
        this.mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData dataEntity) {
                getFloors().clear();
                if(dataEntity != null && dataEntity.code == 0){
                    OrderTicketDto dataBean = dataEntity.data;
                    if(dataBean == null){
                        info2Insert(mIUI);
                        return;
                    }
                    setData(dataBean);
                }else{
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderStoreInfoLoader";
            }
        });
    }

    private void setData(OrderTicketDto dataBean) {
        // Fields are copied as they are, so null values reach the floor unchanged.
        OrderCodeInfo codeInfo = new OrderCodeInfo();
        codeInfo.pirce_url = dataBean.pirce_url;
        codeInfo.ticket_text1 = dataBean.ticket_text1;
        codeInfo.ticket_text2 = dataBean.ticket_text2;
        codeInfo.ticket_text3 = dataBean.ticket_text3;
        Floor floor = Floor.buildFloor(R.layout.order_code_item,codeInfo);
        add(floor);
        // The spacer is added after the code floor, so it only appears when the code floor does.
        Floor blankFloor = FloorBlankFactory.createBlankFloor(20, R.color.transparent);
        add(blankFloor);
        info2Insert(mIUI);
    }
}
