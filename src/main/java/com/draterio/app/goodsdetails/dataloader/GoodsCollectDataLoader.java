/*
 * Sends one style id for the logged-in member to the goods collect save method, as a keyed loader
 * in a preloader group. The "result" string of the reply is parsed into XEntity. setStyleNumId
 * must run first; with no id or no login, loadData returns null without a request.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCollectDataLoader implements GroupedDataLoader<XEntity> {
    public static final String GOODS_COLLECT_DATA = "GoodsCollectDataLoader";

    /**
     * Set by setStyleNumId and sent in "style_num_ids".
     */
    private String defaultItemId;

    @Override
    public XEntity loadData() {
        if(defaultItemId == null || !MemberInfoUtil.isLogin()){
            return null;
        }
        String transform = NetworkHelperUtil.transform("xdl.goods.goodsCollect.save", getParams(), String.class);

        try {
            if(!TextUtils.isEmpty(transform)){
                JSONObject jsonObject = new JSONObject(transform);
                // If "result" is missing or not a string, transform stays the raw response, and
                // Gson parses that.
                transform = (String) jsonObject.get("result");

                Log.e("GoodsDebug","GoodsCollectDataLoader="+transform);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform, XEntity.class);
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // The service takes an array of ids, and this sends one element, for example ["1001"]
            // for id "1001".
            array.put(defaultItemId);
            jsonObject.put("style_num_ids", array);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public void setStyleNumId(String styleNumId){
        this.defaultItemId = styleNumId;
    }

    @Override
    public String keyInGroup() {
        return GOODS_COLLECT_DATA;
    }


}
