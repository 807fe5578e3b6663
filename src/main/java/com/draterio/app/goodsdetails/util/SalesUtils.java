/*
 * Static helpers post JSON requests through NetworkHelperUtil.queryKLCWApi for goods tags,
 * collecting, cart records, restock subscriptions and share-based binding. The list helpers gather
 * each item's default_item_num_id into a JSON array and add shop, location and member fields read
 * from HomeLocationShopEntity, HomeLocationEntity and MemberInfoUtil. When the reply arrives, they
 * write the matching tag beans back into the caller's own entity objects and hand that same list
 * to SalesCallBack.onSuccess. querySalesListPrice chains into querySalesListHourTag after its
 * price tags are set, so one list and one callback serve both requests. No method returns a
 * result; everything arrives through callbacks, and a failed list request still delivers the list
 * unchanged through onSuccess.
 */
package com.draterio.app.goodsdetails.util;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;
import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.global.FromWebShareSaveIdData;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//商品相关接口
public class SalesUtils {

    //查询商品新人价以及购物车上方优惠标签
    public static void queryPrice(List<GoodsTwoEntity> list , SalesCallBack<List<GoodsTwoEntity>> callBack) {
        // A null or empty list returns at once, so no request is sent and the callback never
        // fires.
        if(list == null || list.isEmpty()) return;
        JSONArray jsonArray = new JSONArray();
        // Each row has up to two cells and only non-null cells add an id, so 3 rows with one empty
        // right cell send 5 ids; two cells sharing an id put it in the array twice.
        for (int i = 0;i<list.size();i++){
            GoodsTwoEntity  entity = list.get(i);
            if (entity.goodsLeftBean != null) {
                jsonArray.put(entity.goodsLeftBean.default_item_num_id);
            }
            if (entity.goodsRightBean != null) {
                jsonArray.put(entity.goodsRightBean.default_item_num_id);
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id_list",jsonArray);
            // The shop id prefers the located sub-unit id and falls back to
            // NetworkConfig.getShopId() when that id is null or empty.
            jsonObject.put("shop_id", TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)?
                    NetworkConfig.getShopId(): HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("super_ec_shop_num_id","299000001");
            // Both plaform_id and platform_id get "9" only when shop_flag is not 1 and a sub-unit
            // id exists, otherwise "2"; for example shop_flag 0 with an id set gives "9", while
            // shop_flag 1 gives "2" whatever the id.
            if(HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)){
                jsonObject.put("plaform_id","9");
                jsonObject.put("platform_id","9");
            }else{
                jsonObject.put("plaform_id","2");
                jsonObject.put("platform_id","2");
            }
            // The token and user ids are sent only for a logged-in member, while vip_type_num_id
            // is added in either case from stored member info.
            if(MemberInfoUtil.isLogin()){
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("user_code",  MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.put("vip_type_num_id",MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
        } catch (JSONException e) {
            // A JSONException only prints a trace, and the request still goes out with whatever
            // fields were put before it.
            e.printStackTrace();
        }

        // The list's beans are changed later, inside this callback, not before the method returns.
        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                // An empty reply body leaves the list untouched and calls neither SalesCallBack
                // method.
                if(!TextUtils.isEmpty(s)){
                    PromResult promResult = new Gson().fromJson(s, PromResult.class);
                    List<TagBean> tagBeans = promResult.tag_list;
                    if (tagBeans != null && tagBeans.size() > 0) {
                        // Every tag is checked against every row, and comparing String.valueOf of
                        // both ids lets them match by their text; a later tag with the same id
                        // overwrites an earlier one.
                        for (int i = 0; i < tagBeans.size(); i++) {
                            TagBean tagBean = tagBeans.get(i);
                            for (GoodsTwoEntity entity : list) {
                                // Tags are matched to cells by id, so the reply's order and
                                // length do not matter, and missing cells are skipped.
                                if (entity.goodsLeftBean != null && TextUtils.equals(String.valueOf(tagBean.item_num_id), String.valueOf(entity.goodsLeftBean.default_item_num_id))) {
                                    entity.goodsLeftBean.tagBean = tagBean;
                                }
                                if (entity.goodsRightBean != null && TextUtils.equals(String.valueOf(tagBean.item_num_id), String.valueOf(entity.goodsRightBean.default_item_num_id))) {
                                    entity.goodsRightBean.tagBean = tagBean;
                                }
                            }
                        }
                    }
                    // The callback receives the caller's own list instance, now with tagBean set
                    // on the matched cells.
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On failure the list goes through onSuccess without tags, so callers get the same
                // path as a reply with no matches.
                callBack.onSuccess(list);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    //查询商品新人价以及购物车上方优惠标签
    public static void querySalesListPrice(List<GoodsLoveEntity> list, SalesCallBack<List<GoodsLoveEntity>> callBack) {
        if (list == null || list.isEmpty()) return;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            GoodsLoveEntity entity = list.get(i);
            // Null entries and entries flagged isFullIn are left out of the request; for example,
            // 4 items with one isFullIn send 3 ids.
            if (entity != null && !entity.isFullIn) {
                jsonArray.put(entity.default_item_num_id);
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id_list", jsonArray);
            // The shop, platform and member fields are built exactly as in queryPrice.
            jsonObject.put("shop_id", TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ?
                    NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("super_ec_shop_num_id", "299000001");
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                jsonObject.put("plaform_id", "9");
                jsonObject.put("platform_id", "9");
            } else {
                jsonObject.put("plaform_id", "2");
                jsonObject.put("platform_id", "2");
            }
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                if (!TextUtils.isEmpty(s)) {
                    PromResult promResult = new Gson().fromJson(s, PromResult.class);
                    List<TagBean> tagBeans = promResult.tag_list;
                    // Unlike queryPrice, an empty tag_list still enters the loop and simply
                    // matches nothing.
                    if (tagBeans != null) {
                        for (int i = 0; i < list.size(); i++) {
                            GoodsLoveEntity goodsLoveEntity = list.get(i);
                            for (int j = 0; j < tagBeans.size(); j++) {
                                TagBean tagBean = tagBeans.get(j);
                                // Each item keeps the last tag in tag_list whose item_num_id
                                // equals its own.
                                if (tagBean.item_num_id == goodsLoveEntity.default_item_num_id) {
                                    goodsLoveEntity.tagBean = tagBean;
                                }
                            }
                        }
                    }
                    // The list is delivered here with price tags, and the flash-sale query below
                    // may deliver it again through the same callback, so callers must accept
                    // repeated onSuccess calls.
                    callBack.onSuccess(list);
                    //继续请求闪购信息
                    querySalesListHourTag(list,callBack);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On failure the list is delivered once and the flash-sale query is not chained.
                callBack.onSuccess(list);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    //查询商品闪购标签
    public static void querySalesListHourTag(List<GoodsLoveEntity> list, SalesCallBack<List<GoodsLoveEntity>> callBack) {
        // Returns with no callback when no latitude is stored, when shop_flag is 1, or when the
        // list is null or empty.
        if (TextUtils.isEmpty(HomeLocationEntity.latitude))return;
        if (HomeLocationShopEntity.getInstance().shop_flag == 1) return;
        if (list == null || list.isEmpty()) return;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            GoodsLoveEntity entity = list.get(i);
            // Unlike the price query, isFullIn items are included here; only null entries are
            // skipped.
            if (entity != null) {
                jsonArray.put(entity.default_item_num_id);
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_ids", jsonArray);
            // shop_id is the raw sub-unit id, with no NetworkConfig fallback.
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                // Location goes out as one string with longitude first, so 120.1 and 30.2 become
                // "120.1,30.2".
                jsonObject.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.rushStatus", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Reply entries carry item_num_id as text, so the entity's id is turned into a
                    // string for the match, and entries with a null id are skipped.
                    GoodsHourTagBean goodsHourTagBean = new Gson().fromJson(s, GoodsHourTagBean.class);
                    List<GoodsHourTagItemBean> tagBeans = goodsHourTagBean.search_style_dtos;
                    if (tagBeans != null) {
                        for (int i = 0; i < list.size(); i++) {
                            GoodsLoveEntity goodsLoveEntity = list.get(i);
                            for (int j = 0; j < tagBeans.size(); j++) {
                                GoodsHourTagItemBean tagBean = tagBeans.get(j);
                                if (tagBean != null && tagBean.item_num_id != null) {
                                    if (TextUtils.equals(tagBean.item_num_id,String.valueOf(goodsLoveEntity.default_item_num_id))) {
                                        // A later matching entry overwrites an earlier one for the
                                        // same item.
                                        goodsLoveEntity.hourTagItemBean = tagBean;
                                    }
                                }
                            }
                        }
                    }
                    // The same list is delivered again, now also carrying hourTagItemBean on
                    // matched items, alongside any price tags set earlier.
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A failed flash-sale query still delivers the list, keeping any price tags
                // already set.
                callBack.onSuccess(list);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    //查询商品闪购标签
    public static void queryHourTag(List<GoodsTwoEntity> list ,SalesCallBack<List<GoodsTwoEntity>> callBack) {
        // Uses the same guards as querySalesListHourTag: no latitude, shop_flag of 1, or a null or
        // empty list returns without a callback.
        if (TextUtils.isEmpty(HomeLocationEntity.latitude)) return;
        if (HomeLocationShopEntity.getInstance().shop_flag == 1 ) return;
        if (list == null || list.isEmpty()) return;
        // Ids are collected from both cells of each row, as in queryPrice.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            GoodsTwoEntity entity = list.get(i);
            if (entity.goodsLeftBean != null) {
                jsonArray.put(entity.goodsLeftBean.default_item_num_id);
            }
            if (entity.goodsRightBean != null) {
                jsonArray.put(entity.goodsRightBean.default_item_num_id);
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_ids", jsonArray);
            // The request has the same shape as the list version: the raw sub-unit id and a
            // "longitude,latitude" string.
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.rushStatus", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                if (!TextUtils.isEmpty(s)) {
                    GoodsHourTagBean goodsHourTagBean = new Gson().fromJson(s, GoodsHourTagBean.class);
                    List<GoodsHourTagItemBean> tagBeans = goodsHourTagBean.search_style_dtos;
                    if (tagBeans != null && tagBeans.size() > 0) {
                        for (int i = 0; i < tagBeans.size(); i++) {
                            GoodsHourTagItemBean tagBean = tagBeans.get(i);
                            // Entries without an id are skipped before the row scan, because
                            // matching compares their text id.
                            if (tagBean == null || tagBean.item_num_id == null) continue;
                            for (GoodsTwoEntity entity : list) {
                                // Same id matching as the price tags: entries go to the cells
                                // whose id they carry, whatever the reply's order or length.
                                if (entity.goodsLeftBean != null && TextUtils.equals(tagBean.item_num_id, String.valueOf(entity.goodsLeftBean.default_item_num_id))) {
                                    entity.goodsLeftBean.hourTagItemBean = tagBean;
                                }
                                if (entity.goodsRightBean != null && TextUtils.equals(tagBean.item_num_id, String.valueOf(entity.goodsRightBean.default_item_num_id))) {
                                    entity.goodsRightBean.hourTagItemBean = tagBean;
                                }
                            }
                        }
                    }
                    // The caller's list is delivered with hourTagItemBean on matched cells, and no
                    // further request is chained.
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                callBack.onSuccess(list);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    //绑定商品和用户客户经理关系
    public static void bindSalesRelationship() {
        // Links the share id and item id stored in FromWebShareSaveIdData to the current member,
        // with fixed distribut_type 1 and relation_type "BROWSE".
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("distribut_type", 1);
            jsonObject.put("employee_id", FromWebShareSaveIdData.shareId);
            jsonObject.put("item_num_id",FromWebShareSaveIdData.itemNumId);
            jsonObject.put("relation_type", "BROWSE");
            jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // Only a parsed code of 0 counts as success and resets the stored share
                        // data to two empty strings; any other code leaves it in place for a later
                        // call.
                        XEntity goodsEntity = new Gson().fromJson(s, XEntity.class);
                        int code = goodsEntity.code;
                        if (code == 0) {
                            Log.e("lcc", "bind success");
                            FromWebShareSaveIdData.setShareId("","");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Failure is only logged, and the stored share data is kept.
                        Log.e("lcc", "bind failed");

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
    //收藏商品
    public static void changeCollectState(String item_num_id, SalesCallBack<XEntity> callBack) {
        // Sends a one-element style_num_ids array holding the given id, together with the member
        // id and token.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(item_num_id);
            jsonObject.put("style_num_ids", jsonArray);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.save", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                XEntity goodsEntity = new Gson().fromJson(s, XEntity.class);
                int code = goodsEntity.code;
                // A non-zero code is reported through onFailed with an empty message.
                if (code == 0) {
                    callBack.onSuccess(goodsEntity);
                } else {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A network failure and a non-zero reply code look the same to the caller, since
                // both give onFailed("").
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
    //添加购物车商品记录
    public static void addCartRecord(String code) {
        // Records a browse entry with activity_type "5", the member id and the device id from
        // LwJumpUtil; there is no callback, and the reply is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("user_device", LwJumpUtil.getDeviceId());
            jsonObject.put("activity_type", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc", "addCartRecord=" + s);
            }

            // Failure is ignored.
            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
    //无货商品订阅
    public static void addNoGoodsSub(String code,String subName, SalesCallBack<GoodSubscribeEntity> callBack){
        JSONObject jsonObject = new JSONObject();
        try {
            // code is sent as item_num_id and subName as item_name, with the located sub-unit id
            // as the shop.
            jsonObject.put("item_num_id", code);
            jsonObject.put("item_name", subName);
            jsonObject.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.substance.app.restockRemin.add", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc", "addNoGoodsSub=" + s);
                // Any reply body is parsed and passed to onSuccess without checking a code, so the
                // caller must judge the result from the GoodSubscribeEntity fields.
                GoodSubscribeEntity subscribeEntity = new Gson().fromJson(s, GoodSubscribeEntity.class);
                callBack.onSuccess(subscribeEntity);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A network failure gives onFailed with an empty message.
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
