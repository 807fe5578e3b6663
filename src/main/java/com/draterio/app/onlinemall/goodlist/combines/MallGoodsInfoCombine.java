/*
 * Builds the list of goods floors for one category tab and handles add-to-cart from those items.
 * The constructor parses the tab JSON into mTableInfoEntity. onUIReady receives the preloaded
 * first page, and onLoadGoodsListInfo fetches later pages. Both paths convert beans with
 * OmViewUtils.getGoodsData and pass them to setGoodsData, which appends floors, refreshes the UI
 * and queries promotion tags. Item clicks record tracking data, while cart clicks must pass the
 * login, stock and shelf checks in isFulfill before addShop posts the cart request. The sort order
 * from the first page is reused in later page requests, and position numbers the items across all
 * pages.
 */
package com.draterio.app.onlinemall.goodlist.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGiftGoodsListInfo;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own item event handler: every entity built here gets this instance as mItemEvent, so
 * clicks on any floor come back to onItemClick and onShopClick.
 */
public class MallGoodsInfoCombine extends AbstractFloorCombine implements MallGoodsEntity.GoodsDetailsItemEvent {

    private String mParam;
    /**
     * Running zero-based index across every page appended so far, so an item on page two continues
     * after the last item of page one.
     */
    private int position = 0;
    /**
     * Taken from the first page's data and sent as "sort" on later pages; empty means no sort
     * field is sent.
     */
    private String mOrderBy;
    /**
     * Category name used in tracking calls; for the "全部" tab it is replaced by cat_all_name.
     */
    private String cat_name;
    private IUI mIUI;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    private MallTableInfoEntity mTableInfoEntity;

    public MallGoodsInfoCombine(int group, String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        super(group);
        this.mParam = param;
        this.mLoadMoreInfo = loadMoreInfo;
        if (!TextUtils.isEmpty(mParam)) {
            // mTableInfoEntity is only set when param is non-empty; onDataArrived,
            // onLoadGoodsListInfo and getParam all read its fields.
            mTableInfoEntity = new Gson().fromJson(mParam, MallTableInfoEntity.class);
            cat_name = mTableInfoEntity.cat_name;
            if (TextUtils.equals(cat_name, "全部")) {
                cat_name = mTableInfoEntity.cat_all_name;
            }
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean fromCache) {
        mIUI = ui;
        // Waits for the preloaded first page registered under getKey(), within the group key
        // returned by keyInGroup.
        PreLoader.listenData(getKey(), new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public void onDataArrived(MallGoodsListBean mallGoodsListEntity) {
                // Clears existing floors first, so delivered data replaces the list instead of
                // appending to it.
                getFloors().clear();
                // An empty first page still refreshes the UI, so the cleared list is shown;
                // mOrderBy keeps its previous value in that case.
                if (mallGoodsListEntity.lists.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }
                mOrderBy = !TextUtils.isEmpty(mallGoodsListEntity.mOrderBy) ? mallGoodsListEntity.mOrderBy : "";
                List<MallGoodsEntity> goodsEntities = OmViewUtils.getGoodsData(
                        mTableInfoEntity.mType, mallGoodsListEntity.lists, "");
                setGoodsData(goodsEntities);
            }
            @Override
            public String keyInGroup() {
                return "MallGoodsListDataLoad";
            }
        });
    }

    /**
     * add数据
     * @param goodsEntities
     */
    private void setGoodsData(List<MallGoodsEntity> goodsEntities) {
        // Each entity gets this combine as click handler, the next running position and the tab
        // entity, then is wrapped as a mall_goods_item floor.
        for (int i = 0; i < goodsEntities.size(); i++) {
            MallGoodsEntity goodsEntity = goodsEntities.get(i);
            goodsEntity.mItemEvent = this;
            goodsEntity.itemPosition = position;
            goodsEntity.mTableInfoEntity = mTableInfoEntity;
            add(Floor.buildFloor(R.layout.mall_goods_item, goodsEntity));
            position++;
        }
        // Refreshes the UI with the new floors right away; the promotion query below triggers
        // another refresh once tags arrive.
        info2Insert(mIUI);
        refreshPromotionalTags(goodsEntities);
    }

    @Override
    public void onItemClick(MallGoodsEntity entity) {
        //添加数据埋点
        GoodsFromPageData.setTypeList();
        // Stores the item name, category name and zero-based position, so a later purchase can be
        // attributed to this list.
        GoodsFromPageData.setFromAreaAndName(entity.name, cat_name, entity.itemPosition);
    }

    @Override
    public void onShopClick(MallGoodsEntity entity) {
        //添加数据埋点
        TraceUtil.productAddCart("商品分类", cat_name, String.valueOf(entity.default_item_num_id), entity.name, 1, String.valueOf(entity.itemPosition + 1));
        if (isFulfill(entity)) {
            addShop(entity);
        }
    }

    /**
     * 判断是否可以添加购物车
     */
    private boolean isFulfill(MallGoodsEntity goodsEntity) {
        // The Umeng event is logged on every cart tap, before any check, so it counts attempts
        // that fail too.
        LwUMPushUtil.onUmengEvent(getActivity(), "goodslist_add_cart", null);
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return false;
        }
        // When there is no stock, the user goes to the confirm-order page with item_num_id,
        // quantity 1 and shop_stock "1" instead, and false stops the cart add.
        if (goodsEntity.style_store <= 0) {
            //缺货，跳到立即购买界面
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("item_num_id", String.valueOf(goodsEntity.default_item_num_id));
                jsonObject.put("quantity", 1);
                jsonObject.put("shop_stock", "1");
                LwJumpUtil.startConfirmOrderLogin(getActivity(), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }
        // An approve_status of "instock" is treated as off the shelf: a toast is shown and nothing
        // is added.
        if (!TextUtils.isEmpty(goodsEntity.approve_status) && TextUtils.equals("instock", goodsEntity.approve_status)) {
            BLToast.showToast(getActivity(), "此商品已下架!");

            return false;
        }
        return true;
    }

    /**
     * 添加购物车
     */
    private void addShop(MallGoodsEntity goodsEntity) {
        String param = getShopParam(String.valueOf(goodsEntity.default_item_num_id));

        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", param, "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // Gson yields null for an empty body, which is reported as a failed add; code 0
                // means success.
                MallGoodsAddResult result = new Gson().fromJson(data, MallGoodsAddResult.class);
                if (result == null) {
                    BLToast.showToast(getActivity(), "添加失败");
                } else if (result.code == 0) {
                    BLToast.showToast(getActivity(), "添加成功");
                    // Lets subscribers refresh the cart count after a successful add.
                    EventBus.getDefault().post(new OmFreshCountEvent());
                } else {
                    BLToast.showToast(getActivity(), result.message);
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

    public String getShopParam(String id) {
        JSONObject object = new JSONObject();
        try {
            // Shop comes from the location shop singleton, quantity is the string "1", and both
            // usr_num_id and user_code carry the member's user number.
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("item_num_id", id);
            object.put("quantity", "1");
            object.put("use_platform", "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are sent only when a latitude is known; longitude is not checked on its
            // own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                object.put("longitude", HomeLocationEntity.longitude);
                object.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Fetches one later page and appends it to the existing floors without clearing them; pageNo
     * goes straight into page_no.
     */
    public void onLoadGoodsListInfo(int pageNo) {

        String param = getParam(pageNo);
        NetworkHelperUtil.queryKLCWApi(getMethod(mTableInfoEntity.mType), param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {

                MallGoodsListBean goodsListEntity = new Gson().fromJson(data, MallGoodsListBean.class);
                // A null body or missing list refreshes the UI and reports failure to the
                // load-more listener.
                if (goodsListEntity == null || goodsListEntity.lists == null) {
                    info2Insert(mIUI);
                    if (mLoadMoreInfo != null) {
                        mLoadMoreInfo.onFailed("加载失败");
                    }
                    return;
                }

                List<MallGoodsInfoBean> lists = goodsListEntity.lists;

                // An empty page adds no floors and skips the UI refresh, but the listener still
                // gets onSuccess and can decide whether paging has ended.
                if (lists.size() > 0) {
                    List<MallGoodsEntity> goodsEntities = OmViewUtils.getGoodsData(
                            mTableInfoEntity.mType, lists, "");
                    setGoodsData(goodsEntities);
                }

                if (mLoadMoreInfo != null) {
                    mLoadMoreInfo.onSuccess(goodsListEntity);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoadMoreInfo != null) {
                    // Network failure only notifies the load-more listener; the list is left as it
                    // was.
                    mLoadMoreInfo.onFailed(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 用于判断创建时，查询该商品参与的优惠促销活动
     *
     * @param goodsList
     */
    public void refreshPromotionalTags(List<MallGoodsEntity> goodsList) {
        // Fills in promotion data on the given entities; on success the UI is refreshed on the
        // main thread, and on failure nothing happens, so the already shown list simply has no
        // tags.
        MallPromUtil.queryPrice(getActivity(), goodsList, new ModelCallBack<List<MallGoodsEntity>>() {
            @Override
            public void onSuccess(List<MallGoodsEntity> goodsList) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info2Insert(mIUI);

                    }
                });
            }

            @Override
            public void onFailed(String res) {

            }
        });
    }

    /**
     * 将礼品列表数据转换为商品列表数据
     */
    private MallGoodsListBean getGoodsListBean(String data) {
        // Empty data returns a bean with no lists; otherwise code and messages are copied, the
        // current mOrderBy is carried over, and search_count is the size of the returned list.
        MallGoodsListBean goodsListBean = new MallGoodsListBean();
        if (TextUtils.isEmpty(data)) {
            return goodsListBean;
        }
        MallGiftGoodsListInfo giftInfo = new Gson().fromJson(data, MallGiftGoodsListInfo.class);
        goodsListBean.code = giftInfo.code;
        goodsListBean.message = giftInfo.message;
        goodsListBean.full_message = giftInfo.full_message;
        goodsListBean.mOrderBy = mOrderBy;
        if (giftInfo.data.list != null) {
            goodsListBean.lists = giftInfo.data.list;
            goodsListBean.search_count = String.valueOf(giftInfo.data.list.size());
        }
        return goodsListBean;
    }


    /**
     * 判断 param
     *
     * @param pageNo
     * @return
     */
    private String getParam(int pageNo) {

        JSONObject object = new JSONObject();
        try {
            // The "全部" tab sends its list of category ids as cat_ids; any other tab sends its
            // single cat_id.
            if (TextUtils.equals("全部", mTableInfoEntity.cat_name)) {
                object.put("cat_ids", mTableInfoEntity.catIds);
            } else {
                object.put("cat_id", mTableInfoEntity.cat_id);
            }

            object.put("shop_id", NetworkConfig.getShopId());
            // Sort is added only after a non-empty mOrderBy has arrived with the first page.
            if (!TextUtils.isEmpty(mOrderBy)) {
                object.put("sort", mOrderBy);
            }
            object.put("page_no", pageNo);
            object.put("page_size", "10");

            // User number and token are sent only for a logged-in member.
            if (MemberInfoUtil.isLogin()) {
                object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token", MemberInfoUtil.getMemberToken());
            }
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("use_platform", "2");
            // _sc joins the Base64 of "商品分类" and of the raw tab cat_name with an underscore.
            object.put("_sc", StringUtil.changeStrToBase64("商品分类") + "_" + StringUtil.changeStrToBase64(mTableInfoEntity.cat_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * 访问接口method
     *
     * @return
     */
    private String getMethod(String mType) {
        // Returns the same style-search method for every mType.
        return "xdl.app.goods.style.search";
    }
}
