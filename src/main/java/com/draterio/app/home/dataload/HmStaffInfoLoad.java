/*
 * Loads the logged-in member's employee record for the preloader group. Without a login it returns
 * null and sends nothing. Otherwise it posts a JSON body holding the member's mobile phone to a
 * fixed service, unwraps the response's "result" string and converts it to EmployeeResult. Only a
 * code of 0 returns the nested data; every other outcome, including a failed conversion, returns
 * null.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.home.bean.EmployeeInfo;
import com.draterio.app.home.bean.EmployeeResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**员工信息更新
 **/
public class HmStaffInfoLoad implements GroupedDataLoader<EmployeeInfo> {

    public static final String RF_STAFF_INFO_LOAD = "RfStaffInfoLoad";

    @Override
    public String keyInGroup() {
        return RF_STAFF_INFO_LOAD;
    }

    @Override
    public EmployeeInfo loadData() {
        EmployeeInfo info = null;
        if (MemberInfoUtil.isLogin()){
            JSONObject uid = new JSONObject();
            String memberMobile = MemberInfoUtil.getMemberMobile();

            try {
                String token = MemberInfoUtil.getMemberToken();
                uid.put("access_token", token);
                uid.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            } catch (JSONException e) {

            }
            String staffInfo = "xdl.cexport.md.dsEmployee.info";
            String rn = NetworkHelperUtil.transform(staffInfo, getParams(), String.class);
            // When the response is empty or cannot be unwrapped, rn keeps its raw value and the
            // conversion below decides the outcome.
            try {
                if (!TextUtils.isEmpty(rn)) {
                    JSONObject json = new JSONObject(rn);
                    rn = (String) json.get("result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If the conversion throws or yields null, reading code fails into the catch
                // below, which also sets info to null.
                EmployeeResult mEmployeeResult = JsonConvertUtils.jsonToObject(rn, new TypeToken<EmployeeResult>(){}.getType());
                //员工
                if (mEmployeeResult.code == 0){
                    info = mEmployeeResult.data;
                }else {
                    info = null;
                }
            }catch (Exception e){
                info = null;
            }
        }
        return info;
    }
    /**
     * Builds the body {"mobilePhone": <member mobile>}; a JSONException from put is swallowed,
     * leaving the object without that field.
     */
    private String getParams() {
        JSONObject memberNumId = new JSONObject();
        try {
            String numId = MemberInfoUtil.getMemberMobile();
            memberNumId.put("mobilePhone", numId);
        } catch (JSONException e) {

        }
        return memberNumId.toString();
    }
}
