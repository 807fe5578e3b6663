/*
 * Drives the address floor of the order confirmation list and keeps the shared CoReqParUtils
 * singleton in step with it. Once the UI is ready, two listeners attach to the PreLoader group
 * named by getKey(). One rebuilds the address floor from each order result and records the address
 * and cart list. The other copies the first store's fields and refreshes coupons. Address picks go
 * through the addressComponent over CC, and the picked address is saved, redrawn and pushed to the
 * address and discount loaders. Tab, store and address events come back from the floor through
 * CoAddressEvent, and onUIReady must run before them.
 */
package com.draterio.app.confirmorder.order.combines;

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
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.dataload.CoAddressLoader;
import com.draterio.app.confirmorder.order.floor.address.CoAddressEntity;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoResult;

import org.json.JSONObject;

/**
 * <p>
 * 各种情况下：地址样式的展示
 */

public class CoAddressCombine extends AbstractFloorCombine implements CoAddressEntity.CoAddressEvent {
    /**
     * Set in onUIReady and passed to info2Insert by the listeners.
     */
    private IUI mIUI;
    /**
     * Created only when an order result arrives with code 0, and saveAddressPar writes into it, so
     * an address pick relies on such a result having come first.
     */
    private CoAddressEntity mAddressEntity;

    private CoParam mOrderParam;
    /**
     * Stays true until the settle call in refreshDiscountPre succeeds. After that, shop tab clicks
     * refresh coupons directly.
     */
    private boolean firstLoad = true;

    /**
     * An empty param leaves mOrderParam null, and onTabClick then treats the order as non-shop.
     */
    public CoAddressCombine(int comType, String param) {
        super(comType);
        if (!TextUtils.isEmpty(param)) {
            // The param is JSON for CoParam, and its mGoodsType and shop_stock steer later
            // choices.
            mOrderParam = new Gson().fromJson(param, CoParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRefresh) {
        // Stored before the listeners register, because their callbacks hand it to info2Insert.
        mIUI = ui;
        listenAddress();
        listenerStore();
    }

    //地址
    private void listenAddress() {
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult confirmOrderInfo) {
                // Floors are cleared first so each arrival replaces the address floor instead of
                // appending another.
                getFloors().clear();
                // With a null result or a non-zero code the cleared list is inserted, so no
                // address floor is shown.
                if (confirmOrderInfo == null || confirmOrderInfo.code != 0) {
                    info2Insert(mIUI);
                } else {
                    mAddressEntity = new CoAddressEntity();
                    mAddressEntity.mOrderParam = mOrderParam;
                    mAddressEntity.mAddressBean = confirmOrderInfo.member_adr;
                    mAddressEntity.goodsInfo = confirmOrderInfo.shop_cart_item;
                    // Routes the floor's address, tab and store events back to this combine.
                    mAddressEntity.itemEvent = CoAddressCombine.this;
                    Floor floor = Floor.buildFloor(R.layout.co_select_address_view, mAddressEntity);
                    add(floor);
                    info2Insert(mIUI);

                    //记录参数
                    CoReqParUtils.getInstance().setAddressBean(getActivity(), confirmOrderInfo.member_adr);
                    // A null cart leaves goodList null rather than keeping the previous list.
                    CoReqParUtils.getInstance().goodList = confirmOrderInfo.shop_cart_item == null
                            ? null : confirmOrderInfo.shop_cart_item.cartitemlist;

                }
            }
        });
    }

    //门店相关
    private void listenerStore() {
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsStoreInfoResult>() {
            @Override
            public String keyInGroup() {
                return "CoPositionStoreLoaders";
            }

            @Override
            public void onDataArrived(GoodsStoreInfoResult goodsInfo) {
                // Only the first store in the list is used. A null or empty list keeps the store
                // fields already in the singleton.
                if (goodsInfo.data != null && goodsInfo.data.size() > 0) {
                    CoReqParUtils.getInstance().sub_unit_num_id = goodsInfo.data.get(0).sub_unit_num_id;
                    CoReqParUtils.getInstance().sub_unit_name = goodsInfo.data.get(0).sub_unit_name;
                    CoReqParUtils.getInstance().sub_address = goodsInfo.data.get(0).address;
                    CoReqParUtils.getInstance().distance = goodsInfo.data.get(0).distance;
                    // Coupons are reloaded only when a store id is known.
                    if (!TextUtils.isEmpty(CoReqParUtils.getInstance().sub_unit_num_id)) {
                        PreLoader.refresh(getKey(), "CoCouponLoader");
                    }
                }
                // Runs even when no store arrived, so the floor redraws with whatever the
                // singleton holds.
                infoCombineDataChanged();
            }
        });
    }

    @Override
    public void onAddressSelectClick(String isMax, CoAddressEntity addressEntity) {
        // Sent as "{}" when no address is known yet, otherwise with only mAdrNumId.
        JsonObject object = new JsonObject();
        if ((addressEntity != null) && (addressEntity.mAddressBean != null)) {
            object.addProperty("mAdrNumId", addressEntity.mAddressBean.adr_num_id);

        }
        // Asynchronous call. On success the "data" string goes to saveAddressPar, and failed
        // results are dropped.
        CC.obtainBuilder("addressComponent")
                .setContext(getActivity())
                .setActionName("addressListResult")
                .addParam("param", object.toString())
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            String param = (String) result.getDataItem("data");
                            saveAddressPar(param);
                        }
                    }
                });
    }

    @Override
    public void onTabClick(Context context, boolean isYixiu) {
        // The card-money switch and integral are reset before any refresh, so the next coupon or
        // settle request starts from defaults.
        CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
        CoReqParUtils.getInstance().clearIntegral(getActivity());
        // For a "shop" order with isYixiu and a store id, the first click calls the settle
        // endpoint and refreshes on its success, and later clicks refresh at once. Other shop
        // clicks always refresh. Non-shop orders refresh only when a store id exists. Example:
        // "shop", isYixiu true, store "12", firstLoad true goes to refreshDiscountPre.
        if (mOrderParam != null && TextUtils.equals("shop", mOrderParam.mGoodsType)) {
            if ((isYixiu && !TextUtils.isEmpty(CoReqParUtils.getInstance().sub_unit_num_id))) {
                if (firstLoad) {
                    refreshDiscountPre(context);
                } else {
                    PreLoader.refresh(getKey(), "CoCouponLoader");
                }
            } else {
                PreLoader.refresh(getKey(), "CoCouponLoader");
            }
        } else {
            if (!TextUtils.isEmpty(CoReqParUtils.getInstance().sub_unit_num_id)) {
                PreLoader.refresh(getKey(), "CoCouponLoader");
            }
        }

    }

    private void refreshDiscountPre(Context context) {
        String urlPath = "gb.mall.order.order.amount.settle";
        JSONObject object = new JSONObject();

        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            object.put("shop_id", NetworkConfig.getShopId());
            String integral = CoReqParUtils.getInstance().getIntegral(context);
            // An empty integral is sent as "0".
            object.put("integral", TextUtils.isEmpty(integral) ? "0" : integral);
            object.put("tran_type_num_id", "5");
            // adr_num_id carries the selected store id, not the delivery address id.
            object.put("adr_num_id", CoReqParUtils.getInstance().sub_unit_num_id);
            // Stored coupon data is cleared before the settle request.
            CoReqParUtils.getInstance().setCouponsData(context,null);
            String is_switch = CoReqParUtils.getInstance().getCardMoneySwitch(context);
            // Card money is sent only when the switch is "1" and an amount exists. Called from
            // onTabClick the switch was just set to "0", so stored_card_value goes out as "0".
            if (!TextUtils.isEmpty(is_switch) && TextUtils.equals("1",is_switch)){
                String mCardMoney = CoReqParUtils.getInstance().getCardMoney(context);
                if (!TextUtils.isEmpty(mCardMoney)){
                    object.put("stored_card_value", mCardMoney);
                }
            }else {
                object.put("stored_card_value", "0");
            }
        } catch (Exception e) {
            // A failed put is only printed, and the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(urlPath, object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // The reply body is unused. On failure nothing happens, firstLoad stays true, and
                // the next qualifying click calls settle again.
                firstLoad = false;
                PreLoader.refresh(getKey(), "CoCouponLoader");
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    @Override
    public void onStoreSelectClick() {
        // Refreshes coupons using the store fields currently held in the singleton.
        PreLoader.refresh(getKey(), "CoCouponLoader");
    }

    //保存收货地址
    private void saveAddressPar(String param) {
        // An empty result reloads the whole order info instead of saving an address.
        if (!TextUtils.isEmpty(param)) {
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
            CoAddressBean addressBean = new Gson().fromJson(param, CoAddressBean.class);
            // The entity is updated in place and redrawn before the loaders refresh, so the new
            // address shows at once.
            mAddressEntity.mAddressBean = addressBean;
            infoCombineDataChanged();
            CoReqParUtils.getInstance().setAddressBean(getActivity(), addressBean);
            // The loader under "CoAddressLoader" is cast to CoAddressLoader and given the raw
            // address JSON before its refresh.
            CoAddressLoader addressLoader = (CoAddressLoader) PreLoader.getDataLoaderByKeyInGroup(getKey(), "CoAddressLoader");
            addressLoader.setAddressParam(param);
            PreLoader.refresh(getKey(), "CoAddressLoader");
            PreLoader.refresh(getKey(), "CoDiscountLoader");//地址变化需要请求优惠信息
        } else {
            PreLoader.refresh(getKey(), "ConfirmOrderInfoLoader");
        }
    }

}
