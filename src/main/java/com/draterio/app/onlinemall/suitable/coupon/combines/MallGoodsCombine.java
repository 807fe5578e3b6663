/*
 * Builds the goods-list section of the coupon page from preloaded data and lets a shown item be
 * added to the cart. Two PreLoader listeners sit under this combine's key. One takes the goods
 * result and rebuilds the floors, and the other only stores the coupon parameters. A cart tap must
 * pass isFulfill before addShop posts the request. A successful add records a trace with the
 * coupon name kept from the last result, then reloads the cart count.
 */
package com.draterio.app.onlinemall.suitable.coupon.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsItem;
import com.draterio.app.onlinemall.bean.MallGoodsResult;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallShopLoad;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallSuitableLoader;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallSuitableParLoad;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.track.TraceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠劵适用商品页
 */
public class MallGoodsCombine extends AbstractFloorCombine implements MallGoodsEntity.GoodsDetailsItemEvent{

    /**
     * Kept from onUIReady so the later data callbacks and setData insert floors into the same UI.
     */
    private IUI mIUI;
    private MallSuitablePar mParam;
    /**
     * Coupon name from the latest non-empty goods result, sent with each add-to-cart trace; stays
     * empty until such a result arrives.
     */
    private String couponName = "";

    public MallGoodsCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean fromRefresh) {
        mIUI = iui;

        // Each listener gets only the loader result whose keyInGroup matches its own, within the
        // group under getKey().
        PreLoader.listenData(getKey(), new GroupedDataListener<MallGoodsResult>() {
            @Override
            public void onDataArrived(MallGoodsResult result) {
                // Clearing first makes a repeated delivery replace the list rather than append to
                // it.
                getFloors().clear();
                // A null result, a nonzero code or an empty item list all end in info2Insert with
                // no floors, leaving the section empty.
                if(result != null && result.code == 0){
                    List<MallGoodsItem> item_infos = result.item_infos;
                    if(item_infos != null && item_infos.size() !=0){
                        couponName = result.couponName; //优惠劵名字
                        List<MallGoodsEntity> entityList = OmViewUtils.getSuitableGoodsData(item_infos, result.couponName);
                        setData(entityList);
                    }else {
                        info2Insert(mIUI);
                    }
                }else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return MallSuitableLoader.MALL_SUITABLE_LOADER;
            }
        });
        PreLoader.listenData(getKey(), new GroupedDataListener<MallSuitablePar>() {
            @Override
            public void onDataArrived(MallSuitablePar result) {
                mParam = result;
            }

            @Override
            public String keyInGroup() {
                return MallSuitableParLoad.MALL_SUITABLE_PAR_LOAD;
            }
        });
    }

    /**
     * Links each entity back to this combine for click events and numbers it by index, so the
     * third item gets itemPosition 2. All floors are inserted by one call after the loop.
     */
    private void setData(List<MallGoodsEntity> entityList) {
        for (int i = 0; i <entityList.size() ; i++) {
            MallGoodsEntity entity = entityList.get(i);
            entity.mItemEvent = this;
            entity.itemPosition = i; //记录在List中的位置
            add(Floor.buildFloor(R.layout.mall_goods_item, entity));
        }
        info2Insert(mIUI);
    }

    @Override
    public void onItemClick(MallGoodsEntity entity) {

    }

    @Override
    public void onShopClick(MallGoodsEntity entity) {
        if(isFulfill(entity)){
            addShop(entity);
        }
    }

    /***
     * 前置条件
     * @param entity
     */
    private boolean isFulfill(MallGoodsEntity entity){
        // Checks run in order, and the first one that fails acts and returns false. Not logged in
        // opens login, and stock at or below zero opens order confirmation for one unit. An
        // approve_status equal to "instock" shows a toast.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return false;
        } else if (entity.style_store <= 0) { //库存不足时跳转确认订单

            // If building the arguments throws, the trace is printed, no jump happens and false is
            // still returned.
            try {
                JSONObject args = new JSONObject();
                args.put("item_num_id", String.valueOf(entity.default_item_num_id));
                args.put("quantity", 1);
                args.put("shop_stock", "1");
                LwJumpUtil.startConfirmOrderLogin(getActivity(), args.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }else if (!TextUtils.isEmpty(entity.approve_status)
                && TextUtils.equals("instock", entity.approve_status)){
            BLToast.showToast(getActivity(), "此商品已下架!");
            return false;

        }

        return  true;
    }

    /***
     * 加入购物车
     * @param goodsInfo
     */
    private void addShop(MallGoodsEntity goodsInfo) {
        // The item id is default_item_num_id as text, and the body comes from getShopParam.
        String param = getShopParam(String.valueOf(goodsInfo.default_item_num_id));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                // The reply is parsed as-is; a null or empty body leaves cartResult null, which is
                // shown as a failed add.
                MallGoodsAddResult cartResult = new Gson().fromJson(result, MallGoodsAddResult.class);
                if(cartResult == null){
                    BLToast.showToast(getActivity(), "添加失败");
                }else if(cartResult.code == 0){
                    // On code 0 the toast, the trace and the cart-count refresh follow in that
                    // order. The position is sent one-based, so itemPosition 0 is reported as "1".
                    BLToast.showToast(getActivity(), "添加成功");
                    //列表位置从0开始
                    TraceUtil.productAddCart("优惠券适用商品页",couponName,
                            String.valueOf(goodsInfo.default_item_num_id), goodsInfo.name,
                            1, String.valueOf(goodsInfo.itemPosition+1));
                    refreshPromotion();
                }else {
                    // Any other code shows the server's own message text.
                    BLToast.showToast(getActivity(), cartResult.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BLToast.showToast(getActivity(), "添加失败");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 刷新购物车数量
     */
    public void refreshPromotion(){
        // Reruns only the cart-count loader in this key's group, leaving the goods and parameter
        // data as loaded.
        PreLoader.refresh(getKey(), MallShopLoad.MALL_SHOP_LOAD);
    }


    /***
     * 添加/修改商品 - 列表项参数（添加购物车）
     *
     * @param itemNumId
     * @return
     */
    public String getShopParam(String itemNumId) {
        // Quantity is always "1", shop_id comes from the home location shop, and the member number
        // is sent twice, also as user_code.
        JSONObject args = new JSONObject();
        try {
            args.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            args.put("item_num_id", itemNumId);
            args.put("quantity", "1");
            args.put("use_platform", "2");
            args.put("access_token", MemberInfoUtil.getMemberToken());
            args.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            args.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates go in as a pair only when latitude is non-empty; longitude is not
            // checked separately.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                args.put("longitude", HomeLocationEntity.longitude);
                args.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args.toString();
    }
}
