/*
 * Builds a coupon floor for the goods detail page. When no extra params were given or the item is
 * an exchange item, neither the floor nor any listener is set up. The floor's GoodsCouponResult
 * takes its tickets from the coupon loader, while a goods-info listener only caches the style for
 * later use. Through the GoodsCouponsEvent callbacks, a tap either starts a login whose success
 * reloads the coupon loader, or opens a bottom sheet listing the coupons.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsCouponsResult;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.dataloader.GoodsCouponsDataLoader;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponResult;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;
import com.draterio.app.goodsdetails.popup.CouponBottomFragment;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.List;

/**
 * Describe: 商品优惠卷样式
 */
public class GoodsCouponsCombine extends AbstractFloorCombine implements GoodsCouponResult.GoodsCouponsEvent {

    private IUI mIUI;
    private GoodsParamsBean mParamsBean;
    private GoodsStyleBean goodsStyleBean;
    /**
     * Entity shared with the coupon floor; it is null when onUIReady returned early, and no
     * listener that writes to it is registered then.
     */
    private GoodsCouponResult mCouponResult;

    public GoodsCouponsCombine(int combineKey, String extraParams) {
        super(combineKey);
        if (!TextUtils.isEmpty(extraParams)){
            Gson gson = new Gson();
            mParamsBean = gson.fromJson(extraParams,GoodsParamsBean.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean reload) {
        mIUI = iui;

        if (null == mParamsBean){
            return;
        }

        // Only the exact value "1" skips the floor; an empty, null or other value such as "0" goes
        // on to build it.
        if (!TextUtils.isEmpty(mParamsBean.is_exchange_goods)){
            if (TextUtils.equals(mParamsBean.is_exchange_goods,"1")){
                return;
            }
        }

        addCouponsData();
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsCouponsResult>(){

            @Override
            public String keyInGroup() {
                return "GoodsCouponsDataLoader";
            }

            @Override
            public void onDataArrived(GoodsCouponsResult result){
                // A result without card_tickets leaves the previous tickets on the entity.
                if (null == result || null == result.card_tickets){
                    info2Insert(mIUI);
                    return;
                }

                mCouponResult.card_tickets = result.card_tickets;
                infoCombineDataChanged();
            }
        });

        // Only caches the style for the login refresh and the coupon popup; a null result is
        // ignored.
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>(){
            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean result){
                if (null == result){
                    return;
                }
                // result.style itself may be null, which clears any style cached earlier.
                goodsStyleBean = result.style;
            }
        });
    }


    private void addCouponsData(){
        mCouponResult = new GoodsCouponResult();
        // Hands this combine to the entity as its GoodsCouponsEvent, the interface that
        // onLoginClick and onShowClick implement.
        mCouponResult.itemEvent = this;
        Floor couponFloor = Floor.buildFloor(R.layout.gs_coupons_view, mCouponResult);
        add(couponFloor);

        info2Insert(mIUI);
    }

    @Override
    public void onLoginClick(GoodsCouponResult result) {
        //1.登陆
        //2.登陆后，更新数据
        if (!MemberInfoUtil.isLogin()){
            // A user who is already logged in gets no action from this tap.
            CC.obtainBuilder("loginComponent")
                    .setContext(getActivity())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // After a successful login the coupon loader is pointed at the default
                            // item when the style is known, and reloaded, so tickets reflect the new user; a failed login
                            // changes nothing.
                            if (result.isSuccess()){
                                GoodsCouponsDataLoader dataLoader = (GoodsCouponsDataLoader) PreLoader.getDataLoaderByKeyInGroup(getKey(), "GoodsCouponsDataLoader");
                                // default_item_num_id is turned into its decimal text, so 12345
                                // becomes "12345"; with no cached style the loader keeps its
                                // previous ID.
                                if (null != goodsStyleBean){
                                    dataLoader.setID(String.valueOf(goodsStyleBean.default_item_num_id));
                                }
                                PreLoader.refresh(getKey(), "GoodsCouponsDataLoader");
                            }
                        }
                    });
        }
    }

    @Override
    public void onShowClick(List<GoodsCouponsEntity> entityList) {
        //展示优惠卷信息列表信息
        if (entityList == null || entityList.size() == 0){
            // A null or empty list opens no popup.
            return;
        }

        CouponBottomFragment fragment = new CouponBottomFragment();
        // goodsStyleBean is null until goods info has arrived, and is then passed to the popup as
        // null.
        fragment.showFragment(getKey(),getActivity().getSupportFragmentManager(),entityList,goodsStyleBean);
    }
}
