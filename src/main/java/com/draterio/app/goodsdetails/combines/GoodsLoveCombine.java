/*
 * Builds the recommended-goods section of a goods details list as floors. onUIReady subscribes to
 * the preloader's GoodsLoveDataLoader result and replaces this section's floors with a title, a
 * spacer, one item floor per goods and an optional footer, then hands them to the UI.
 * onLoadGoodsList fetches further pages over the network and appends item floors the same way,
 * passing failures to the OnGoodLoadMoreListener. After each batch is inserted, price and hour-tag
 * lookups run and redraw the section when they succeed. Each item floor points back to this
 * object, so item clicks open the goods page and shop clicks go through login, stock and shelf
 * checks before a cart-add request.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsAddResult;
import com.draterio.app.goodsdetails.bean.GoodsLoveListResult;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.constant.OnGoodLoadMoreListener;
import com.draterio.app.goodsdetails.floor.goods.GoodsDetailsEntity;
import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;
import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.GoodsViewUtils;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 猜你喜欢楼层
 */
public class GoodsLoveCombine extends AbstractFloorCombine implements GoodsTwoEntity.GoodsDetailsItemEvent {

    /**
     * UI handle captured in onUIReady; the data and network callbacks need it for info2Insert, so
     * they must not fire before onUIReady has run.
     */
    private IUI mIUI;
    /**
     * Same key as passed to super; it is handed to GoodsTwoEntity.getListGoodsInfo when the item
     * entities are built.
     */
    private int mKey;
    /**
     * Set from the caller on page 2 and then overwritten with sequence_id from every successful
     * page response.
     */
    private String sequenceId;

    private OnGoodLoadMoreListener onGoodLoadMoreListener;

    public GoodsLoveCombine(int key, OnGoodLoadMoreListener onGoodLoadMoreListener) {
        super(key);
        this.mKey = key;
        this.onGoodLoadMoreListener = onGoodLoadMoreListener;
    }

    @Override
    protected void onUIReady(IUI ui, boolean isWifi) {
        mIUI = ui;

        PreLoader.listenData(getKey(), new GroupedDataListener<String>() {
            @Override
            public String keyInGroup() {
                return "GoodsLoveDataLoader";
            }

            @Override
            public void onDataArrived(final String data) {
                // Clears first because a preloader refresh delivers the whole first page again,
                // and the floors would otherwise be duplicated.
                getFloors().clear();
                GoodsLoveListResult result = new Gson().fromJson(data, GoodsLoveListResult.class);
                final List<GoodsLoveEntity> resultList = result.lists;
                if (resultList == null || resultList.size() == 0) {
                    // Still calls info2Insert with the floors just cleared, so a refresh that
                    // returns no goods empties the section rather than leaving stale items.
                    info2Insert(mIUI);
                    return;
                }
                add(Floor.buildFloor(R.layout.floor_single_title_view, GoodsViewUtils.getCenterTitle(R.color.gs_FFFFFF, R.color.gs_333333, 14, true, "相关商品", 45)));
                add(FloorBlankFactory.createBlankFloor(8, R.color.gs_F7F7F7));
                final List<GoodsTwoEntity> goodsList = GoodsTwoEntity.getListGoodsInfo(mKey,resultList);
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsTwoEntity goodsDetailsEntity = goodsList.get(i);
                    // Wiring the item event back to this combine is what routes onItemClick and
                    // onShopClick from each item floor here.
                    goodsDetailsEntity.itemEvent = GoodsLoveCombine.this;
                    Floor floor = Floor.buildFloor(R.layout.gs_details_item, goodsDetailsEntity);
                    add(floor);
                }
                // Only when the response's end flag is exactly 1 is a closing footer floor added,
                // with empty title text, height 80 and size 12.
                if (result.end == 1) {
                    add(Floor.buildFloor(R.layout.floor_single_title_view, GoodsViewUtils.getCenterTitle(R.color.gs_F7F7F7, R.color.gs_999999, 12, false, "", 80)));
                }
                info2Insert(mIUI);
                // The tag lookups run after insertion, so items first appear without tags and are
                // redrawn once the lookups return.
                refreshPromotionalTags(goodsList);
                // Hour tags are queried only when a latitude is known; with an empty latitude the
                // items keep whatever hour data they were built with.
                if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                    refreshHourTags(goodsList);
                }
            }
        });
    }

    @Override
    public void onItemClick(GoodsDetailsEntity goodsInfo) {
        // Only styleNumId is sent to the goods page; the tracking source is set before opening so
        // that page reads this area's name.
        GoodsParamsBean paramsBean = new GoodsParamsBean();
        paramsBean.styleNumId = goodsInfo.styleNumId;
        GoodsFromPageData.setTypeGoodDetail();
        GoodsFromPageData.setFromAreaAndName(goodsInfo.title,"猜你喜欢");
        GoodsUtils.openGoodsInfo(getActivity(), new Gson().toJson(paramsBean));
    }

    public void refreshPromotionalTags(List<GoodsTwoEntity> listEntities) {
        SalesUtils.queryPrice(listEntities, new SalesCallBack<List<GoodsTwoEntity>>() {
            @Override
            public void onSuccess(List<GoodsTwoEntity> entities) {
                // The redraw is posted through runOnUiThread, so infoCombineDataChanged runs on
                // the main thread whichever thread the callback arrives on. A failed lookup leaves
                // the items as they are.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoCombineDataChanged();
                    }
                });
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    public void refreshHourTags(List<GoodsTwoEntity> listEntities) {
        SalesUtils.queryHourTag(listEntities, new SalesCallBack<List<GoodsTwoEntity>>() {
            @Override
            public void onSuccess(List<GoodsTwoEntity> entities) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoCombineDataChanged();
                    }
                });
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    @Override
    public void onShopClick(GoodsDetailsEntity goodsInfo) {
        // A cart request is sent only when isFulfill passes; each rejected case already handled
        // its own navigation or toast.
        if (isFulfill(goodsInfo)) {
            addShop(goodsInfo);
        }
    }

    private void addShop(final GoodsDetailsEntity goodsInfo) {
        // default_item_num_id is turned into a string and packed with shop, user and location data
        // by getParam.
        String param = getParam(String.valueOf(goodsInfo.default_item_num_id));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                GoodsAddResult goodsAddResult = new Gson().fromJson(data, GoodsAddResult.class);
                // A code of 0 counts as success. Any other code shows the server's own message,
                // and transport failures show a fixed toast.
                if (goodsAddResult.code == 0) {
                    BLToast.showToast(getActivity(), "添加成功");
                    TraceUtil.productAddCart("商品详情","猜你喜欢", String.valueOf(goodsInfo.default_item_num_id),
                            goodsInfo.title,1,"");
                    // Refreshing GoodsShopCarDataLoader makes any listener of that loader on this
                    // key fetch fresh cart data after the add.
                    PreLoader.refresh(getKey(), "GoodsShopCarDataLoader");
                } else {
                    BLToast.showToast(getActivity(), goodsAddResult.message);
                }
            }

            @Override
            public void onFailed(CCResult errorResult) {
                BLToast.showToast(getActivity(), "添加失败");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * 货架状态 instock 表示已下架
     */
    private boolean isFulfill(GoodsDetailsEntity goodsInfo) {
        // Checks run in order: login, then stock, then shelf status. A logged-out user is sent to
        // login even if the goods are out of stock.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(getActivity());
            return false;
        }
        // Zero or negative stock skips the cart. It builds an order payload of item id, quantity 1
        // and shop_stock "1" and opens the order-confirmation login flow. A JSON error only
        // prints, but false is still returned.
        if (goodsInfo.style_store <= 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item_num_id", String.valueOf(goodsInfo.default_item_num_id));
                jsonObject.put("quantity", 1);
                jsonObject.put("shop_stock", "1");
                LwJumpUtil.startConfirmOrderLogin(getActivity(), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        // Only the exact status string "instock" blocks the add with a toast; a null, empty or
        // other status passes through.
        if (!TextUtils.isEmpty(goodsInfo.approve_status) && TextUtils.equals("instock", goodsInfo.approve_status)) {
            BLToast.showToast(getActivity(), "此商品已下架!");
            return false;
        }
        return true;
    }

    public String getParam(String itemNumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Shop id comes from the shared HomeLocationShopEntity singleton, so it reflects
            // whatever address GoodsParamsCombine last wrote there.
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("item_num_id", itemNumId);
            jsonObject.put("quantity", "1");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are sent only when a latitude is set. Longitude is not checked on its
            // own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("longitude", HomeLocationEntity.longitude);
                jsonObject.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            // On a JSON error the fields put so far are still returned, so the request may go out
            // with part of its fields.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void onLoadGoodsList(int pageIndex, List<String> stringList,String sequenceId) {
        // Only page 2 takes the caller's sequenceId; later pages rely on the value stored from the
        // previous response.
        if(2 == pageIndex){
            this.sequenceId = sequenceId;
        }
        String param = getParams(pageIndex, stringList);
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // Unlike the preloader path, no floors are cleared here: each page is appended
                // below the earlier ones.
                GoodsLoveListResult goodsLoveListResult = new Gson().fromJson(data, GoodsLoveListResult.class);
                GoodsLoveCombine.this.sequenceId = goodsLoveListResult.sequence_id;
                final List<GoodsLoveEntity> resultList = goodsLoveListResult.lists;
                if (resultList == null || resultList.size() == 0) {
                    // An empty page inserts nothing new and does not call the load-more listener.
                    info2Insert(mIUI);
                    return;
                }
                final List<GoodsTwoEntity> goodsList = GoodsTwoEntity.getListGoodsInfo(mKey,resultList);
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsTwoEntity goodsDetailsEntity = goodsList.get(i);
                    goodsDetailsEntity.itemEvent = GoodsLoveCombine.this;
                    Floor floor = Floor.buildFloor(R.layout.gs_details_item, goodsDetailsEntity);
                    add(floor);
                }
                if (goodsLoveListResult.end == 1) {
                    // This footer differs from the first-page one: size 1 and height 25 instead of
                    // 12 and 80.
                    add(Floor.buildFloor(R.layout.floor_single_title_view, GoodsViewUtils.getCenterTitle(R.color.gs_F7F7F7, R.color.gs_999999, 1, false, "", 25)));
                }
                info2Insert(mIUI);
                refreshPromotionalTags(goodsList);
                if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                    refreshHourTags(goodsList);
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            @Override
            public void onFailed(CCResult errorResult) {
                // Only failures reach the listener, as the error message from the CCResult; a
                // successful load does not notify it.
                if(onGoodLoadMoreListener != null){
                    onGoodLoadMoreListener.onFailed(errorResult.getErrorMessage());
                }
            }
        });
    }

    private String getParams(int pageNo, List<String> catList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // Pages are requested 10 at a time; for example page_no 3 asks the server for the
            // third block of 10 goods.
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no",pageNo);

            JSONArray cat_ids = new JSONArray();
            // A null or empty category list still sends an empty cat_ids array rather than leaving
            // the key out.
            if (catList != null && catList.size() > 0) {
                for (int i = 0; i < catList.size(); i++) {
                    cat_ids.put(catList.get(i));
                }
            }
            jsonObject.put("cat_ids",cat_ids);

            // User id and token are added only for logged-in members; anonymous requests carry
            // neither.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            }
            // The _sc value is two labels, each Base64-encoded by StringUtil, joined with an
            // underscore.
            jsonObject.put("_sc", StringUtil.changeStrToBase64("商品详情") + "_" + StringUtil.changeStrToBase64("猜你喜欢"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
