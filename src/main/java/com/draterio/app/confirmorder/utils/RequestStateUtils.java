/*
 * Wraps single backend requests. Each method builds a JSON body with org.json, posts it through
 * NetworkHelperUtil.queryKLCWApi under a service name, and reports through the given
 * SalesCallBack, so nothing is returned directly. Most bodies carry the member's access token and
 * number id from MemberInfoUtil, but the key is user_num_id in some requests and usr_num_id in
 * others. Four methods report transport failures with "网络请求错误！" and the other three with an empty
 * message, and onFinally does nothing in any of them. The class holds no state.
 */
package com.draterio.app.confirmorder.utils;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.PrizeLimitedEntity;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoShopConfigResult;
import com.draterio.app.confirmorder.bean.HourSupportCheckResult;
import com.draterio.app.confirmorder.bean.LimitGoodsResult;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestStateUtils {
    /**
     * 检查当前商品是否存在限购状态
     * @param itemNumId
     * @param salesCallBack
     */
    public static void checkGoods(String itemNumId, final SalesCallBack<String> salesCallBack){
        // Sends the one item id inside a one-element item_num_id_list array, together with the
        // member token and user_num_id.
        JSONObject jsobj=new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(itemNumId);
            jsobj.put("item_num_id_list",array);
            jsobj.put("access_token",MemberInfoUtil.getMemberToken());
            jsobj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.ykcloud.soa.omp.cgoods.api.service.GoodsExtendService.listRestricted", jsobj.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                // An empty body reports onFailed with an empty message.
                if(!TextUtils.isEmpty(str)){
                    LimitGoodsResult result = new Gson().fromJson(str,LimitGoodsResult.class);
                    // Only the first list entry is examined. Success needs code 0, a non-empty
                    // list and belong_to_current_activity equal to 1 on that entry, and then
                    // passes that entry's newest_activity_code. Any other parsed reply reports the
                    // server message.
                    if(result.code == 0 && result.data.list != null && result.data.list.size() > 0 && result.data.list.get(0).belong_to_current_activity == 1/*是否属于当前限时促销活动 0否 1是 */){
                        String size = result.data.list.get(0).newest_activity_code;
                        salesCallBack.onSuccess(size);
                    }else{
                        salesCallBack.onFailed(result.message);
                    }
                }else{
                    salesCallBack.onFailed("");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 根据经纬度查询附近门店
     * @param carts
     * @param addressStrLon
     * @param addressStrLat
     * @param salesCallBack
     */
    public static void getAddressStore(List<CoCartBean> carts, String addressStrLon, String addressStrLat, final SalesCallBack<String> salesCallBack){
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // carts must not be null. Each cart becomes an object of itemNumId and quantity (sent
            // as num), in cart order, placed next to the longitude and latitude strings as given.
            for(int i = 0 ; i < carts.size() ; i++){
                JSONObject object = new JSONObject();
                object.put("itemNumId",carts.get(i).item_num_id);
                object.put("num",carts.get(i).quantity);
                array.put(object);
            }
            obj.put("longitude",addressStrLon);
            obj.put("latitude",addressStrLat);
            obj.put("items",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("order.XdlUserOrderService.searchForRecentStores", obj.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                Log.e("lcc","getAddressStore=" + str);
                // With an empty reply, neither onSuccess nor onFailed runs.
                if(!TextUtils.isEmpty(str)){
                    GoodsStoreInfoResult result = new Gson().fromJson(str,GoodsStoreInfoResult.class);
                    if(result.code == 0){
                        // Success passes the raw reply text, not the parsed GoodsStoreInfoResult,
                        // so callers parse it themselves; the parse here only reads code and
                        // message.
                        salesCallBack.onSuccess(str);
                    }else{
                        salesCallBack.onFailed(result.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

    /**
     * 校验当前门店是否支持半小时达
     * @param shopId
     * @param addressId
     * @param salesCallBack
     */
    public static void checkHourSupport(String shopId, String addressId, final SalesCallBack<HourSupportCheckResult> salesCallBack){
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id",shopId);
            obj.put("adr_num_id",addressId);
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.store.support.rush.check", obj.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                // As in getAddressStore, an empty reply reaches neither callback.
                if(!TextUtils.isEmpty(str)){
                    Log.e("lcc","checkHourSupport=" + str);
                    HourSupportCheckResult result = new Gson().fromJson(str,HourSupportCheckResult.class);
                    // The parsed result is passed on whatever its code, so the caller must inspect
                    // it for a refusal from the server.
                    salesCallBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 查询购物车下单计算（半小时达）
     * @param shopId
     * @param addressId
     * @param salesCallBack
     */
    public static void getOrderSettle(String shopId, String addressId, final SalesCallBack<String> salesCallBack){
        JSONObject obj = new JSONObject();
        try {
            // addressId goes under adr_num_id and shopId under rush_shop_id, while shop_id and
            // ec_shop_num_id both take NetworkConfig.getShopId(). The remaining fields are fixed
            // string constants.
            obj.put("adr_num_id",addressId);
            obj.put("rush_shop_id",shopId);
            obj.put("selected_type","2");
            obj.put("tran_type_num_id","3");
            obj.put("emp_num_id","999");
            obj.put("ec_shop_num_id",NetworkConfig.getShopId());
            obj.put("shop_id",NetworkConfig.getShopId());
            obj.put("data_sign","0");
            obj.put("channel_num_id","99");
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("gb.mall.order.settle", obj.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                // The reply is passed through unchecked, even when empty, so checking code and
                // message is left to the caller.
                salesCallBack.onSuccess(str);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

    /**
     * 收藏或者取消收藏
     * @param isCollectList
     * @param salesCallBack
     */
    public static void changeCollectState(String isCollectList, final SalesCallBack<XEntity> salesCallBack){

        // isCollectList is sent as the only element of style_num_ids, so each call covers one
        // style.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(isCollectList);
            jsonObject.put("style_num_ids",array);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
        }catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.save", jsonObject.toString(),"post",new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult ccResult, String str) {
                XEntity xEntity = new Gson().fromJson(str,XEntity.class);
                // A missing body or non-zero code reports onFailed with an empty message, as does
                // transport failure.
                if(xEntity != null && xEntity.code == 0){
                    salesCallBack.onSuccess(xEntity);
                }else{
                    salesCallBack.onFailed("");
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 商品详情限购验证
     * @param itemNumId
     * @param salesCallBack
     */
    public static void goodLimitedInfo(String itemNumId, final SalesCallBack<PrizeLimitedEntity> salesCallBack){
        // The body carries the item id with usr_num_id and access_token, the same key spelling as
        // changeCollectState rather than the user_num_id used elsewhere.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id",itemNumId);
            jsonObject.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
        }catch (Exception e){
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.activity.draw.goods.detail.get", jsonObject.toString(),"post",new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult ccResult, String str) {
                Log.e("licc","goodLimitedInfo="+str);
                PrizeLimitedEntity entity = new Gson().fromJson(str,PrizeLimitedEntity.class);
                // A missing body or non-zero code reports onFailed, as with the collect call.
                if(entity != null && entity.code == 0){
                    salesCallBack.onSuccess(entity);
                }else{
                    salesCallBack.onFailed("");
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }



    /**
     * 获取购物车配置信息
     * @param salesCallBack
     */
    public static void getShopConfig(final SalesCallBack<CoShopConfigResult> salesCallBack){
        // Posts an empty JSON object, "{}", as the body.
        JSONObject obj = new JSONObject();
        NetworkHelperUtil.queryKLCWApi("xdl.app.ccart.nationwide.config", obj.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String str) {
                Log.e("licc","goodLimitedInfo="+str);
                CoShopConfigResult entity = new Gson().fromJson(str,CoShopConfigResult.class);
                // Only code 0 reaches onSuccess; anything else reports onFailed.
                if(entity != null && entity.code == 0){
                    salesCallBack.onSuccess(entity);
                }else{
                    salesCallBack.onFailed("");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                salesCallBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }

        });
    }

}
