/*
 * Builds the address floor of the group-order list from the ConfirmOrderResult that the
 * "CfGroupInfoLdr" loader delivers, and feeds address choices back into that loader. On each
 * delivery it rebuilds its floor and publishes it through info2Insert. It also stores the address
 * in CoReqParUtils and, at most once per instance, gives the address id to the loader and
 * refreshes it. Tapping the address opens the address component asynchronously, and the returned
 * JSON replaces the shown address and triggers another loader refresh.
 */
package com.draterio.app.confirmorder.spellorder.cbs;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoAddressBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.address.CoAddressEntity;
import com.draterio.app.confirmorder.spellorder.load.CfGroupInfoLdr;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class CfGpAddressCbe extends AbstractFloorCombine implements CoAddressEntity.CoAddressEvent{

    private IUI mIUI;

    private CoAddressEntity mAddressEntity;

    /**
     * Set on the first refresh caused by a delivered address, so the delivery produced by that
     * refresh does not start yet another refresh.
     */
    private boolean mRefreshAdrs;
    public CfGpAddressCbe(int commKey) {
        super(commKey);
    }

    @Override
    protected void onUIReady(final IUI iUI, boolean isInit) {
        mIUI = iUI;
        // The listener is matched to the loader through keyInGroup; every delivery for this key,
        // including those after PreLoader.refresh, rebuilds the floors.
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // Cleared first so that repeated deliveries replace the address floor instead of
                // adding a second one.
                getFloors().clear();
                if (data != null && data.code == 0) {
                    mAddressEntity = new CoAddressEntity();
                    mAddressEntity.mAddressBean = data.member_adr;
                    mAddressEntity.itemEvent = CfGpAddressCbe.this;
                    Floor floor = Floor.buildFloor(R.layout.co_address_view, mAddressEntity);
                    add(floor);

                    info2Insert(mIUI);

                    CoReqParUtils.getInstance().setAddressBean(getActivity(),data.member_adr);

                    onRefreshAdrs(data.member_adr);
                } else {
                    // A null or failed result (code not 0) still calls info2Insert, publishing the
                    // now-empty floor list.
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "CfGroupInfoLdr";
            }
        });
    }

    /**
     * Acts only for a non-empty adr_num_id before any refresh was triggered. For example, a first
     * delivery with adr_num_id "12" sets the flag, stores "12" in the loader and reloads, and the
     * reloaded delivery then skips this branch.
     */
    private void onRefreshAdrs(CoAddressBean addressBean) {
        if (addressBean != null && !TextUtils.isEmpty(addressBean.adr_num_id)
                && !mRefreshAdrs) {
            mRefreshAdrs = true;
            CfGroupInfoLdr confirmOrderLdr = (CfGroupInfoLdr) PreLoader.getDataLoaderByKeyInGroup(getKey(), "CfGroupInfoLdr");
            confirmOrderLdr.setAdrNumId(addressBean.adr_num_id);
            PreLoader.refresh(getKey(), "CfGroupInfoLdr");
        }
    }

    /**
     * Handles the string returned by the address picker. A non-empty string is parsed as JSON into
     * a CoAddressBean, shown at once through infoCombineDataChanged, and its id is passed to the
     * loader. An empty or null string clears the loader's id. The loader is refreshed in both
     * cases.
     */
    private void saveAddressPar(String data){
        CfGroupInfoLdr confirmOrderLdr = (CfGroupInfoLdr) PreLoader.getDataLoaderByKeyInGroup(getKey(), "CfGroupInfoLdr");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            CoAddressBean addressBean = gson.fromJson(data,CoAddressBean.class);

            mAddressEntity.mAddressBean = addressBean;
            infoCombineDataChanged();
            confirmOrderLdr.setAdrNumId(addressBean.adr_num_id);
        } else {
            confirmOrderLdr.setAdrNumId("");
        }

        PreLoader.refresh(getKey(), "CfGroupInfoLdr");
    }

    @Override
    public void onAddressSelectClick(String storeNumId,CoAddressEntity addressEntity) {
        JsonObject jsonObject = new JsonObject();
        // Sends the current address id only when one is shown; otherwise the param is the empty
        // JSON object {}.
        if (addressEntity != null && addressEntity.mAddressBean != null) {
            jsonObject.addProperty("mAdrNumId",addressEntity.mAddressBean.adr_num_id);
        }
        CC.obtainBuilder("addressComponent")
                .setContext(getActivity())
                .setActionName("addressListResult")
                .addParam("param",jsonObject.toString())
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Only a successful result is handled, and its "data" item is cast to
                        // String.
                        if (result.isSuccess()) {
                            String data = (String) result.getDataItem("data");
                            saveAddressPar(data);
                        }
                    }
                });
    }

    @Override
    public void onStoreSelectClick() {

    }

    @Override
    public void onTabClick(Context context, boolean isSelect) {

    }
}
