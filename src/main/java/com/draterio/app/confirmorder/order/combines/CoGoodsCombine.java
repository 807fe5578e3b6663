/*
 * Builds the goods floor of the order confirmation list from each ConfirmOrderInfoLoader result in
 * the PreLoader group named by getKey(). Every arrival clears the floors. A failed result, a null
 * cart or an empty item list leaves nothing shown. Otherwise a 15-unit transparent spacer and a
 * goods floor carrying the cart list and shop_stock are added. Quantity changes from that floor
 * write the shared CoReqParUtils singleton, reset card money and integral, and refresh the same
 * loader that feeds this listener.
 */
package com.draterio.app.confirmorder.order.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoShopCartBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.goods.CoGoodsEntity;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.List;

/**
 * <p>
 * 各种情况下：商品样式的展示
 */

public class CoGoodsCombine extends AbstractFloorCombine implements CoGoodsEntity.CoGoodsEvent {
    /**
     * Set in onUIReady and passed to info2Insert on every arrival.
     */
    private IUI mIUI;
    private CoParam mOrderParam;

    public CoGoodsCombine(int comType, String param) {
        super(comType);
        if (!TextUtils.isEmpty(param)) {
            mOrderParam = new Gson().fromJson(param, CoParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult confirmOrderInfo) {
                // Cleared first so a new result replaces the spacer and goods floor instead of
                // stacking more.
                getFloors().clear();
                if (confirmOrderInfo == null || confirmOrderInfo.code != 0) {
                    info2Insert(mIUI);
                } else {
                    CoShopCartBean cartBean = confirmOrderInfo.shop_cart_item;
                    // A result with code 0 but no cart shows no goods floor.
                    if (cartBean == null) {
                        info2Insert(mIUI);
                        return;
                    }
                    List<CoCartBean> cartBeans = cartBean.cartitemlist;
                    if (cartBeans != null && cartBeans.size() > 0) {
                        //商品xml头部分隔
                        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                        CoGoodsEntity goodsEntity = new CoGoodsEntity();
                        goodsEntity.mCartBeans = cartBeans;
                        // mOrderParam is null when the constructor got an empty param; shop_stock
                        // then keeps its default.
                        if (mOrderParam != null) {
                            goodsEntity.shop_stock = mOrderParam.shop_stock;
                        }
                        // Routes quantity changes from the floor back to onGoodNumChangeClick.
                        goodsEntity.goodsEvent = CoGoodsCombine.this;
                        Floor floor = Floor.buildFloor(R.layout.co_goods_view, goodsEntity);
                        add(floor);
                        info2Insert(mIUI);
                    } else {
                        info2Insert(mIUI);
                    }
                }
            }
        });
    }

    @Override
    public void onGoodNumChangeClick(int goodsNum) {
        // The new quantity is written to the singleton before the refresh, and card money and
        // integral are reset so totals start again from defaults.
        CoReqParUtils.getInstance().quantity = goodsNum;
        CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
        CoReqParUtils.getInstance().clearIntegral(getActivity());
        PreLoader.refresh(getKey(), "ConfirmOrderInfoLoader");
    }

}
