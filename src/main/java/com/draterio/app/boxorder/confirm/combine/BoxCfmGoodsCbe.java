/*
 * Builds the floors of the order-confirmation goods list from preloaded data. When the UI is
 * ready, it subscribes to the PreLoader group for its key under the name "BoxCfmParLoad". Each
 * arrival rebuilds the floor list and calls info2Insert to push it to the UI. With data, the list
 * is a top mark floor, one goods floor per order and a bottom mark floor; without data it is
 * pushed empty.
 */
package com.draterio.app.boxorder.confirm.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.confirm.floor.item.BoxCfmItemData;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;
import com.draterio.app.boxorder.data.BoxOrderGoods;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.order.floor.mark.BoxMarkFactory;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.util.DateUtil;

import java.util.List;

public class BoxCfmGoodsCbe extends AbstractFloorCombine {

    private IUI mIUI;

    public BoxCfmGoodsCbe(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI impUI, boolean reCreated) {
        mIUI = impUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<BoxCfmPar>() {

            @Override
            public String keyInGroup() {
                return "BoxCfmParLoad";
            }

            @Override
            public void onDataArrived(BoxCfmPar boxCfmPar) {
                // Clearing first means a repeated arrival replaces the floors instead of appending
                // a second copy.
                getFloors().clear();
                if (boxCfmPar == null || boxCfmPar.mOrderIfs == null) {
                    info2Insert(mIUI);
                } else {
                    add(BoxMarkFactory.createMarkFloor(6, "integralUp"));
                    List<BoxOrderInfo> mOrderIfs = boxCfmPar.mOrderIfs;
                    for (int i = 0; i < mOrderIfs.size(); i++) {
                        BoxOrderInfo mOrderInfo = mOrderIfs.get(i);
                        // Each order needs at least one goods entry, and only the first one is
                        // shown for the order.
                        BoxOrderGoods boxOrderGoods = mOrderInfo.goodsList.get(0);
                        BoxCfmItemData boxItemData = new BoxCfmItemData();
                        boxItemData.order_num_id = mOrderInfo.tmlNumId;
                        boxItemData.item_picture = boxOrderGoods.imageUrl;
                        boxItemData.item_name = boxOrderGoods.title;
                        // createTime must parse as a long, or Long.valueOf throws
                        // NumberFormatException.
                        boxItemData.ship_time_begin = DateUtil.getTimeStr(Long.valueOf(mOrderInfo.createTime).longValue(), DateUtil.DEFAULT_FORMAT);
                        boxItemData.trade_price = boxOrderGoods.price;
                        // Only the last row gets isLine false. With three orders, the floors are
                        // mark, line, line, no line, mark: five in total.
                        if (i == mOrderIfs.size()-1){
                            boxItemData.isLine = false;
                        }else{
                            boxItemData.isLine = true;
                        }
                        Floor<BoxCfmItemData> orderGoodsFloor = Floor.buildFloor(R.layout.box_cfm_goods_item, boxItemData);
                        BoxCfmGoodsCbe.this.add(orderGoodsFloor);
                    }
                    BoxCfmGoodsCbe.this.add(BoxMarkFactory.createMarkFloor(6, "integralDown"));
                    info2Insert(mIUI);
                }
            }
        });
    }
}
