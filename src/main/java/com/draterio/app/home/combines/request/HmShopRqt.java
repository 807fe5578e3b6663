/*
 * Checks whether a goods item can be put in the cart, then posts the add-to-cart call for it.
 * Callers run isFulfill first. It sends a logged-out user to login and an item with no stock to
 * its detail page, and it shows a toast when approve_status is "instock". addShop then builds its
 * body with getShopParam from the member session and the shop and location singletons, and shows
 * the server's answer as a toast.
 */
package com.draterio.app.home.combines.request;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_ADD_CART_METHOD;

public class HmShopRqt {

   /**
    * Checks run in the order login, stock, listing status, and the first one that fails returns
    * false. A logged-out user never reaches the stock check.
    */
   public static boolean isFulfill(Context context, HmGoodsInfo goodsInfo) {
      /** 是否登录 */
      if (!MemberInfoUtil.isLogin()) {
         LwJumpUtil.startLogin(context);
         return false;
      }

      // -1 stands for unknown, so an empty style_store never counts as out of stock. For example,
      // style_store "" with an hour store of 0 gives -1 and 0, and the item passes.
      int styleStore = -1;
      if (!TextUtils.isEmpty(goodsInfo.style_store)) {
         styleStore = Integer.valueOf(goodsInfo.style_store);
      }

      int hourStore = 0;
      if (goodsInfo.hourTagItemBean != null) {
         hourStore = goodsInfo.hourTagItemBean.store;
      }

      /** 判断是否有货 */
      if (styleStore == 0 && hourStore == 0) {
         LwJumpUtil.startGoodsDetailInfo(context, goodsInfo.style_num_id);
         return false;
      }

      /** 是否下架 */
      if (!TextUtils.isEmpty(goodsInfo.approve_status)
         && TextUtils.equals("instock", goodsInfo.approve_status)) {
         BLToast.showToast(context, "此商品已下架!");
         return false;
      }
      return true;
   }
   public static  String getShopParam(Context context, HmGoodsInfo goodsInfo){
      String itemNumId = goodsInfo.item_num_id;
      // A non-empty default_item_num_id replaces item_num_id as the item sent to the cart.
      if (!TextUtils.isEmpty(goodsInfo.default_item_num_id)) {
         itemNumId = goodsInfo.default_item_num_id;
      }

      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
         jsonObject.put("item_num_id", itemNumId);
         jsonObject.put("quantity", "1");
         jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
         jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
         // Only latitude is tested, and when it is set both coordinates are sent.
         if(!TextUtils.isEmpty(HomeLocationEntity.latitude)){
            jsonObject.put("longitude", HomeLocationEntity.longitude);
            jsonObject.put("latitude", HomeLocationEntity.latitude);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return jsonObject.toString();
   }
   public static void addShop(Context context, HmGoodsInfo goodsInfo){
      NetworkHelperUtil.queryKLCWApi(KEY_ADD_CART_METHOD,getShopParam(context,goodsInfo),"post",new NetworkCallback<String>(){
         @Override
         public void onSuccess(CCResult result, String data) {
            try {
               JSONObject jsonObject = new JSONObject(data);
                 // Success needs a "code" field equal to 0, and anything else shows the server's
                 // "message". A reply that is not JSON, or that lacks "message", ends in the catch
                 // with no toast.
                 if(jsonObject.has("code") && jsonObject.getInt("code") == 0){
                    BLToast.showToast(context, "添加成功");
                 }else{
                    BLToast.showToast(context, jsonObject.getString("message"));
                 }
            } catch (JSONException e) {
               e.printStackTrace();
            }

         }

         @Override
         public void onFailed(CCResult result) {
            BLToast.showToast(context, result.getErrorMessage());
         }

         @Override
         public void onFinally(CCResult result) {

         }
      });
   }
}
