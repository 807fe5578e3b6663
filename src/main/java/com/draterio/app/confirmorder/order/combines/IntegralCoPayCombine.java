/*
 * Builds and updates the payment summary floor of a points-exchange confirm order. The
 * ConfirmOrderInfoLoader listener creates mPayEntity with totals, points, address and order
 * parameters from the first settle. Later CoDiscountLoader and CoAddressLoader results overwrite
 * fields on that same entity and only ask for a redraw. A discount result that is null, non-zero,
 * or arrives before the entity exists instead calls info2Insert. The stored-card-money switch in
 * CoReqParUtils, which CoIntegralAddressCombine sets to "0" when the address changes, decides
 * mOpenCardTag.
 */
package com.draterio.app.confirmorder.order.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.pay.CoPayEntity;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class IntegralCoPayCombine extends AbstractFloorCombine {

    private IUI mIUI;

    /**
     * Null when par is null or empty; passed to every new pay entity.
     */
    private CoParam mOrderParam;

    /**
     * Shared by all three listeners; each order-info success replaces it, so later updates land on
     * the newest entity.
     */
    private CoPayEntity mPayEntity;

    private CoCouponsBean mSelectCoupons;

    public IntegralCoPayCombine(int viewType, String par) {
        super(viewType);

        if (!TextUtils.isEmpty(par)){
            mOrderParam = new Gson().fromJson(par, CoParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean isUpdateLayoutSuccess) {
        mIUI = iui;

        listenerOrderInfoData();

        // The discount and address listeners update mPayEntity, which exists only after order info
        // has arrived; until then they leave it untouched.
        listenerDiscountData();

        listenerAddressData();
    }

    /**
     * 监听订单信息
     */
    private void listenerOrderInfoData(){
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult orderResult) {
                // Cleared so a reload swaps in a fresh spacer and pay floor.
                getFloors().clear();

                if (orderResult != null && orderResult.code == 0){
                    Floor blankFloor = FloorBlankFactory.createBlankFloor(15, R.color.transparent );
                    add(blankFloor);

                    mPayEntity = new CoPayEntity();
                    mPayEntity.mTotalBean = orderResult.settles.get(0).total;
                    mPayEntity.mIntegralBean = orderResult.settles.get(0).integral;
                    mPayEntity.mAddressBean = orderResult.settles.get(0).adr;
                    mPayEntity.mOrderParam = mOrderParam;
                    // Each rebuild starts with deduction off.
                    mPayEntity.mDeductTag = false;
                    // Points default to 0 when the settle has no integral block, e.g. integral
                    // null gives mIntegral 0.
                    if (orderResult.settles.get(0).integral != null){
                        mPayEntity.mIntegral = orderResult.settles.get(0).integral.usr_point;
                    } else {
                        mPayEntity.mIntegral = 0;
                    }



                    Floor payFloor = Floor.buildFloor(R.layout.integral_co_pay_view, mPayEntity);
                    add(payFloor);

                    info2Insert(mIUI);
                } else {
                    info2Insert(mIUI);
                }

            }

        });
    }

    /**
     * 监听优惠信息
     */
    private void listenerDiscountData(){
        PreLoader.listenData(getKey(), new GroupedDataListener<CoDisCountResult>() {
            @Override
            public String keyInGroup() {
                return "CoDiscountLoader";
            }

            @Override
            public void onDataArrived(CoDisCountResult discountResult) {
                // Requires the entity built by the order-info listener; without it nothing is
                // updated.
                if (discountResult != null && discountResult.code == 0 && mPayEntity != null){
                    mPayEntity.mTotalBean = discountResult.total;
                    mPayEntity.mIntegralBean = discountResult.integral;
                    // Discount results also carry stored card money, which order info does not
                    // set.
                    mPayEntity.storedCardMoney = discountResult.stored_card_money;
                    if (discountResult.integral != null){
                        mPayEntity.mIntegral = discountResult.integral.usr_point;
                    } else {
                        mPayEntity.mIntegral = 0;
                    }

                    String mCardSwitch = CoReqParUtils.getInstance()
                            .getCardMoneySwitch(getActivity());
                    // Only the exact string "1" turns mOpenCardTag on; "0", null or empty turn it
                    // off.
                    if (!TextUtils.isEmpty(mCardSwitch) && TextUtils.equals("1", mCardSwitch)){
                        mPayEntity.mOpenCardTag = true;
                    } else {
                        mPayEntity.mOpenCardTag = false;
                    }

                    // Fields change in place, so a redraw is enough; the floor list is not
                    // rebuilt.
                    infoCombineDataChanged();
                } else {
                    // Reached for a null result, a non-zero code, or an entity that does not exist
                    // yet.
                    info2Insert(mIUI);
                }

            }

        });
    }

    /**
     * 监听地址信息
     */
    private void listenerAddressData(){
        PreLoader.listenData(getKey(), new GroupedDataListener<AddressInfoNewBean>() {
            @Override
            public String keyInGroup() {
                return "CoAddressLoader";
            }

            @Override
            public void onDataArrived(AddressInfoNewBean addressBean) {

                // Addresses that arrive before order info are dropped, not kept for later.
                if (addressBean == null || mPayEntity == null){
                    return;
                }

                // Replaces the address taken from order info with the one chosen through
                // CoAddressLoader.
                mPayEntity.mAddressBean = addressBean;
                infoCombineDataChanged();
            }
        });
    }



}
