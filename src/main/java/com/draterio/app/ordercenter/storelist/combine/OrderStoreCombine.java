/*
 * Builds the store order list floors and fetches further pages. onUIReady registers a grouped
 * listener under the combine's key with the same group key as the fragment's listener, so the
 * preloaded first page rebuilds the floor list from scratch. onLoadGoodsListInfo fetches a later
 * page and appends its floors to the existing ones. Both paths go through setData, which adds one
 * floor per order, pushes the floors to the UI, then requests return info and copies it into each
 * order's mStoreInfo before reporting a data change. Load-more outcomes also go to the
 * OrderStoreLoadMore given to the constructor.
 */
package com.draterio.app.ordercenter.storelist.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderReturnResult;
import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;
import com.draterio.app.ordercenter.storelist.presenter.OrderStoreLoadMore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStoreCombine extends AbstractFloorCombine {

    /**
     * Set in onUIReady and used every time floors are pushed to the UI.
     */
    private IUI mIUI;
    private OrderStoreLoadMore mStoreLoadMore;

    public OrderStoreCombine(int genre, OrderStoreLoadMore loadMore) {
        super(genre);
        this.mStoreLoadMore = loadMore;
    }

    @Override
    protected void onUIReady(IUI ui, boolean first) {
        mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderStoreResult>() {
            @Override
            public void onDataArrived(OrderStoreResult storeResult) {
                // Clearing first makes a refresh replace the list instead of appending to it. With
                // no orders, the cleared list is still pushed, so old rows disappear.
                getFloors().clear();
                if(storeResult!=null&&storeResult.orders!=null&&storeResult.orders.size()!=0) {
                    setData(storeResult);
                }else{
                    info2Insert(mIUI);
                }
            }
            @Override
            public String keyInGroup() {
                return "OrderStoreDataLoader";
            }
        });
    }

    private void setData(OrderStoreResult storeResult){

        List<OrderGoodInfoBean> ordersBean = storeResult.orders;
        if(ordersBean==null||ordersBean.size()==0)return;
        for( OrderGoodInfoBean good: ordersBean ){
            // Each order becomes one floor with the order_store_item layout, in list order.
            add( Floor.buildFloor(R.layout.order_store_item, good));
        }
        info2Insert(mIUI);
        // Return info is fetched after the rows are shown, so rows first appear without mStoreInfo
        // and are updated when the request answers.
        refreshReturnStatus(ordersBean);
    }

    private void refreshReturnStatus(List<OrderGoodInfoBean> orders) {
        if(orders==null||orders.size()==0)return;
        OrderGoodsRequest.requestGoods(orders, new OrderGoodsCallBack() {
            @Override
            public void onSuccess(Object o) {
                OrderReturnResult bean = (OrderReturnResult) o;
                if(bean.data ==null || bean.data.size()==0){
                    return;
                }
                List<OrderStoreInfo> returnRequsetStoreInfo = bean.data;
                // Each order takes the info whose tml_num_id equals its order_num_id. With
                // duplicates the last match wins, and an order with no match keeps its previous
                // mStoreInfo.
                for (int i = 0; i < orders.size(); i++) {
                    OrderGoodInfoBean storeBean = orders.get(i);
                    for( OrderStoreInfo info : returnRequsetStoreInfo){
                        if(TextUtils.equals(storeBean.order_num_id,info.tml_num_id)){
                            storeBean.mStoreInfo = info;
                        }
                    }
                }
                // One change notification is sent after all orders are matched.
                infoCombineDataChanged();
            }
            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    public void onLoadGoodsListInfo(final int pageNum) {

        String param = getParam(pageNum);
        // pageNum is sent as page; the response wraps the order list as a JSON string under
        // "result", which is unwrapped before parsing.
        NetworkHelperUtil.queryKLCWApi("com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList", param, "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String json) {
                try{
                    if(!TextUtils.isEmpty(json)) {
                        JSONObject resultob = new JSONObject(json);
                        // If unwrapping fails, for example because "result" is missing or not a
                        // string, the exception is printed and the unchanged json is parsed
                        // instead.
                        json = (String) resultob.get("result");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Gson returns null for null or empty json, which takes the else branch.
                OrderStoreResult storeResult = new Gson().fromJson(json, OrderStoreResult.class);
                // A non-null but empty orders list goes to setData, which returns early, and is
                // still reported as success so the listener can update its page counters.
                if(storeResult != null && storeResult.orders != null){
                    setData(storeResult);
                    if(mStoreLoadMore!=null){
                        mStoreLoadMore.onSuccess(storeResult);
                    }
                }else{
                    // Nothing was parsed: the current floors are pushed again, and the load-more
                    // listener is not called on this path.
                    info2Insert(mIUI);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if(mStoreLoadMore!=null){
                    mStoreLoadMore.onFailed(result.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Body for each page request: member id and token from MemberInfoUtil, client_type "1", the
     * page number and a fixed page size of 10.
     */
    private String getParam(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("client_type", "1");
            jsonObject.put("page", pageNum);
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
