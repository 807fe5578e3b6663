/*
 * Fetches per-item data for lists of mall goods and attaches each returned entry to the matching
 * goods object in place. queryPriceTwo, queryPrice and querySalesTag post the same
 * item.tag.list.get request, built from the item ids, the current shop, member login data and a
 * platform value. They differ only in how they match tags to goods. queryHourTag posts a separate
 * rushStatus request keyed by shop and location. Every method reads the HomeLocationShopEntity,
 * HomeLocationEntity and MemberInfoUtil singletons at call time, and reports back by passing the
 * same mutated list to ModelCallBack.onSuccess.
 */
package com.draterio.app.onlinemall.goodlist.combines;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.searchgood.floor.goods.MallGoodsTwoEntity;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallPromUtil {

    public MallPromUtil() {
    }

    /**
     * Collects default_item_num_id from both the left and the right goods of each two-column row,
     * so three rows whose last row has no right goods send five ids. Returns without calling
     * callBack on a null or empty list. On a non-empty response, each tag is compared with ==
     * against the ids of every row and stored on the matching bean. When several tags share an id,
     * the last one in tag_list wins. Failures and empty bodies never reach callBack.
     */
    public static void queryPriceTwo(Context aContext, final List<MallGoodsTwoEntity> goodsEntityList, final ModelCallBack<List<MallGoodsTwoEntity>> callBack) {
        if (goodsEntityList == null || goodsEntityList.isEmpty()) {
            return;
        }

        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodsEntityList.size(); i++) {
            MallGoodsTwoEntity mallGoodsTwoEntity = goodsEntityList.get(i);
            if (mallGoodsTwoEntity.goodsLeftBean != null) {
                // Ids are put without String.valueOf here, unlike queryPrice and querySalesTag.
                jsonArray.put(mallGoodsTwoEntity.goodsLeftBean.default_item_num_id);
            }
            if (mallGoodsTwoEntity.goodsRightBean != null) {
                jsonArray.put(mallGoodsTwoEntity.goodsRightBean.default_item_num_id);
            }
        }
        Log.e("licc", "jsonArray==" + jsonArray.length());
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("item_num_id_list", jsonArray);
            // Prefers the located sub-unit shop id and falls back to NetworkConfig.getShopId()
            // when that id is null or empty.
            String shopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            paramObj.put("shop_id", shopId);
            paramObj.put("super_ec_shop_num_id", "299000001");
            // Token and user id fields are added only for a logged-in member, while
            // vip_type_num_id below is sent in both cases.
            if (MemberInfoUtil.isLogin()) {
                paramObj.put("access_token", MemberInfoUtil.getMemberToken());
                paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                paramObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            paramObj.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            // Sends 9 only when shop_flag is not 1 and a sub-unit shop id is present; every other
            // combination sends 2. The plaform_id and platform_id keys always carry the same
            // value.
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                paramObj.put("plaform_id", "9");
                paramObj.put("platform_id", "9");
            } else {
                paramObj.put("plaform_id", "2");
                paramObj.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", paramObj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // An empty body skips both the tag merge and callBack.onSuccess.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    PromResult promResult = gson.fromJson(data, PromResult.class);
                    List<TagBean> tag_list = promResult.tag_list;
                    for (int i = 0; i < goodsEntityList.size(); i++) {
                        MallGoodsTwoEntity mallGoodsTwoEntity = goodsEntityList.get(i);
                        // The tag_list null check sits in the loop condition, so a response
                        // without tag_list still reaches callBack with the list unchanged.
                        for (int k = 0; tag_list != null && k < tag_list.size(); k++) {
                            TagBean tagBean = tag_list.get(k);
                            if (tagBean.item_num_id == mallGoodsTwoEntity.goodsLeftBean.default_item_num_id) {
                                mallGoodsTwoEntity.goodsLeftBean.tagBean = tagBean;
                            }
                            // The right side is matched only for rows that have a right item.
                            if (mallGoodsTwoEntity.goodsRightBean != null) {
                                if (tagBean.item_num_id == mallGoodsTwoEntity.goodsRightBean.default_item_num_id) {
                                    mallGoodsTwoEntity.goodsRightBean.tagBean = tagBean;
                                }
                            }
                        }
                    }


                    // The list instance passed in is handed back, now carrying tagBean on every
                    // matched bean.
                    callBack.onSuccess(goodsEntityList);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }


    /**
     * Single-column version of the same request, with ids sent as strings. Response tags are
     * indexed in a HashMap keyed by String.valueOf(item_num_id), so each goods needs one lookup
     * instead of a scan of tag_list. Goods with no matching tag keep their existing tagBean. Null
     * or empty input returns without calling callBack.
     */
    public static void queryPrice(Context aContext, final List<MallGoodsEntity> goodsEntityList, final ModelCallBack<List<MallGoodsEntity>> callBack) {
        if (goodsEntityList == null || goodsEntityList.isEmpty()) {
            return;
        }

        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodsEntityList.size(); i++) {
            jsonArray.put(String.valueOf(goodsEntityList.get(i).default_item_num_id));
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("item_num_id_list", jsonArray);
            String shopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            paramObj.put("shop_id", shopId);
            paramObj.put("super_ec_shop_num_id", "299000001");
            if (MemberInfoUtil.isLogin()) {
                paramObj.put("access_token", MemberInfoUtil.getMemberToken());
                paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                paramObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            paramObj.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                paramObj.put("plaform_id", "9");
                paramObj.put("platform_id", "9");
            } else {
                paramObj.put("plaform_id", "2");
                paramObj.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", paramObj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    PromResult mPromResult = gson.fromJson(data, PromResult.class);
                    List<TagBean> tag_list = mPromResult.tag_list;
                    // For duplicate item_num_id values HashMap.put keeps the last tag, which gives
                    // the same last-wins result as the nested loops. For example, tags for ids 101
                    // and 102 give keys "101" and "102", and goods with default_item_num_id 102
                    // looks up "102".
                    HashMap<String, TagBean> hashMap = new HashMap<>();
                    if (tag_list != null && tag_list.size() > 0) {
                        for (TagBean tagBean : tag_list) {
                            hashMap.put(String.valueOf(tagBean.item_num_id), tagBean);
                        }
                    }

                    for (MallGoodsEntity mallGoodsEntity : goodsEntityList) {
                        TagBean tagBean = hashMap.get(String.valueOf(mallGoodsEntity.default_item_num_id));
                        if (tagBean != null) {
                            mallGoodsEntity.tagBean = tagBean;
                        }
                    }
                    callBack.onSuccess(goodsEntityList);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

    /**
     * Same request as queryPrice but for MallGoodsInfoBean items. Matching uses a nested scan
     * comparing item_num_id with default_item_num_id via ==, so the work is goods count times tag
     * count; for example, 20 goods and 30 tags make 600 comparisons. A later matching tag
     * overwrites an earlier one.
     */
    public static void querySalesTag(Context aContext, final List<MallGoodsInfoBean> goodsInfoBeanList, final ModelCallBack<List<MallGoodsInfoBean>> callBack) {
        if (goodsInfoBeanList == null || goodsInfoBeanList.isEmpty()) {
            return;
        }

        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodsInfoBeanList.size(); i++) {
            jsonArray.put(String.valueOf(goodsInfoBeanList.get(i).default_item_num_id));
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("item_num_id_list", jsonArray);
            String shopId = TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id;
            paramObj.put("shop_id", shopId);
            paramObj.put("super_ec_shop_num_id", "299000001");
            if (MemberInfoUtil.isLogin()) {
                paramObj.put("access_token", MemberInfoUtil.getMemberToken());
                paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                paramObj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            paramObj.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                paramObj.put("plaform_id", "9");
                paramObj.put("platform_id", "9");
            } else {
                paramObj.put("plaform_id", "2");
                paramObj.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", paramObj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    PromResult promResult = gson.fromJson(data, PromResult.class);
                    List<TagBean> tag_list = promResult.tag_list;
                    for (int i = 0; i < goodsInfoBeanList.size(); i++) {
                        MallGoodsInfoBean mallGoodsEntity = goodsInfoBeanList.get(i);
                        for (int k = 0; tag_list != null && k < tag_list.size(); k++) {
                            TagBean tagBean = tag_list.get(k);
                            if (tagBean.item_num_id == mallGoodsEntity.default_item_num_id) {
                                mallGoodsEntity.tagBean = tagBean;
                            }
                        }
                    }

                    callBack.onSuccess(goodsInfoBeanList);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Returns without calling callBack when HomeLocationEntity.latitude is empty, when shop_flag
     * is 1, or when the list is null or empty. Unlike the tag methods, it sends the raw
     * sub_unit_num_id with no fallback and no member or platform fields. Its onFailed still
     * delivers the unchanged list through onSuccess, so callers can render without hour tags.
     */
    public static void queryHourTag(final List<MallGoodsEntity> goodsEntityList, final ModelCallBack<List<MallGoodsEntity>> callBack) {
        if (TextUtils.isEmpty(HomeLocationEntity.latitude) || HomeLocationShopEntity.getInstance().shop_flag == 1) {
            return;
        }
        if (goodsEntityList == null || goodsEntityList.isEmpty()) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodsEntityList.size(); i++) {
            jsonArray.put(String.valueOf(goodsEntityList.get(i).default_item_num_id));
        }
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("item_num_ids", jsonArray);
            paramObj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                // Coordinates are joined longitude first: longitude 121.47 and latitude 31.23 give
                // "121.47,31.23".
                paramObj.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.rushStatus", paramObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    GoodsHourTagBean mallGiftGoodsListInfo = gson.fromJson(data, GoodsHourTagBean.class);
                    List<GoodsHourTagItemBean> search_style_dtos = mallGiftGoodsListInfo.search_style_dtos;

                    for (int i = 0; i < goodsEntityList.size(); i++) {
                        MallGoodsEntity mallGoodsEntity = goodsEntityList.get(i);
                        for (int k = 0; search_style_dtos != null && k < search_style_dtos.size(); k++) {
                            // Null entries and entries without item_num_id are skipped. The rest
                            // are compared as strings through TextUtils.equals against
                            // String.valueOf(default_item_num_id).
                            if (search_style_dtos.get(k) == null) {
                                continue;
                            }
                            if (search_style_dtos.get(k).item_num_id == null) {
                                continue;
                            }
                            if (TextUtils.equals(search_style_dtos.get(k).item_num_id, String.valueOf(mallGoodsEntity.default_item_num_id))) {
                                // A later matching entry overwrites an earlier one, and goods
                                // without a match keep their previous hourTagItemBean.
                                mallGoodsEntity.hourTagItemBean = search_style_dtos.get(k);
                            }
                        }
                    }

                    callBack.onSuccess(goodsEntityList);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                callBack.onSuccess(goodsEntityList);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
