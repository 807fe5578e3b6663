/*
 * Holds the store-order list as one floor per order and fills it from two sources. The first page
 * comes through a PreLoader listener whose group key matches OrderStoreDataLoader. Later pages
 * come from onLoadGoodsListInfo, which reports the outcome to OrderStoreLoadMore. After each batch
 * of floors is pushed to the UI, a second request fetches each order's return record and attaches
 * it to the order beans. A refresh then lets rows show their return label. onUIReady must run
 * first, because it stores the IUI handle that every later insert uses.
 */
package com.draterio.app.ordercenter.store.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderReturnResult;
import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;
import com.draterio.app.ordercenter.store.presenter.OrderStoreLoadMore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStoreCombine extends AbstractFloorCombine {

    /**
     * This can be null. Page-load outcomes are then simply not reported.
     */
    private OrderStoreLoadMore mStoreLoadMore;
    /**
     * The handle is captured in onUIReady and reused by setData and both load paths for
     * info2Insert.
     */
    private IUI mIUI;

    //构造函数
    public OrderStoreCombine(int key, OrderStoreLoadMore orderStoreLoadMore) {
        super(key);
        mStoreLoadMore = orderStoreLoadMore;
    }

    @Override
    protected void onUIReady(final IUI iui, boolean success) {
        mIUI = iui;
        // The listener key "OrderStoreDataLoader" must equal OrderStoreDataLoader.keyInGroup, or
        // the preloaded first page is never delivered here.
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreResult>() {
            @Override
            public void onDataArrived(OrderStoreResult data) {
                // Clearing first makes the preloaded page replace any existing floors. An empty or
                // null result still calls info2Insert, so the list is drawn empty.
                getFloors().clear();
                if(null == data || null == data.orders || data.orders.size() == 0) {
                    info2Insert(mIUI);
                } else {
                    setData(data);
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderStoreDataLoader";
            }
        });
    }

    /**
     * Floors are appended and never cleared here, so pages loaded through onLoadGoodsListInfo pile
     * up after the first page.
     */
    private void setData(OrderStoreResult data){
        List<OrderGoodInfoBean> orders = data.orders;
        if (orders != null && orders.size() != 0) {
            for (OrderGoodInfoBean order : orders) {
                Floor<OrderGoodInfoBean> floor = Floor.buildFloor(
                        R.layout.order_store_item
                        , order
                        );
                add(floor);
            }
            // The rows are inserted before the return status is requested, so they appear at once
            // and gain their return label only when refreshReturnStatus completes.
            info2Insert(mIUI);

            refreshReturnStatus(orders);
        }
    }

    /**
     * Each order is paired with the OrderStoreInfo whose tml_num_id equals its order_num_id. The
     * scan checks every order against every entry, so if two entries share an id, the later one
     * wins.
     */
    private void refreshReturnStatus(final List<OrderGoodInfoBean> orders){
        if(orders == null || orders.size() == 0){
            return;
        }

        OrderGoodsRequest.requestGoods(orders, new OrderGoodsCallBack() {
            @Override
            public void onSuccess(Object result) {
                // This cast holds because OrderGoodsRequest always delivers an OrderReturnResult.
                OrderReturnResult orderReturnResult = (OrderReturnResult) result;
                if(orderReturnResult.data != null && orderReturnResult.data.size() != 0){
                    List<OrderStoreInfo> data = orderReturnResult.data;
                    for(int i=0;i<orders.size();i++){
                        OrderGoodInfoBean goodInfoBean = orders.get(i);
                        for(OrderStoreInfo storeInfo : data){
                            if(android.text.TextUtils.equals(goodInfoBean.order_num_id, storeInfo.tml_num_id)){
                                goodInfoBean.mStoreInfo = storeInfo;
                            }
                        }

                    }

                    // The refresh fires only when the reply has data. The floors share the same
                    // bean objects, so they see mStoreInfo on rebind.
                    infoCombineDataChanged();
                }
            }
            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //按页加载门店订单
    public void onLoadGoodsListInfo(int page){
        // This uses the same endpoint as OrderStoreDataLoader, but with a caller-chosen page.
        String param = getParam(page);
        NetworkHelper.queryKLCWApi(
                "com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList"
                , param
                ,"post"
                , new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        try {
                            if(!TextUtils.isEmpty(data)){
                                JSONObject jsonObject = new JSONObject(data);
                                // The reply wraps the real payload as a JSON string under
                                // "result". If unwrapping throws, data keeps the raw body, and
                                // Gson parses that instead.
                                data = (String) jsonObject.get("result");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        OrderStoreResult orderStoreResult = new Gson().fromJson(data, OrderStoreResult.class);
                        // If orders is non-null but empty, setData adds nothing, yet
                        // mStoreLoadMore is still told the load succeeded. If orders is null, the
                        // loader gets no report.
                        if(orderStoreResult != null && orderStoreResult.orders != null){
                            setData(orderStoreResult);
                            if(mStoreLoadMore != null){
                                mStoreLoadMore.onSuccess(orderStoreResult);
                            }
                        } else {
                            info2Insert(mIUI);
                        }
                    }
                    @Override
                    public void onFailed(CCResult result) {
                        if(mStoreLoadMore != null){
                            mStoreLoadMore.onFailed(result.getErrorMessage());
                        }
                    }
                    @Override
                    public void onFinally(CCResult ccResult) {}
                }
        );
    }

    /**
     * 门店订单列表请求参数
     */
    private String getParam(int page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("client_type", "1");
            // page is sent as a number, while page_size is a string. OrderStoreDataLoader sends
            // both as strings.
            jsonObject.put("page", page);
            jsonObject.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
