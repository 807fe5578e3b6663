/*
 * Builds the floors of a search-result goods list and handles adding a tapped good to the cart.
 * The first page comes from a preloader listener registered in onUIReady under this combine's key,
 * and later pages come from onLoadGoodsListInfo. In both cases the server items are converted to
 * entities, added as floors, and then repainted through the IUI saved in onUIReady. When the first
 * page has fewer than 20 items and names a category, a second request fetches related goods, which
 * are added below a recommendation title. The sort order from the preloaded result is kept and
 * reused in every later request, and promotional prices are fetched for each batch, which is
 * repainted again once they arrive.
 */
package com.draterio.app.onlinemall.searchgood.combines;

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
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.goodlist.combines.MallPromUtil;
import com.draterio.app.onlinemall.goodlist.combines.ModelCallBack;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.search.OnlineSearchParam;
import com.draterio.app.onlinemall.searchgood.floor.goods.MallGoodsTwoEntity;
import com.draterio.app.onlinemall.searchgood.floor.title.RecommendTitleEntity;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchGoodsCombine extends AbstractFloorCombine implements MallGoodsEntity.GoodsDetailsItemEvent {

    /**
     * Set only when preloaded data arrives, so requests sent before that carry no sort field.
     */
    private String mOrderBy;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;

    private IUI mIUI;

    private OnlineSearchParam mSearchParam;

    public OnlineSearchGoodsCombine(int currentSessionNumber, String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        super(currentSessionNumber);
        mLoadMoreInfo = loadMoreInfo;
        // With an empty param mSearchParam stays null, and setData then dereferences it and
        // throws.
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            // The JSON param is parsed once here and supplies the title, call id and category ids
            // to every later request and entity.
            mSearchParam = gson.fromJson(param, OnlineSearchParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean fromCache) {
        // Saved for every later info2Insert call, so onUIReady must run before any network
        // callback here repaints the list.
        mIUI = ui;

        PreLoader.listenData(getKey(), new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public void onDataArrived(MallGoodsListBean listBean) {
                // The floors are cleared first, so a repeated delivery replaces the list instead
                // of adding to it.
                getFloors().clear();

                mOrderBy = listBean.mOrderBy;

                if (listBean.code == 0 && listBean.lists.size() != 0) {
                    List<MallGoodsTwoEntity> mallGoodsEntities = MallGoodsTwoEntity.getListGoodsInfo(getKey(), listBean.lists, mSearchParam);
                    setDataTwo(mallGoodsEntities, 1);
                    // The server page size is 20, so a shorter first page is the last one. With 12
                    // items and a non-empty cat_id, page 1 of the related search is requested to
                    // fill the list. The check for more than 0 items always holds here because the
                    // branch above already required a non-empty list.
                    if (!TextUtils.isEmpty(listBean.cat_id)
                            && listBean.lists.size() < 20
                            && listBean.lists.size() > 0) {
                        onLoadRecommendListInfo(1, listBean.cat_id);
                    }
                } else {
                    // A failure code or an empty list still repaints, leaving an empty list on
                    // screen.
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                // Names this listener within the preloader's group, so the preloader can route the
                // grouped result to it.
                return "OnlineSearchDataLoader";
            }
        });
    }

    /**
     * Connects each entity to this combine, so item and cart taps come back to onItemClick and
     * onShopClick. It also records the search title and call id for tracking.
     */
    private void setData(List<MallGoodsEntity> mallGoodsEntities, int pageNum) {

        for (int i = 0; i < mallGoodsEntities.size(); i++) {
            MallGoodsEntity mallGoodsEntity = mallGoodsEntities.get(i);
            mallGoodsEntity.mItemEvent = this;
            mallGoodsEntity.searchTitle = mSearchParam.mTitle;
            MallTableInfoEntity infoEntity = new MallTableInfoEntity();
            infoEntity.mCallId = mSearchParam.mCallId;
            mallGoodsEntity.mTableInfoEntity = infoEntity;
            // Item positions run across pages at 10 per page. For example, pageNum 2 and i = 3
            // give position 13.
            mallGoodsEntity.itemPosition = (pageNum - 1) * Integer.valueOf("10") + i;
            add(Floor.buildFloor( R.layout.mall_goods_item, mallGoodsEntity));
        }

        info2Insert(mIUI);

        refreshPromotionalTags(mallGoodsEntities);
    }

    /**
     * Wraps each entity in a floor, repaints, and then asks for promotional prices. Unlike
     * setData, it sets no click handler, title or position on the entities.
     */
    private void setDataTwo(List<MallGoodsTwoEntity> mallGoodsEntities, int pageNum) {

        for (int i = 0; i < mallGoodsEntities.size(); i++) {
            MallGoodsTwoEntity mallGoodsEntity = mallGoodsEntities.get(i);
            add(Floor.buildFloor( R.layout.mall_goods_two_item, mallGoodsEntity));
        }

        info2Insert(mIUI);

        refreshPromotionalTagsTwo(mallGoodsEntities);
    }

    /**
     * 添加推荐标题
     */
    private void addRecommendTitle() {
        // The title floor goes in before the recommended goods, because floors keep the order in
        // which they are added.
        RecommendTitleEntity mallGoodsEntity = new RecommendTitleEntity();
        add(Floor.buildFloor(R.layout.recommend_goods_title, mallGoodsEntity));
        info2Insert(mIUI);
    }


    public void refreshPromotionalTags(List<MallGoodsEntity> mallGoodsEntities) {
        // The price query fills in promotional data, and the success handler repaints on the UI
        // thread because info2Insert updates views. On failure nothing happens, so the list keeps
        // what was shown before.
        MallPromUtil.queryPrice(getActivity(), mallGoodsEntities, new ModelCallBack<List<MallGoodsEntity>>() {
            @Override
            public void onSuccess(List<MallGoodsEntity> result) {
                //显示
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info2Insert(mIUI);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    public void refreshPromotionalTagsTwo(List<MallGoodsTwoEntity> mallGoodsEntities) {
        // Works like refreshPromotionalTags, but for MallGoodsTwoEntity items through
        // queryPriceTwo.
        MallPromUtil.queryPriceTwo(getActivity(), mallGoodsEntities, new ModelCallBack<List<MallGoodsTwoEntity>>() {
            @Override
            public void onSuccess(List<MallGoodsTwoEntity> result) {
                //显示
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info2Insert(mIUI);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    @Override
    public void onItemClick(MallGoodsEntity mallGoodsEntity) {
        // The source page is recorded before the click is tracked, so the goods page that opens
        // next is credited to the search result with this item's name, search title and position.
        GoodsFromPageData.setTypeSearchResult();
        GoodsFromPageData.setFromAreaAndName(mallGoodsEntity.name, mallGoodsEntity.searchTitle, mallGoodsEntity.itemPosition);
        TraceUtil.searchResultClick(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType
                , "商品", String.valueOf(mallGoodsEntity.default_item_num_id));
    }

    @Override
    public void onShopClick(MallGoodsEntity mallGoodsEntity) {
        // Positions are reported starting at 1, so itemPosition 0 is sent as "1". Tracking happens
        // before the checks, so it is recorded even when the add-to-cart is blocked.
        TraceUtil.productAddCart("搜索结果", mSearchParam.mTitle, String.valueOf(mallGoodsEntity.default_item_num_id)
                , mallGoodsEntity.name, 1, String.valueOf((mallGoodsEntity.itemPosition + 1)));
        if (isFulfill(mallGoodsEntity)){
            addShop(mallGoodsEntity);
        }
    }

    /**
     * Returns true only when the user is logged in, the style stock is positive, and
     * approve_status is not "instock". Each failed check sends the user elsewhere or shows a
     * message, and returns false.
     */
    private boolean isFulfill(MallGoodsEntity mallGoodsEntity) {

        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return false;
        }

        // With no style stock, the user is sent to the order confirmation flow with the item,
        // quantity 1 and shop_stock "1", instead of adding to the cart. A JSON error there is only
        // printed, and the add is still blocked.
        if (mallGoodsEntity.style_store <= 0) {
            try {
                JSONObject object = new JSONObject();
                object.put("item_num_id",  String.valueOf(mallGoodsEntity.default_item_num_id));
                object.put("quantity", 1);
                object.put("shop_stock", "1");
                LwJumpUtil.startConfirmOrderLogin(getActivity(), object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else if (!TextUtils.isEmpty(mallGoodsEntity.approve_status)
                && TextUtils.equals("instock", mallGoodsEntity.approve_status)) {
            BLToast.showToast(getActivity(), "此商品已下架!");
            return false;
        }
        return true;
    }

    private void addShop(MallGoodsEntity mallGoodsEntity) {
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", getShopParam(String.valueOf(mallGoodsEntity.default_item_num_id)), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String json) {
                Gson gson = new Gson();
                MallGoodsAddResult mallGoodsAddResult = gson.fromJson(json, MallGoodsAddResult.class);
                // A null parse result and a network failure both show the same failure toast. A
                // non-zero code shows the server's own message.
                if (mallGoodsAddResult == null) {
                    BLToast.showToast(getActivity(), "添加失败");
                } else if (mallGoodsAddResult.code == 0) {
                    BLToast.showToast(getActivity(), "添加成功");
                    // The event is posted only on success, so subscribers such as cart counters
                    // refresh only when an item was really added.
                    EventBus.getDefault().post(new OmFreshCountEvent());
                } else {
                    BLToast.showToast(getActivity(), mallGoodsAddResult.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(getActivity(), "添加失败");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Builds the cart-add body for one unit of the item in the current home shop, with the member
     * token. usr_num_id and user_code both carry the member's user number.
     */
    public String getShopParam(String item_num_id){
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("item_num_id", item_num_id);
            object.put("quantity", "1");
            object.put("use_platform", "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("user_code",  MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are sent only when a latitude is known, and longitude is assumed to be
            // set together with it.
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
     * Requests one page of goods. isSearchRelated switches to the related-search endpoint, which
     * uses the same parameters.
     */
    public void onLoadGoodsListInfo(int pagerNum, String catId, boolean isSearchRelated){

        String url = "xdl.app.goods.style.search";
        if(isSearchRelated){
            url = "xdl.app.goods.style.related.search";
        }

        NetworkHelperUtil.queryKLCWApi(url, getParam(pagerNum, catId), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String json) {
                Gson gson = new Gson();
                MallGoodsListBean mallGoodsListBean = gson.fromJson(json, MallGoodsListBean.class);
                // If the response has no list, the view is only repainted and mLoadMoreInfo is not
                // told, so a paging caller gets no callback for that response.
                if(mallGoodsListBean == null || mallGoodsListBean.lists == null){
                    info2Insert(mIUI);
                }else {
                    if(mallGoodsListBean.lists.size() > 0){
                        List<MallGoodsTwoEntity> mallGoodsEntities = MallGoodsTwoEntity
                                .getListGoodsInfo(getKey(), mallGoodsListBean.lists, mSearchParam);
                        setDataTwo(mallGoodsEntities, pagerNum);
                    }

                    // The caller is notified even when the page is empty, which lets it tell that
                    // no more pages remain.
                    if(mLoadMoreInfo != null){
                        mLoadMoreInfo.onSuccess(mallGoodsListBean);
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if(mLoadMoreInfo != null){
                    mLoadMoreInfo.onFailed(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * 搜索结果少于20条，加载此处数据
     */
    public void onLoadRecommendListInfo(int pagerNum, String catId){

        String url = "xdl.app.goods.style.related.search";
        NetworkHelperUtil.queryKLCWApi(url, getParam(pagerNum, catId), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String json) {
                Gson gson = new Gson();
                MallGoodsListBean mallGoodsListBean = gson.fromJson(json, MallGoodsListBean.class);
                // An empty or missing recommendation result adds no title and does not notify
                // mLoadMoreInfo, so the title appears only when goods follow it.
                if(mallGoodsListBean == null || mallGoodsListBean.lists == null || mallGoodsListBean.lists.size() == 0){
                    info2Insert(mIUI);
                }else {
                    addRecommendTitle();
                    List<MallGoodsTwoEntity> mallGoodsEntities = MallGoodsTwoEntity
                            .getListGoodsInfo(getKey(), mallGoodsListBean.lists, mSearchParam);
                    setDataTwo(mallGoodsEntities, pagerNum);

                    if(mLoadMoreInfo != null){
                        mLoadMoreInfo.onSuccess(mallGoodsListBean);
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if(mLoadMoreInfo != null){
                    mLoadMoreInfo.onFailed(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private String getParam(int pagerNum, String catId){
        JSONObject object = new JSONObject();
        try {
            // The sort from the preloaded result is reused, so later pages keep the same order as
            // the first one.
            if (!TextUtils.isEmpty(mOrderBy)) {
                object.put("sort", mOrderBy);
            }
            if(!TextUtils.isEmpty(catId)){
                object.put("cat_id", catId);
            }
            if(mSearchParam != null && mSearchParam.mCatIds != null && mSearchParam.mCatIds.size() != 0){
                JSONArray array = new JSONArray();
                for(String catIds : mSearchParam.mCatIds){
                    array.put(catIds);
                }
                object.put("cat_ids", array);
            }
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("page_no", pagerNum);
            // Pages are 20 items, which matches the under-20 check that triggers recommendations
            // in onUIReady.
            object.put("page_size", 20);
            // Without a search param the title is null, and org.json's put then leaves the title
            // key out.
            String title = mSearchParam != null ? mSearchParam.mTitle : null;
            object.put("title", title);
            if (MemberInfoUtil.isLogin()) {
                object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token", MemberInfoUtil.getMemberToken());
            }
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                object.put("longitude", HomeLocationEntity.longitude);
                object.put("latitude", HomeLocationEntity.latitude);
            }
            // The _sc value is the Base64 of the page label and the Base64 of the title, joined by
            // an underscore.
            object.put("_sc", StringUtil.changeStrToBase64("搜索结果") + "_"
                    + StringUtil.changeStrToBase64(title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
