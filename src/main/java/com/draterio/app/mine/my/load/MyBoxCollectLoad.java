/*
 * Loads the first page of up to ten box orders with status "2" for the current member, as a
 * grouped preloader task keyed MyBoxCollectLoad. loadData sends the JSON built by getParam to the
 * BoxOrderService list call and unwraps the string held in the reply's result field. It then
 * parses that string as an XEntity and returns its data.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MiBoxResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBoxCollectLoad implements GroupedDataLoader<MiBoxResult> {
    public static final String MY_BOX_COLLECT_LOAD = "MyBoxCollectLoad";

    @Override
    public MiBoxResult loadData() {
        // The reply is an envelope whose "result" field holds the real payload as a JSON string.
        String result = NetworkHelperUtil.transform("cn.exdl.box.service.BoxOrderService.list", getParam(), String.class);
        try{
            // If the reply is empty, or unwrapping throws because the JSON is bad, the field is
            // missing or it is not a string, result keeps the raw reply and is parsed as it is.
            if(!TextUtils.isEmpty(result)){
                JSONObject json = new JSONObject(result);
                result = (String)json.get("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        XEntity<MiBoxResult> xEntity = (XEntity<MiBoxResult>) JsonConvertUtils.jsonToObject(result,new TypeToken<XEntity<MiBoxResult>>(){}.getType());
        // If parsing yields no entity, null is returned.
        return xEntity == null ? null : xEntity.data;
    }

    /**
     * The member token and numeric id come from MemberInfoUtil when the method is called; paging
     * is fixed at page 1 with 10 rows, so later orders are never fetched.
     */
    private String getParam(){
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("status", "2");
            json.put("page_num", "1");
            json.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_BOX_COLLECT_LOAD;
    }
}
