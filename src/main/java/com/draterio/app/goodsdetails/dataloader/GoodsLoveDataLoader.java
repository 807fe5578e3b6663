/*
 * Runs a style search and returns the raw JSON text of the response's "result" field, leaving
 * parsing to the caller. setCatIds must be called first with the item id and its category ids. The
 * request asks for page 1 with 10 entries in the shop from the home location, filtered by those
 * categories. It includes the member id and token only when MemberInfoUtil reports a login.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsLoveDataLoader implements GroupedDataLoader<String> {

    public static final String GOODS_LOVE_DATA = "GoodsLoveDataLoader";

    private String itemNumId;
    private List<String> catIds;

    /**
     * The argument is ignored; all request input comes from setCatIds.
     */
    public GoodsLoveDataLoader(String paramsBean) {

    }

    @Override
    public String loadData() {
        // Only null is checked, so an empty item id still triggers the search; the id only gates
        // the call and is not sent.
        if(itemNumId == null){
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.app.goods.style.search", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If unwrapping was skipped or failed, the raw response text, or null, is returned as it
        // is.
        return result;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // page_size goes out as the number 10, while page_no goes out as the string "1".
            object.put("page_size", 10);
            object.put("page_no", "1");
            JSONArray jsonArray = new JSONArray();
            // A null or empty category list still sends "cat_ids", as an empty array.
            if (catIds != null && catIds.size() > 0) {
                for (int i = 0; i < catIds.size(); i++) {
                    jsonArray.put(catIds.get(i));
                }
            }
            object.put("cat_ids", jsonArray);
            if(MemberInfoUtil.isLogin()){
                object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token", MemberInfoUtil.getMemberToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sets both inputs together and keeps a reference to the given list, so changes made to that
     * list later appear in the next request.
     */
    public void setCatIds(String itemNumId, List<String> catIds) {
        this.itemNumId = itemNumId;
        this.catIds = catIds;
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_LOVE_DATA;
    }
}
