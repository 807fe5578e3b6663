/*
 * Builds JSON request bodies for shopping-cart operations, sends each as a POST through
 * NetworkHelperUtil.queryKLCWApi, and reports the outcome to the OrdinaryCartView given at
 * construction. Every cart request carries the member's usr_num_id and access_token from
 * MemberInfoUtil, while the recommendation request adds member fields only after login. Successful
 * replies are parsed with Gson and routed by kind: the list goes to returnShopCartList, check and
 * quantity changes to reEditState, deletions to reDeleteState and recommendations to
 * recommendDataList. A network failure hands null to the same view method, so the view has to
 * treat null as an error. The request methods do not depend on one another and can be called in
 * any order.
 */
package com.draterio.app.confirmorder.shopcart.constract;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.DeleteShopCartData;
import com.draterio.app.confirmorder.bean.RecommendGoodsData;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.confirmorder.bean.ShopCartResponse;
import com.draterio.app.confirmorder.shopcart.constract.view.OrdinaryCartView;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrdinaryCartPresenter {

    /**
     * View that receives every result; it is set once in the constructor and then used from the
     * network callbacks.
     */
    private OrdinaryCartView mOrdinaryCartView;
    private int mPageNumber = 1;

    public OrdinaryCartPresenter(OrdinaryCartView ordinaryCartView) {
        mOrdinaryCartView = ordinaryCartView;
    }

    /**
     * 请求参数的日志文本，不含 access_token
     */
    private static String withoutToken(JSONObject jsonObject) {
        // Works on a copy made by reserialising, so the caller's object still holds the token that
        // is actually sent; any failure logs an empty string instead.
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("access_token");
            return copy.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests the member's whole cart; the raw reply is logged and then checked by handleResult.
     */
    public void getShopList() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the trace is printed and the request is still sent with the fields
        // added before it; every request builder below follows this pattern.
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.list", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                Log.e("licc", "getShopList=" + data);
                handleResult(data);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.returnShopCartList(null);
            }

            @Override
            public void onFinally(CCResult cc) {
            }
        });
    }

    /**
     * Merges two failure cases into one signal: unparseable JSON leaves shopCartResponse null, and
     * a parsed body whose code is not 0 (for example code 1) is also reported as null, so only
     * code 0 passes the response through.
     */
    private void handleResult(String data) {
        ShopCartResponse shopCartResponse = null;
        try {
            shopCartResponse = new Gson().fromJson(data, ShopCartResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shopCartResponse != null && shopCartResponse.code == 0) {
            mOrdinaryCartView.returnShopCartList(shopCartResponse);
        } else {
            mOrdinaryCartView.returnShopCartList(null);
        }
    }


    /**
     * @Description 单个商品的选中状态
     */
    public void editGoodsCheck(boolean isCheck, ShopCartItem shopCartItem) {
        // Toggles one cart line by its cart_id; the reply, parsed as DeleteShopCartData, goes to
        // reEditState.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("cart_id", shopCartItem.cart_id);
            jsonObject.put("checked", isCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parameters are logged through withoutToken so the access_token stays out of the log.
        Log.e("licc", "editGoodsCheck param=" + withoutToken(jsonObject));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.check", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                Log.e("licc", "editGoodsCheck  result=" + data);
                DeleteShopCartData deleteShopCartData = new Gson().fromJson(data, DeleteShopCartData.class);
                mOrdinaryCartView.reEditState(deleteShopCartData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.reEditState(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });

    }

    /**
     * @Description 某个门店全选
     */
    public void editShopCheck(boolean isCheck, String shopId) {
        // Like editGoodsCheck, but keyed by shop_id, so one call sets the check flag for a whole
        // shop.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("shop_id", shopId);
            jsonObject.put("checked", isCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "editShopCheck param=" + withoutToken(jsonObject));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.checkGroup", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                DeleteShopCartData deleteShopCartData = new Gson().fromJson(data, DeleteShopCartData.class);
                mOrdinaryCartView.reEditState(deleteShopCartData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.reEditState(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * @Description 全部商品选中
     */
    public void ediAllGoodsCheck(boolean isCheck) {
        // Sends only the member fields and the flag, with no cart_id or shop_id, so the change
        // applies to all goods in the cart.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("checked", isCheck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "ediAllGoodsCheck param=" + withoutToken(jsonObject));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.checkAll", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                Log.e("licc", "ediAllGoodsCheck param=" + data);
                DeleteShopCartData deleteShopCartData = new Gson().fromJson(data, DeleteShopCartData.class);
                mOrdinaryCartView.reEditState(deleteShopCartData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.reEditState(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * @Description 修改个数
     */
    public void ediGoodsCount(String cartId, int count) {
        // The count is sent unchanged as quantity, and no range check is made here, so callers
        // must pass a valid value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("cart_id", cartId);
            jsonObject.put("quantity", count);
            // Coordinates are attached only when a latitude is known; TextUtils.isEmpty treats
            // null and "" alike, and longitude is sent alongside it without a check of its own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("longitude", HomeLocationEntity.longitude);
                jsonObject.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "ediGoodsCount param=" + withoutToken(jsonObject));
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.changeQuantity", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                Log.e("licc", "ediGoodsCount param=" + data);
                DeleteShopCartData deleteShopCartData = new Gson().fromJson(data, DeleteShopCartData.class);
                mOrdinaryCartView.reEditState(deleteShopCartData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.reEditState(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * cart_ids is inserted as a JSONArray and serialises as a nested array such as ["a","b"], so
     * several lines can be removed in one request; the result goes to reDeleteState rather than
     * reEditState.
     */
    public void deleteShopCart(JSONArray cartIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cart_ids", cartIds);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.del", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                DeleteShopCartData deleteShopCartData = new Gson().fromJson(data, DeleteShopCartData.class);
                mOrdinaryCartView.reDeleteState(deleteShopCartData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.reDeleteState(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

    /**
     * Fetches one page of recommended goods for the current home-location shop; pageNo is passed
     * through as given, so callers track paging.
     */
    public void getRecommendList(int pageNo, String shopCartStyleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // page_size is sent as the string "10", while page_no is sent as a number.
            jsonObject.put("page_size", "10");
            jsonObject.put("page_no", pageNo);
            // Guests still get recommendations because member fields are added only after login;
            // here the id key is user_num_id rather than usr_num_id.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            }
            // _sc joins the two labels, each passed through StringUtil.changeStrToBase64, with an
            // underscore between them.
            jsonObject.put("_sc", StringUtil.changeStrToBase64("购物车") + "_" +  StringUtil.changeStrToBase64("猜你喜欢"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String data) {
                // The parsed result goes to recommendDataList; a network failure sends null
                // instead.
                RecommendGoodsData recommendGoodsData = new Gson().fromJson(data, RecommendGoodsData.class);
                mOrdinaryCartView.recommendDataList(recommendGoodsData);
            }

            @Override
            public void onFailed(CCResult cc) {
                mOrdinaryCartView.recommendDataList(null);
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }

}
