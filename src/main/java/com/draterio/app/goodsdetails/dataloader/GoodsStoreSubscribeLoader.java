/*
 * Fetches the restock-reminder subscription state of one item at the location shop. setItemNumId
 * must run first. loadData returns null without a request while the id is empty or no member is
 * logged in. Otherwise getParams sends sub_unit_num_id and the item id and name, and the unwrapped
 * "result" string is parsed by Gson into GoodSubscribeEntity.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class GoodsStoreSubscribeLoader implements GroupedDataLoader<GoodSubscribeEntity> {
    public static final String GOODS_STORE_SUB_DATA = "GoodsStoreSubDataLoader";
    private String itemNumId;
    private String itemNumName;

    @Override
    public GoodSubscribeEntity loadData() {
       if (!TextUtils.isEmpty(itemNumId) && MemberInfoUtil.isLogin()) {
           // 获取到item的id后再去请求后台
           String rest = "xdl.substance.app.restockRemin.get";
           String jsonResult = NetworkHelperUtil.transform(rest,getParams(), String.class);
           try {
               if (!TextUtils.isEmpty(jsonResult)) {
                   JSONObject jsonObject = new JSONObject(jsonResult);
                   jsonResult = (String)jsonObject.get("result");
                   Log.e("licc","GoodsStoreSubscribeLoader =" + jsonResult);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
           // An empty response yields null. If unwrapping threw, the raw response string is handed
           // to Gson instead.
           return new Gson().fromJson(jsonResult,GoodSubscribeEntity.class);
       } else {
           return null;
       }
    }

    private String getParams() {
        JSONObject parmas = new JSONObject();
        try {
            // Read from the shared location shop when the request is built, so it follows
            // whichever shop is current when loadData runs.
            parmas.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            parmas.put("item_num_id", itemNumId);
            parmas.put("item_name",itemNumName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc","GoodsStoreSubscribeLoader param=" + parmas.toString());
        return parmas.toString();
    }

    /**
     * Both values are only stored here; the request uses them at the next loadData.
     */
    public void setItemNumId(String itemNumId,String itemName) {
        this.itemNumId = itemNumId;
        itemNumName = itemName;
    }

    @Override
    public String keyInGroup() {
        return GOODS_STORE_SUB_DATA;
    }
}
