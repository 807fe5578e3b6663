/*
 * Fetches the promotion tag for one item through the grouped preloader. setID must run before
 * loadData; without an id, loadData returns null and sends no request. loadData builds the request
 * JSON from the item id, the location shop and the member session via getParams, calls the
 * tag-list service synchronously through NetworkHelperUtil, unwraps the string under "result" and
 * parses it with Gson into PromResult. Only the first entry of tag_list is returned; an empty
 * response, a missing or empty list, or any parse error yields an empty TagBean.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsSalesDataLoader implements GroupedDataLoader<TagBean> {
    public static final String GOODS_SALES_DATA_LOADER = "GoodsSalesDataLoader";
    /**
     * Sent as the only element of item_num_id_list; null until setID is called.
     */
    private String defaultItemId;

    @Override
    public TagBean loadData() {
        if(defaultItemId == null){
            return null;
        }
        String params = getParams();
        String jsonResult = NetworkHelperUtil.transform("ykcloud.basicdata.item.tag.list.get", params, String.class);
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                // The envelope holds the payload as a JSON string, so it is parsed twice; a
                // non-string "result" throws ClassCastException, which the catch turns into an
                // empty TagBean.
                jsonResult = (String)jsonObject.get("result");
                PromResult tagBeanResult = new Gson().fromJson(jsonResult, PromResult.class);
                if(null == tagBeanResult || null == tagBeanResult.tag_list){
                    return new TagBean();
                } else {
                    if (tagBeanResult.tag_list.size() == 0) {
                        return new TagBean();
                    }
                    return tagBeanResult.tag_list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on an empty response or after any exception, so callers get an empty bean rather
        // than null here.
        return new TagBean();
    }

    public void setID(String id){
        defaultItemId = id;
    }

    private String getParams() {
        JSONObject parmas = new JSONObject();
        try {
            JSONArray itemIds = new JSONArray();
            itemIds.put(defaultItemId);
            parmas.put("item_num_id_list", itemIds);
            // The location shop's sub_unit_num_id is sent when set; otherwise the configured shop
            // id is sent.
            parmas.put("shop_id", TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() :
                    HomeLocationShopEntity.getInstance().sub_unit_num_id);
            parmas.put("super_ec_shop_num_id", "299000001");
            // shop_flag 1 gives platform 2; otherwise it is 9 when a sub unit id is present and 2
            // when not. Both key spellings carry the same value.
            if (HomeLocationShopEntity.getInstance().shop_flag == 1) {
                parmas.put("plaform_id", "2");
                parmas.put("platform_id", "2");
            } else {
                if (TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                    parmas.put("plaform_id", "2");
                    parmas.put("platform_id", "2");
                } else {
                    parmas.put("plaform_id", "9");
                    parmas.put("platform_id", "9");
                }
            }
            // Session fields go out only for a logged-in member, while vip_type_num_id is sent
            // either way.
            if (MemberInfoUtil.isLogin()) {
                parmas.put("access_token", MemberInfoUtil.getMemberToken());
                parmas.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                parmas.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            parmas.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parmas.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_SALES_DATA_LOADER;
    }
}
