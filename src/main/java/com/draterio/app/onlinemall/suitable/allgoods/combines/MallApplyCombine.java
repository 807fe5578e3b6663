/*
 * Supplies the goods floors of the coupon-applicable goods page and handles adding those goods to
 * the cart. When the UI is ready it listens for the MallGoodsListBean of the MallApplyAllLoader
 * group and rebuilds its floors whenever that data arrives. onLoadGoodsListInfo fetches a given
 * page over the network and appends it through the same setData path. Each goods entity gets this
 * combine as its item event, so a cart tap returns to onShopClick, passes the login and stock
 * checks, and posts a cart-add request. After each append, promotion prices are queried and the
 * floors are reinserted into the UI.
 */
package com.draterio.app.onlinemall.suitable.allgoods.combines;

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
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.goodlist.combines.MallPromUtil;
import com.draterio.app.onlinemall.goodlist.combines.ModelCallBack;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallApplyCombine extends AbstractFloorCombine implements MallGoodsEntity.GoodsDetailsItemEvent {

    private int mKey;
    /**
     * Set in onUIReady and passed to every info2Insert call that pushes the floor list to the
     * view.
     */
    private IUI mIUI;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    /**
     * Supplies the name passed to OmViewUtils.getGoodsData for preloaded data. onLoadGoodsListInfo
     * takes its own MallSuitablePar, which shadows this field.
     */
    private MallSuitablePar mSuitablePar;

    public MallApplyCombine(int cacheKey, IMallGoodsLoadMoreInfo loadMoreInfo, MallSuitablePar suitablePar) {
        super(cacheKey);
        this.mKey = cacheKey;
        this.mLoadMoreInfo = loadMoreInfo;
        this.mSuitablePar = suitablePar;
    }

    @Override
    protected void onUIReady(IUI iui, boolean isViewCreated) {
        this.mIUI = iui;
        // Registers under the same cache key as the title combine. The MallApplyAllLoader key
        // picks this loader's result within that group.
        PreLoader.listenData(getKey(), new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public String keyInGroup() {
                return "MallApplyAllLoader";
            }
            @Override
            public void onDataArrived(MallGoodsListBean bean) {
                // Floors are cleared before the result is checked, so an error code or an empty
                // list leaves the goods area empty rather than showing the previous goods.
                getFloors().clear();
                if(bean.code == 0 && bean.lists.size() != 0){
                    List<MallGoodsEntity> goodsList = OmViewUtils.getGoodsData("", bean.lists,
                            mSuitablePar.name);
                    setData(goodsList);
                }else {
                    // With nothing to add, this still pushes the now-empty floor list to the UI.
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * Appends one mall_goods_item floor per entity without clearing the existing ones. The
     * preloader path clears first, while the paging path builds up the list. The list is inserted
     * into the UI at once and inserted again when the promotion query succeeds.
     */
    private void setData(List<MallGoodsEntity> goodsList){
        for (int i = 0; i < goodsList.size(); i++) {
            MallGoodsEntity goodsEntity = goodsList.get(i);
            // Routes this item's cart and click events back to this combine.
            goodsEntity.mItemEvent = this;
            Floor floor = Floor.buildFloor(R.layout.mall_goods_item, goodsEntity);
            add(floor);
        }
        info2Insert(mIUI);
        refreshPromotionalTags(goodsList);
    }

    /**
     * 点击加入购物车
     * @param goodInfo
     */
    @Override
    public void onShopClick(MallGoodsEntity goodInfo) {
        MallGoodsEntity goodsEntity = goodInfo;
        if(isFulfill(goodsEntity)){
            addShop(goodsEntity);
        }
    }

    @Override
    public void onItemClick(MallGoodsEntity bannerBean) {
    }


    /**
     * The checks run in order. A user who is not logged in is sent to login. A style_store of zero
     * or less sends a one-item JSON payload to the order confirmation flow instead of the cart. An
     * approve_status equal to "instock" shows a toast. Only an entity that passes all three
     * returns true and reaches addShop.
     */
    private boolean isFulfill(MallGoodsEntity goodsEntity){
        //是否登录
        if(!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(getActivity());
            return false;
        }
        //是否有库存
        if(goodsEntity.style_store <= 0){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item_num_id", String.valueOf(goodsEntity.default_item_num_id));
                jsonObject.put("quantity",1);
                jsonObject.put("shop_stock","1");
                LwJumpUtil.startConfirmOrderLogin(getActivity(), jsonObject.toString());
            } catch (JSONException e) {
                // If building the payload fails, the jump is skipped, but the method still returns
                // false, so no cart add runs.
                e.printStackTrace();
            }
            return false;
        }else if(!TextUtils.isEmpty(goodsEntity.approve_status) && TextUtils.equals("instock", goodsEntity.approve_status)){
            BLToast.showToast(getActivity(),"此商品已下架!");
            return false;
        }
        return true;
    }

    private void addShop(MallGoodsEntity goodsEntity){
        // Posts a cart add of one unit of the entity's default_item_num_id and parses the reply
        // with Gson. A null result or a transport failure shows the same failure toast. Code 0
        // shows success and refreshes promotions. Any other code shows the server's message.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", getShopParam(String.valueOf(goodsEntity.default_item_num_id)), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String value) {
                MallGoodsAddResult addResult = new Gson().fromJson(value, MallGoodsAddResult.class);
                if(addResult == null){
                    BLToast.showToast(getActivity(),"添加失败");
                }else if(addResult.code == 0){
                    BLToast.showToast(getActivity(),"添加成功");
                    // Re-runs the MallSuitableShopLoad loader in this combine's preloader group.
                    refreshPromotion();
                }else {
                    BLToast.showToast(getActivity(), addResult.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(getActivity(),"添加失败");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    public void refreshPromotion(){
        PreLoader.refresh(getKey(),"MallSuitableShopLoad");
    }

    public void refreshPromotionalTags(List<MallGoodsEntity> goodsList) {
        // The list returned by the callback is not used. The floors built from goodsList are
        // reinserted, so only changes made to those same entity objects appear. runOnUiThread
        // keeps the reinsert on the main thread whatever thread delivers the callback. On failure
        // the floors stay as they were.
        MallPromUtil.queryPrice(getActivity(), goodsList, new ModelCallBack<List<MallGoodsEntity>>() {
            @Override
            public void onSuccess(List<MallGoodsEntity> value) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info2Insert(mIUI);
                    }
                });
            }
            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Builds the cart-add JSON. The shop comes from the HomeLocationShopEntity singleton, and the
     * token and member id come from MemberInfoUtil, with usr_num_id and user_code both set to that
     * id. Coordinates are added only when a latitude is stored. A JSONException stops filling and
     * returns the keys put so far.
     */
    public String getShopParam(String num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("item_num_id", num);
            jsonObject.put("quantity", "1");
            jsonObject.put("use_platform", "2");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            if(!TextUtils.isEmpty(HomeLocationEntity.latitude)){
                jsonObject.put("longitude", HomeLocationEntity.longitude);//经度
                jsonObject.put("latitude", HomeLocationEntity.latitude);//纬度
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     *加载全部商品列表
     */
    public void onLoadGoodsListInfo(int pageNo, MallSuitablePar mSuitablePar) {
        // Uses the mSuitablePar parameter, not the field. A non-null list is reported to
        // mLoadMoreInfo even when it is empty, while only a non-empty list adds floors. A null
        // bean or list only reinserts the current floors and does not notify mLoadMoreInfo.
        NetworkHelperUtil.queryKLCWApi("xdl.app.coupon.apply.item.query", getParam(pageNo, mSuitablePar), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String value) {
                MallGoodsListBean bean = new Gson().fromJson(value, MallGoodsListBean.class);

                if(bean != null && bean.lists != null){
                    List<MallGoodsInfoBean> listBeanList = bean.lists;
                    if(listBeanList.size() > 0){
                        List<MallGoodsEntity> goodsList = OmViewUtils.getGoodsData("", listBeanList,
                                mSuitablePar.name);
                        setData(goodsList);
                    }
                    if(mLoadMoreInfo != null){
                        mLoadMoreInfo.onSuccess(bean);
                    }
                }else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if(mLoadMoreInfo != null){
                    // A failure reaches only the load-more callback and leaves the floors
                    // unchanged.
                    mLoadMoreInfo.onFailed(result.getErrorMessage());
                }
            }
            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Requests page pageNo with a fixed page size of 10. cat1_id, cat_id, sort and keyword are
     * added only when non-empty, so absent filters are left out of the request. The _sc value
     * joins two Base64-encoded strings, a fixed page label and the par name, with an underscore.
     */
    private String getParam(int pageNo, MallSuitablePar suitablePar){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qbarcode", suitablePar.qbarcode);
            jsonObject.put("page_no", pageNo);
            jsonObject.put("page_size", "10");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());

            if(!TextUtils.isEmpty(suitablePar.cat1_id)){
                jsonObject.put("cat1_id", suitablePar.cat1_id);
            }
            if(!TextUtils.isEmpty(suitablePar.cat_id)){
                jsonObject.put("cat_id", suitablePar.cat_id);
            }
            if(!TextUtils.isEmpty(suitablePar.sort)){
                jsonObject.put("sort", suitablePar.sort);
            }
            if(!TextUtils.isEmpty(suitablePar.keyword)){
                jsonObject.put("keyword", suitablePar.keyword);
            }
            String coupon = StringUtil.changeStrToBase64("优惠券适用商品页") + "_" + StringUtil.changeStrToBase64(suitablePar.name);
            jsonObject.put("_sc", coupon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
