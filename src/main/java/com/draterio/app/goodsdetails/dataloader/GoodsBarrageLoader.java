/*
 * Fetches the barrage list for one style and item as a keyed loader in a preloader group, parsing
 * it into GoodsCollectUserResult. setStyleNumId has to supply both ids before loadData. While
 * either id is null, loadData returns null without a request. Member id and token are added with
 * no login check.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsCollectUserResult;
import com.draterio.app.goodsdetails.constant.GoodsMethod;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class GoodsBarrageLoader implements GroupedDataLoader<GoodsCollectUserResult> {

    public static final String GOODS_BARRAGE_DATA = "GoodsBarrageDataLoader";

    private String styleNumId;
    private String itemNumId;

    @Override
    public String keyInGroup() {
        return GOODS_BARRAGE_DATA;
    }

    @Override
    public GoodsCollectUserResult loadData() {
        // Checks only for null, so empty strings pass and are sent as they are.
        if(itemNumId == null || styleNumId == null){
            return null;
        }
        String goodBarrage = NetworkHelperUtil.transform(GoodsMethod.KEY_GOODS_DETAIL_BARRAGE, getParams(), String.class);
        try {
            if(!TextUtils.isEmpty(goodBarrage)){
                JSONObject jsonObject = new JSONObject(goodBarrage);
                // If "result" is missing or not a string, goodBarrage stays the raw response, and
                // Gson parses that.
                goodBarrage = (String) jsonObject.get("result");

                Log.e("GoodsLog","GoodsBarrageLoader =" + goodBarrage);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(goodBarrage,GoodsCollectUserResult.class);
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("style_num_id",styleNumId);
            jsonObject.put("item_num_id",itemNumId);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Takes the style id first and the item id second. loadData needs both to be non-null.
     */
    public void setStyleNumId(String styleId,String itemNumId) {
        this.styleNumId = styleId;
        this.itemNumId = itemNumId;
    }
}
