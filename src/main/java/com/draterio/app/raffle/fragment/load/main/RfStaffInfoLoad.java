/*
 * Loads the signed-in member's employee status as an XEntity<RfStaffInfo> for the preloader group.
 * loadData skips the request entirely when no member is logged in. Otherwise it posts the member
 * id and token from getParams, unwraps the result string, and converts it with JsonConvertUtils,
 * using a TypeToken so the generic payload type survives erasure.
 */
package com.draterio.app.raffle.fragment.load.main;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfStaffInfo;
import com.draterio.app.baseresource.XEntity;

import org.json.JSONObject;

/**
 * 获得用户的员工状态
 */
public class RfStaffInfoLoad implements GroupedDataLoader<XEntity<RfStaffInfo>> {
    public static final String RF_STAFF_INFO_LOAD = "RfStaffInfoLoad";

    @Override
    public XEntity<RfStaffInfo> loadData() {
        // Logged-out members get null and no network call is made.
        if(!MemberInfoUtil.isLogin()){
            return null;
        }
        String data = NetworkHelperUtil.transform("xdl.cexport.md.dsEmployee.info", getParams(), String.class);
        try {
            // On a JSON error or a non-string result the exception is only printed, and data stays
            // the raw response passed to the converter.
            if(!TextUtils.isEmpty(data)){
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp){
            exp.printStackTrace();
        }
        return JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<RfStaffInfo>>(){}.getType());
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_STAFF_INFO_LOAD;
    }
}
