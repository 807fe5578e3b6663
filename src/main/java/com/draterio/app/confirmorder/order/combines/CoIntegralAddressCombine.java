/*
 * Builds the shipping-address floor of a points-exchange confirm-order list and keeps it in step
 * with the user's address choice. When the UI is ready it listens for ConfirmOrderInfoLoader
 * results in the PreLoader group under getKey(), rebuilds one address floor from the first
 * settle's address, and stores that address in CoReqParUtils. A click on the floor asks the CC
 * "addressComponent" for an address list, passing the current address id. A non-empty reply
 * replaces the entity's address and refreshes the address and discount loaders, and an empty reply
 * reloads the order info. mAddressEntity is shared by the listener and the click path.
 */
package com.draterio.app.confirmorder.order.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.dataload.CoAddressLoader;
import com.draterio.app.confirmorder.order.floor.integralAddress.CoIntegralAddressEntity;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 积分兑换确认订单收货地拼接组合
 */
public class CoIntegralAddressCombine extends AbstractFloorCombine implements CoIntegralAddressEntity.CoAddressEvent{

    /**
     * Built by the order-info listener; saveAddressPar writes the chosen address into it and
     * relies on it existing by then.
     */
    private CoIntegralAddressEntity mAddressEntity;

    private IUI mIUI;

    /**
     * Stays null when par is null or empty, and is handed to the entity as is.
     */
    private CoParam mOrderParam;

    public CoIntegralAddressCombine(int viewType, String par) {
        super(viewType);

        if (!TextUtils.isEmpty(par)){
            mOrderParam = new Gson().fromJson(par, CoParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean isUpdateLayoutSuccess) {
        // Stored before listening because the listener passes it to info2Insert on every arrival.
        mIUI = iui;

        listenAddress();
    }

    private void listenAddress(){

        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }
            @Override
            public void onDataArrived(ConfirmOrderResult orderResult) {

                // Clearing first makes each arrival, including reloads started by saveAddressPar,
                // replace the floor instead of adding a second one.
                getFloors().clear();

                // On a null result or non-zero code the combine is still inserted, but with no
                // floors.
                if (orderResult != null && orderResult.code == 0){

                    // Only the first settle is read; a code of 0 is taken to mean settles has at
                    // least one entry.
                    ConfirmOrderBean orderBean = orderResult.settles.get(0);

                    mAddressEntity = new CoIntegralAddressEntity();
                    mAddressEntity.mOrderParam = mOrderParam;
                    mAddressEntity.mAddressBean = orderBean.adr;
                    // The entity calls back into onItemClick through this reference.
                    mAddressEntity.itemEvent = CoIntegralAddressCombine.this;

                    Floor addressFloor = Floor.buildFloor(R.layout.co_address_view, mAddressEntity);
                    add(addressFloor);

                    info2Insert(mIUI);

                    CoReqParUtils.getInstance().setAddressBean(orderBean.adr);

                } else {
                    // Called even on failure, so the list still gets this combine's position.
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * 保存用户地址参数
     * @param resultData
     */
    private void saveAddressPar(String resultData){
        // resultData is the JSON string returned by the address component; empty means no address
        // came back.
        if (!TextUtils.isEmpty(resultData)){
            //关闭储值金开关
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(), "0");
            AddressInfoNewBean addressBean = new Gson().fromJson(resultData, AddressInfoNewBean.class);
            mAddressEntity.mAddressBean = addressBean;
            // Redraws the floor with the new address before any loader is refreshed.
            infoCombineDataChanged();
            CoReqParUtils.getInstance().setAddressBean(addressBean);
            // The loader is given the raw JSON before its refresh so the refresh uses the new
            // address; IntegralCoPayCombine listens to this loader.
            CoAddressLoader coAddressLoader = (CoAddressLoader)PreLoader.getDataLoaderByKeyInGroup(getKey(), "CoAddressLoader");
            coAddressLoader.setAddressParam(resultData);
            PreLoader.refresh(getKey(), "CoAddressLoader");
            // The discount loader is refreshed as well, because its listeners here and in
            // CoOpenCardCombine and IntegralCoPayCombine redraw from it.
            PreLoader.refresh(getKey(), "CoDiscountLoader");
        } else {
            // With no address chosen, the whole order info is reloaded, which rebuilds every
            // combine that listens to ConfirmOrderInfoLoader.
            PreLoader.refresh(getKey(), "ConfirmOrderInfoLoader");
        }
    }

    @Override
    public void onItemClick(String itemKey, CoIntegralAddressEntity itemEntity) {
        // With no entity or no address the component gets an empty JSON object, "{}".
        JsonObject object = new JsonObject();

        if (itemEntity != null) {
            if (itemEntity.mAddressBean != null) {
                object.addProperty("mAdrNumId", Integer.valueOf(itemEntity.mAddressBean.adr_num_id));
            }
        }

        // Asynchronous: the result arrives in the callback, where failed results are ignored and
        // the "data" item is read as a String.
        CC.obtainBuilder("addressComponent")
                .setContext(getActivity())
                .setActionName("addressListResult")
                .addParam("param", object.toString())
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()){
                            String addressResult = (String) result.getDataItem("data");
                            saveAddressPar(addressResult);
                        }
                    }
                });
    }


}
