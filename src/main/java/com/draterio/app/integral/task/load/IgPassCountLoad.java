/*
 * Reads the signed-in member's summary for the prop with prop_id "2" from the user prop service
 * and returns it as IgCountsData. getParam builds the request and loadData sends it. loadData then
 * unwraps the "result" string from the envelope, parses it into an XEntity and returns its data
 * field. IgTipsCountLoad calls the same service and differs only in prop_id and group key.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.IgCountsData;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IgPassCountLoad implements GroupedDataLoader<IgCountsData> {

    /**
     * Both this loader and IgTipsCountLoad return IgCountsData, so this separate key is what lets
     * the group tell the two results apart.
     */
    public static final String IG_PASS_COUNT_LOAD = "IgPassCountLoad";

    @Override
    public IgCountsData loadData() {
        String transform = NetworkHelperUtil.transform("cn.exdl.box.service.UserPropService.getSummary", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XEntity<IgCountsData> entity = JsonConvertUtils.jsonToObject(transform, new TypeToken<XEntity<IgCountsData>>() {
        }.getType());
        // The XEntity status code is not checked; the data field is returned whatever the outcome.
        return entity.data;
    }


    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            // prop_id is sent as a string. This value is the only request field that sets this
            // loader apart from IgTipsCountLoad.
            object.put("prop_id", "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public String keyInGroup() {
        return IG_PASS_COUNT_LOAD;
    }
}
