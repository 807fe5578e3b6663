/*
 * Loads the first page of up to ten box orders with status "1" for the current member, as a
 * grouped preloader task keyed MyBoxReceiveLoad. It follows the same steps as MyBoxCollectLoad: it
 * posts the getParam JSON to the BoxOrderService list call, takes the string in the reply's result
 * field, and parses it as an XEntity whose data is returned.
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

public class MyBoxReceiveLoad implements GroupedDataLoader<MiBoxResult> {
    public static final String MY_BOX_RECEIVE_LOAD = "MyBoxReceiveLoad";

    @Override
    public MiBoxResult loadData() {
        // The payload arrives as a JSON string inside the envelope's "result" field, so it must be
        // unwrapped before parsing.
        String result = NetworkHelperUtil.transform("cn.exdl.box.service.BoxOrderService.list", getParam(), String.class);
        try{
            // When the reply is empty or unwrapping throws, result is left unchanged and handed to
            // the parser as it is.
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
     * Only the status value "1" differs from MyBoxCollectLoad's request; page 1 with size 10 means
     * at most ten orders are returned.
     */
    private String getParam(){
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("status", "1");
            json.put("page_num", "1");
            json.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_BOX_RECEIVE_LOAD;
    }
}
