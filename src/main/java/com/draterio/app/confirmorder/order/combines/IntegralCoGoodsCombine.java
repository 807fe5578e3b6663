/*
 * Shows the cart items of a points-exchange order as one goods floor under a transparent spacer of
 * size 15. On each ConfirmOrderInfoLoader arrival it clears its floors and walks down the result:
 * code, then the first settle's shop_cart_item, then its cartitemlist. The first missing link
 * inserts the combine empty and returns early. Only a non-empty list builds the floors.
 */
package com.draterio.app.confirmorder.order.combines;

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

/**
 * 积分兑换确认订单商品拼接组合
 */
public class IntegralCoGoodsCombine extends AbstractFloorCombine {

    private IUI mIUI;

    public IntegralCoGoodsCombine(int viewType) {
        super(viewType);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isUpdateLayoutSuccess) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult orderResult) {
                // Cleared before any early return, so a failed reload also removes floors built
                // earlier.
                getFloors().clear();

                if (orderResult == null || orderResult.code != 0){
                    info2Insert(mIUI);
                    return;
                }

                // Only the first settle is read; a code of 0 is taken to mean settles is
                // non-empty.
                CoShopCartBean cartBean = orderResult.settles.get(0).shop_cart_item;
                if (cartBean == null){
                    info2Insert(mIUI);
                    return;
                }

                List<CoCartBean> cartBeans = cartBean.cartitemlist;

                // A list of size 0 is treated like null: no spacer and no goods floor are shown.
                if (cartBeans == null || cartBeans.size() <= 0){
                    info2Insert(mIUI);
                    return;
                }

                // The spacer is added only after every check passes, so it never shows without the
                // goods floor.
                Floor blankFloor = FloorBlankFactory.createBlankFloor(15, R.color.transparent );
                add(blankFloor);

                CoGoodsEntity coGoodsEntity = new CoGoodsEntity();
                // The entity holds the loader's list itself, not a copy.
                coGoodsEntity.mCartBeans = cartBeans;
                Floor goodsFloor = Floor.buildFloor(R.layout.integral_co_goods_view, coGoodsEntity);
                add(goodsFloor);
                info2Insert(mIUI);

            }
        });

    }
}
