/*
 * Builds JSON requests for the gift cart screen, sends each as a POST through
 * NetworkHelper.queryKLCWApi, and hands the parsed results back to the GiftCartView. Failures
 * reach the view as null or false instead of being thrown. Each request reads the member id, token
 * and shop id at call time. Listing the cart, changing checked state, deleting, adding a
 * recommended item, paging recommendations and looking up promotion tags are separate calls. The
 * only state kept between them is the recommendation page number, so loading more builds on the
 * page that an earlier refresh set.
 */
package com.draterio.app.confirmorder.shopcart.constract;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.AddCartResponse;
import com.draterio.app.confirmorder.bean.CartItem;
import com.draterio.app.confirmorder.bean.CoGoodsEntity;
import com.draterio.app.confirmorder.bean.DeleteShopCartData;
import com.draterio.app.confirmorder.bean.GiftCartResponse;
import com.draterio.app.confirmorder.bean.GiftCurrentCart;
import com.draterio.app.confirmorder.bean.GoodsTagsResponse;
import com.draterio.app.confirmorder.bean.RecommendGoodsData;
import com.draterio.app.confirmorder.shopcart.constract.view.GiftCartView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠品购物车逻辑处理
 */
public class GiftCartPresenter {

    /**
     * Receives every result and loading signal; it is set once in the constructor and every
     * callback writes to it.
     */
    private GiftCartView mCartView;
    /**
     * 1-based page of recommended goods last requested: reset by a refresh, advanced by load-more,
     * and stepped back when a load-more request fails.
     */
    private int mPageNumber = 1;

    public GiftCartPresenter(GiftCartView cartView) {
        mCartView = cartView;
    }

    /**
     * 请求购物车列表
     */
    public void getShopList(int activityType) {
        // A failed put is only logged, so the request still goes out with whatever fields were set
        // before the failure.
        JSONObject param = new JSONObject();
        try {
            param.put("mode", "cart");
            param.put("platform", "app");
            param.put("xdl_activity_type", activityType);
            param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.CartForApp.getCartItem",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {

                        // Parsing and validation happen in handleResult; a transport failure below
                        // is reported the same way as an unusable response, with null.
                        handleResult(model);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mCartView.returnShopCartList(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    /**
     * 请求结果处理
     */
    private void handleResult(String result) {
        // Starts as null so that a parse exception reports null to the view, just like an unusable
        // response.
        GiftCartResponse response = null;
        try {
            response = new Gson().fromJson(result, GiftCartResponse.class);
        } catch (Exception e) {
            mCartView.returnShopCartList(response);
            return;
        }
        // Only a response with code 0, a current cart and a non-null item list counts; an empty
        // list still passes, so the view tells an empty cart from a failure by checking for null.
        if (response != null && response.code == 0
                && response.current_cart != null && response.current_cart.cartitemlist != null) {
            mCartView.returnShopCartList(response);
        } else {
            mCartView.returnShopCartList(null);
        }
    }

    /**
     * 购物车 增量编辑  包括批量修改选择状态等
     *
     * @param isSelect  是否选中
     * @param cartList  需要修改的购物车列表
     */
    public void editShopCart(Context context, boolean isSelect, List<GiftCurrentCart.CartitemListEntity> cartList) {
        //上传前检查
        if (cartList.isEmpty()) {
            // An empty selection sends nothing, so the loading indicator is dismissed here because
            // no callback will arrive to do it.
            mCartView.dismissLoading();
            Toast.makeText(context, "您还没有选择商品哦", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray params = new JSONArray();
        // One entry per cart line, each carrying the same checked flag and its current quantity
        // sent back as total_quantity. An entry whose put throws is left out of the array, because
        // params.put comes last in the try.
        for (GiftCurrentCart.CartitemListEntity cart : cartList) {
            JSONObject object = new JSONObject();
            try {
                object.put("cart_id", cart.cart_id);
                object.put("total_quantity", cart.quantity);
                object.put("is_checked", isSelect ? 1 : 0);
                params.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            paramObj.put("access_token", MemberInfoUtil.getMemberToken());
            paramObj.put("shop_id", NetworkConfig.getShopId());
            paramObj.put("mode", "cart");
            paramObj.put("obj_type", "item");
            paramObj.put("cart_params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.cart.item.edit",
                paramObj.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        // The parsed entity is handed to the view without checking its code, so
                        // reEditState must inspect it; null arrives from onFailed.
                        DeleteShopCartData responseEntity = new Gson().fromJson(model, DeleteShopCartData.class);
                        mCartView.reEditState(responseEntity);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mCartView.reEditState(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 删除购物车 批量删除选中
     */
    public void deleteShopCart(Context context, List<CartItem> cartItemsList) {
        // Collects the ids of checked rows into a comma-separated list; for example, checked carts
        // 11 and 15 give "11,15". Only items whose itemType is 1 or 3 are considered.
        StringBuffer cartId = new StringBuffer();
        for (CartItem cartItem : cartItemsList) {
            if (cartItem.itemType == 1
                    || cartItem.itemType == 3) {
                if (cartItem.item.is_checked == 1) {
                    // The separator goes before every id except the first, so the string never
                    // starts or ends with a comma.
                    if (!TextUtils.isEmpty(cartId)) {
                        cartId.append(",");
                    }
                    cartId.append(cartItem.item.cart_id);
                }
            }
        }
        // Nothing checked means no request is sent, and the loading state is cleared locally.
        if (TextUtils.isEmpty(cartId)) {
            mCartView.dismissLoading();
            Toast.makeText(context, "您还没有选择商品哦", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("mode", "cart");
            paramObj.put("cart_id", cartId.toString());
            paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            paramObj.put("shop_id", NetworkConfig.getShopId());
            paramObj.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.cart.item.delete",
                paramObj.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        // As with editing, the result is passed on without checking its code; null
                        // means the request itself failed.
                        DeleteShopCartData responseEntity = new Gson().fromJson(model, DeleteShopCartData.class);
                        mCartView.reDeleteState(responseEntity);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mCartView.reDeleteState(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 推荐商品
     */
    public void recommendProduct(Context context, boolean isRefresh, List<GiftCurrentCart.CartitemListEntity> data) {
        // A refresh restarts at page 1; otherwise the counter moves forward before the request, so
        // page_no names the page being fetched. For example, after a refresh the next load-more
        // asks for page 2.
        if (isRefresh) {
            mPageNumber = 1;
        } else {
            mPageNumber++;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("is_recommend", "1");
            param.put("use_platform", "2");
            param.put("page_no", mPageNumber);
            param.put("page_size", 10);
            // When logged in, user_num_id is added alongside usr_num_id, and access_token is
            // written again from the same getter.
            if (MemberInfoUtil.isLogin()) {
                param.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                param.put("access_token", MemberInfoUtil.getMemberToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("com.gb.soa.omp.cgoods.api.service.searchstyle",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        RecommendGoodsData response = null;
                        try {
                            response = new Gson().fromJson(model, RecommendGoodsData.class);
                        } catch (Exception e) {
                            mCartView.returnRecommendProduct(null, isRefresh);
                            return;
                        }
                        // A parse error or non-zero code returns null but keeps the advanced page
                        // number; only a transport failure below rolls it back.
                        if (response != null && response.code == 0) {
                            mCartView.returnRecommendProduct(response, isRefresh);
                        } else {
                            mCartView.returnRecommendProduct(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // Undoes the earlier increment so a retried load-more asks for the same
                        // page: if page 2 fails, the counter returns to 1 and the next load-more
                        // requests 2 again.
                        if (!isRefresh) {
                            mPageNumber--;
                        }
                        mCartView.returnRecommendProduct(null, isRefresh);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 推荐列表的加入购物车
     */
    public void addGoodsShop(long item_num_id) {
        JSONObject param = new JSONObject();
        try {
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("item_num_id", item_num_id);
            // Each call adds a single unit of the chosen recommended item.
            param.put("quantity", 1);
            param.put("obj_type", "item");
            param.put("mode", "cart");
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.mall.cart.item.add",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        AddCartResponse addCartResponse = new Gson().fromJson(model, AddCartResponse.class);
                        // Code 0 reports success with no message; any other code passes the server
                        // message so the view can show it, while onFailed passes false with null.
                        if (addCartResponse.code == 0) {
                            mCartView.returnAddCartState(true, null);
                        } else {
                            mCartView.returnAddCartState(false, addCartResponse.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mCartView.returnAddCartState(false, null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }

    /**
     * 获取商品促销标签
     */
    public void getPromotionForGoods(List<CoGoodsEntity> data) {
        JSONObject param = new JSONObject();
        JSONArray paramArr = new JSONArray();
        try {
            // Item ids are sent in the order of data, which handlePromotionResult relies on when
            // it pairs the tags back.
            for (CoGoodsEntity goodsEntity : data) {
                paramArr.put(goodsEntity.default_item_num_id);
            }
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("item_num_id_list", paramArr);
            param.put("super_ec_shop_num_id", "299000001");
            param.put("plaform_id", "2");
            param.put("platform_id", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("ykcloud.basicdata.item.tag.list.get",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        // The original list goes along so the returned tags can be written onto
                        // it.
                        handlePromotionResult(model, data);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        mCartView.returnPromotionForGoods(null);
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 获取商品促销标签结果处理
     */
    private void handlePromotionResult(String model, List<CoGoodsEntity> data) {
        GoodsTagsResponse response = null;
        try {
            response = new Gson().fromJson(model, GoodsTagsResponse.class);
        } catch (Exception e) {
            mCartView.returnPromotionForGoods(null);
            return;
        }
        // Nothing is copied unless the code is 0 and at least one tag is present; otherwise the
        // view gets null.
        if (response != null && response.code == 0
                && response.tag_list != null && !response.tag_list.isEmpty()) {
            List<GoodsTagsResponse.TagListEntity> listData = response.tag_list;
            for (int i = 0; i < listData.size(); i++) {
                // Tags are matched to goods by position, so the i-th tag entry is written onto the
                // i-th goods entry; data is changed in place and then passed back to the view.
                data.get(i).promotion_tag = listData.get(i).item_promotion;
            }
            mCartView.returnPromotionForGoods(data);
        } else {
            mCartView.returnPromotionForGoods(null);
        }
    }

    /**
     * 获取购物车规格标签
     */
    public void getCartNormTag() {
        // Uses the same tag service as getPromotionForGoods, but sends from_where instead of a
        // list of item ids.
        JSONObject param = new JSONObject();
        try {
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("from_where", 1);
            param.put("super_ec_shop_num_id", "299000001");
            param.put("plaform_id", "2");
            param.put("platform_id", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("ykcloud.basicdata.item.tag.list.get",
                param.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String model) {
                        // Only a parse exception reaches the view, through
                        // returnPromotionForGoods(null); a parsed response and a transport failure
                        // produce no view call.
                        GoodsTagsResponse response = null;
                        try {
                            response = new Gson().fromJson(model, GoodsTagsResponse.class);
                        } catch (Exception e) {
                            mCartView.returnPromotionForGoods(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
