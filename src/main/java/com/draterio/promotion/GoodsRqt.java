/*
 * Fetches promotion tags for a list of goods and attaches each tag to its goods item. It builds
 * one JSON request from the goods ids plus shop, member and platform fields, then sends it through
 * the KLCW API helper. In the async callback it matches returned tags back onto the same GoodsInfo
 * objects and hands the whole GoodsResult to the caller.
 */
package com.draterio.promotion;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.promotion.data.GoodsInfo;
import com.draterio.promotion.data.GoodsResult;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRqt {

    /**
     * API method name passed to queryKLCWApi.
     */
    static String KEY_PROMOTION_METHOD = "ykcloud.basicdata.item.tag.list.get";

    /**
     * 请求产品角标
     */
    public static void requestPromotion(GoodsResult hmResult, BaseGoodsCallBack callBack) {

        // A null result or an empty list returns without invoking the callback at all.
        if (hmResult == null) {
            return;
        }

        final List<GoodsInfo> list = hmResult.lists;
        if (list == null || list.isEmpty()) {
            return;
        }

        JSONArray array = new JSONArray();
        // Each item contributes default_item_num_id when it is non-empty, otherwise item_num_id,
        // so the array keeps the list's order and length.
        for (int i = 0; i < list.size(); i++) {
            GoodsInfo bean = list.get(i);
            if (TextUtils.isEmpty(bean.default_item_num_id)) {
                array.put(bean.item_num_id);
            } else {
                array.put(bean.default_item_num_id);
            }
        }

        JSONObject object = new JSONObject();
        try {

            object.put("item_num_id_list", array);              //商品编号列表
            // The located shop's sub-unit id is used when present; otherwise the configured shop
            // id is used.
            object.put("shop_id", TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId(): HomeLocationShopEntity.getInstance().sub_unit_num_id );
            object.put("super_ec_shop_num_id", "299000001");             //集团dhzs_super_ec_shop
            // Member token and ids are sent only when logged in, while vip_type_num_id is always
            // sent.
            if (MemberInfoUtil.isLogin()) {
                object.put("access_token", MemberInfoUtil.getMemberToken());
                object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            object.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            // Store mode (platform 2) applies when shop_flag is 1 or no sub-unit id exists;
            // otherwise area mode (platform 9). Both the plaform_id and platform_id keys carry the
            // same value.
            if (HomeLocationShopEntity.getInstance().shop_flag == 1 || TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                //门店方式
                object.put("plaform_id", "2");
                object.put("platform_id", "2");
            } else {
                //区域方式
                object.put("plaform_id", "9");
                object.put("platform_id", "9");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException occurs above, the request is still sent with whatever fields were put
        // before it.
        NetworkHelperUtil.queryKLCWApi(KEY_PROMOTION_METHOD, object.toString(),"post",  new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {

                // Empty response data returns without calling the callback.
                if (TextUtils.isEmpty(data)){
                    return;
                }

                PromResult promResult = new Gson().fromJson(data, PromResult.class);

                List<TagBean> listAll = promResult.tag_list;
                if (listAll != null) {
                    for (int j = 0; j < list.size(); j++) {
                        GoodsInfo bean = list.get(j);
                        // For example, an item with empty default_item_num_id and item_num_id 100
                        // gives "100", and a tag whose item_num_id is 100 is then attached to it.
                        String requestedId = "" + (TextUtils.isEmpty(bean.default_item_num_id) ? bean.item_num_id : bean.default_item_num_id);
                        // Tags that are null or have no item_promotion are skipped, and an item
                        // with no matching tag keeps its existing tagBean.
                        for (int i = 0; i < listAll.size(); i++) {
                            TagBean info = listAll.get(i);
                            if (info != null && info.item_promotion != null) {
                                // Matching compares against the same id that was sent in the
                                // request. When several tags
                                // match, the last one wins.
                                if (("" + info.item_num_id).equals(requestedId)) {
                                    //产品角标
                                    bean.tagBean = info;
                                }
                            }
                        }
                    }
                }

                callBack.onSuccess(hmResult);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A network failure still reports success with the goods unchanged, so callers
                // never see onFailed from this method.
                callBack.onSuccess(hmResult);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }



}
