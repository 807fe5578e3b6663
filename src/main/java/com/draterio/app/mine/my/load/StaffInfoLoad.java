/*
 * Loads the employee record of the signed-in member for the grouped preloader. When nobody is
 * logged in, it returns null without making a request. Otherwise it sends the member id and token,
 * unwraps the response's "result" string, converts it through JsonConvertUtils into an XEntity
 * wrapper and returns that wrapper's data field.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.StaffInfo;

import org.json.JSONObject;

/**
 * 员工信息
 */
public class StaffInfoLoad implements GroupedDataLoader<StaffInfo> {

    public static final String STAFF_INFO_LOAD = "StaffInfoLoad";

    @Override
    public StaffInfo loadData() {
        // Listeners on STAFF_INFO_LOAD therefore receive null for logged-out users.
        if (!MemberInfoUtil.isLogin())
            return null;

        String result = NetworkHelperUtil.transform("xdl.cexport.md.dsEmployee.info", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
                Log.e("licc", "RfStaffInfoLoad=" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic type XEntity<StaffInfo> at runtime,
        // so the converter can build the nested StaffInfo. The cast is unchecked.
        XEntity<StaffInfo> staffInfoXEntity = (XEntity<StaffInfo>) JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<StaffInfo>>() {
        }.getType());
        return staffInfoXEntity.data;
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
        return STAFF_INFO_LOAD;
    }
}
