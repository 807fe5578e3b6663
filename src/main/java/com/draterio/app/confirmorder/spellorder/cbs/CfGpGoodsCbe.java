/*
 * Builds the goods floor of the group-order list from each ConfirmOrderResult that the
 * "CfGroupInfoLdr" loader delivers for this preload key. A successful result with a non-empty
 * cartitemlist yields a transparent blank floor (size argument 15) followed by one goods floor
 * holding that list. Every other case leaves the floor list empty. Each path ends in info2Insert,
 * so the combine publishes its floors whether or not they have content.
 */
package com.draterio.app.confirmorder.spellorder.cbs;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoShopCartBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.goods.CoGoodsEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

public class CfGpGoodsCbe extends AbstractFloorCombine {

    private IUI mIUI;
    public CfGpGoodsCbe(int commKey) {
        super(commKey);
    }

    @Override
    protected void onUIReady(final IUI iUI, boolean isInit) {
        mIUI = iUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // Cleared on each delivery so a reload replaces the spacer and goods floor rather
                // than duplicating them.
                getFloors().clear();
                if (data != null && data.code == 0) {
                    CoShopCartBean shopCartBean = data.shop_cart_item;
                    // A successful result without shop_cart_item publishes no floors and returns
                    // early.
                    if (shopCartBean == null) {
                        info2Insert(mIUI);
                        return;
                    }
                    List<CoCartBean> mCartBeans = shopCartBean.cartitemlist;
                    // A null or empty cart item list also ends with no floors; for example, size 0
                    // goes to the else branch.
                    if (mCartBeans != null && mCartBeans.size() > 0) {
                        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                        CoGoodsEntity goodsEntity = new CoGoodsEntity();
                        goodsEntity.mCartBeans = mCartBeans;
                        Floor floor = Floor.buildFloor(R.layout.co_goods_view, goodsEntity);
                        add(floor);

                        info2Insert(mIUI);
                    } else {
                        info2Insert(mIUI);
                    }
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "CfGroupInfoLdr";
            }
        });
    }
}
