/*
 * Loads the paged goods list for a coupon and the cart total, and sends both results to a
 * SalesGoodListView. requestGoodList keeps the page number in pageNum across calls. A clear
 * request starts again at page 1 and a next-page request moves it forward. A failed reply or one
 * with a non-zero code moves it back, so the same page can be asked for again. queryCartNumber
 * works on its own and sends the member id, token and, when known, the location. Both methods
 * report null to the view on failure. Nothing reaches the view when it is null or the reply body
 * is empty.
 */
package com.draterio.app.goodsdetails.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.goodsdetails.bean.SalesGoodListResult;
import com.draterio.app.goodsdetails.view.SalesGoodListView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  优惠券商品列表
 */
public class SalesGoodListPresenter {

    private SalesGoodListView mView;

    /**
     * Page last requested. It starts at 1 and is shared by every requestGoodList call.
     */
    private int pageNum = 1;

    public SalesGoodListPresenter(Context context, SalesGoodListView view) {
        mView = view;
    }

    public void requestGoodList(boolean isClear, String couponId, String skuId, String catId, String sort, boolean isCombination) {
        if (isClear) {
            pageNum = 1;
        } else {
            // The counter goes up before the request and is rolled back when the page fails, so
            // the next call asks for the same page again.
            pageNum++;
        }
        // requestedPage records the page this call sends, so a callback moves pageNum back only if
        // no later call has changed it. Example: a call asks for page 3, then another call moves
        // pageNum to 4; when page 3 fails, pageNum stays 4.
        final int requestedPage = pageNum;
        JSONObject object = new JSONObject();
        try {
            object.put("reserved_no",couponId);
            object.put("shop_id",NetworkConfig.getShopId());
            object.put("page_num",pageNum);
            // Each page holds 10 items.
            object.put("page_size",10);
            if (!TextUtils.isEmpty(skuId)){
                object.put("keyword",skuId);
            }
            // The category key depends on isCombination: cat1_id for combination lists and cat_id
            // otherwise. An empty catId sends neither key.
            if (isCombination){
                if (!TextUtils.isEmpty(catId)){
                    object.put("cat1_id",catId);
                }
            } else {
                if (!TextUtils.isEmpty(catId)){
                    object.put("cat_id",catId);
                }
            }
            if (!TextUtils.isEmpty(sort)){
                object.put("sort",sort);
            }
        } catch (JSONException e) {}
        Log.e("licc","param="+object.toString());
        NetworkHelperUtil.queryKLCWApi("xdl.app.promotion.goods.get", object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String str) {
                        Log.e("licc","str="+str);
                        if (null != mView && !TextUtils.isEmpty(str)) {
                            SalesGoodListResult result = new Gson().fromJson(str, SalesGoodListResult.class);
                            // Example: page 2 comes back with a non-zero code, isClear is false
                            // and pageNum is still 2, so pageNum drops to 1 and the view gets
                            // null. The next load then asks for page 2 again.
                            if (result.code == 0) {
                                mView.returnDataList(result);
                            } else {
                                if (!isClear && pageNum == requestedPage) {
                                    pageNum--;
                                }
                                mView.returnDataList(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A clear request never moves pageNum back, because it has already reset
                        // pageNum to 1.
                        if (!isClear && pageNum == requestedPage) {
                            pageNum--;
                        }
                        if (null != mView) {
                            mView.returnDataList(null);
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {}
                });
    }


    /**
     * 查询购物车数量
     */
    public void queryCartNumber(){
        JsonObject params = new JsonObject();
        try {
            //来源参数
            params.addProperty( "use_platform", "2" );
            //用户标识
            params.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            //用户令牌
            params.addProperty("access_token",MemberInfoUtil.getMemberToken());

            //经纬度参数
            if( !TextUtils.isEmpty( HomeLocationEntity.latitude ) ) {
                // Longitude is added only together with latitude, and the check looks at latitude
                // alone.
                params.addProperty("latitude", HomeLocationEntity.latitude);
                params.addProperty("longitude", HomeLocationEntity.longitude);
            }
        }catch( Exception e ){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi( "xdl.app.cart.total", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                if ( null != mView && !TextUtils.isEmpty( str ) ) {
                    ShopCartQtyResult result = new Gson().fromJson(str, ShopCartQtyResult.class);
                    // Only code 0 counts as success; any other code reaches the view as null.
                    if (result.code == 0) {
                        mView.returnShopCartData(result);
                    }else{
                        mView.returnShopCartData(null);
                    }
                }
            }
            @Override
            public void onFailed(CCResult ccResult) {
                if ( null != mView ) {
                    mView.returnShopCartData(null);
                }
            }
            @Override
            public void onFinally(CCResult ccResult) {}
        });
    }
}
