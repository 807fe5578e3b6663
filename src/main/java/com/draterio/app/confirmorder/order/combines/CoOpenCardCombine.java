/*
 * Shows an open-card floor on the confirm-order list whenever CoCouponLoader delivers a non-empty
 * list, rebuilding it from scratch on each arrival. A CoDiscountLoader result with code 0 only
 * asks the list to redraw the floors it already has. The floor's select callback reloads
 * CoCouponLoader, which runs the coupon listener again. coOpenCardEntity is replaced on every
 * non-empty arrival.
 */
package com.draterio.app.confirmorder.order.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCouponResult;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.order.floor.opencard.CoOpenCardEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class CoOpenCardCombine extends AbstractFloorCombine implements CoOpenCardEntity.CoOpenCardsEvent {

    private IUI mIUI;

    private CoOpenCardEntity coOpenCardEntity;

    public CoOpenCardCombine(int viewType) {
        super(viewType);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isUpdateLayoutSuccess) {
        mIUI = iui;


        PreLoader.listenData(getKey(), new GroupedDataListener<CoCouponResult>() {
            @Override
            public String keyInGroup() {
                return "CoCouponLoader";
            }

            @Override
            public void onDataArrived(CoCouponResult data) {
                // Cleared first so a reload replaces the floor; a null or empty list leaves the
                // combine inserted with no floors.
                getFloors().clear();
                if (data != null && data.list != null && data.list.size() != 0){
                    //添加开卡显示布局
                    coOpenCardEntity = new CoOpenCardEntity();
                    coOpenCardEntity.data = data.list;
                    // The entity calls onSelectClick through this reference.
                    coOpenCardEntity.itemEvent = CoOpenCardCombine.this;
                    Floor couponFloor = Floor.buildFloor(R.layout.co_open_card_item, coOpenCardEntity);
                    add(couponFloor);
                    info2Insert(mIUI);
                } else {
                    info2Insert(mIUI);
                }
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<CoDisCountResult>() {
            @Override
            public String keyInGroup() {
                return "CoDiscountLoader";
            }

            @Override
            public void onDataArrived(CoDisCountResult discountResult) {
                // Non-zero codes are ignored; the floors are redrawn, not rebuilt.
                if (discountResult.code == 0) {
                    infoCombineDataChanged();
                }
            }
        });


    }

    @Override
    public void onSelectClick() {

        // The reload delivers a fresh CoCouponResult to the listener registered in onUIReady.
        PreLoader.refresh(getKey(), "CoCouponLoader");


    }
}
