/*
 * Loads the purchase-limit rules of one item for the current member token. setItemNumId supplies
 * the item, and getParams pairs it with the token. loadData sends them to
 * "xdl.cexport.md.sku.limitRuleList", takes out the "result" string and parses it into
 * GoodsLimitCouponsResult.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponsResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class GoodsLimitCouponDataLoader implements GroupedDataLoader<GoodsLimitCouponsResult> {

    public static final String GOODS_LIMIT_COUPON_DATA = "GoodsLimitCouponDataLoader";

    private String item_num_id;

    public void setItemNumId(String item_num_id) {
        this.item_num_id = item_num_id;
    }

    @Override
    public GoodsLimitCouponsResult loadData() {
        // With no item id there is no request, and the result is null.
        if(TextUtils.isEmpty(item_num_id)){
            return null;
        }
        String result = NetworkHelperUtil.transform("xdl.cexport.md.sku.limitRuleList",getParams(),String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most loaders here, a failed unwrap returns null at once instead of passing
            // the raw response text to Gson.
            return null;
        }
        Log.e("licc","GoodsLimitCouponDataLoader result="+result);
        // An empty response skips unwrapping and reaches Gson as null or empty text, which gives
        // null.
        return new Gson().fromJson(result, GoodsLimitCouponsResult.class);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("item_num_id", item_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the access token is kept out of the log
        Log.e("licc","GoodsLimitCouponDataLoader param item_num_id="+item_num_id);
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // Fixed key that identifies this loader's result within its preload group.
        return GOODS_LIMIT_COUPON_DATA;
    }
}
