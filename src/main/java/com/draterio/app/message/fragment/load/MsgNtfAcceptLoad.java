/*
 * Fetches the current member's notification count by accept code through a blocking service call,
 * for use as one loader in a grouped preloader. loadData sends a JSON body with the member token
 * and user id and returns the response's "result" string. If the response is empty or that field
 * can't be read as a string, it returns the raw response instead. keyInGroup tells the group which
 * slot this data fills.
 */
package com.draterio.app.message.fragment.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class MsgNtfAcceptLoad implements GroupedDataLoader<String> {

    /**
     * Key that keyInGroup returns, so the preloader can find this loader's data within its group.
     */
    public static final String MSG_NTF_ACCEPT_LOAD = "msg_ntf_accept_load";
    @Override
    public String loadData() {
        String getAccessCountByIds = NetworkHelperUtil.transform(
                "com.xdl.cn.appservice.AppNotificationService.findNotificationCountByAcceptCode",
                getParams(), String.class);
        // Falls back to the raw response when it is empty or cannot be parsed
        String result = getAccessCountByIds;
        try {
            if(!TextUtils.isEmpty(getAccessCountByIds)) {
                JSONObject object = new JSONObject(getAccessCountByIds);
                // A missing "result" throws JSONException and a non-string value such as 5 throws
                // ClassCastException; both are caught below, so result keeps the raw response.
                result = (String) object.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds the request body; if a put throws, the partly filled object is still serialized and
     * sent.
     */
    private String getParams() {
        JSONObject parems = new JSONObject();
        try {
            parems.put("access_token",
                    MemberInfoUtil.getMemberToken());
            parems.put("accept_user_code",
                    MemberInfoUtil.getMemberUsrNumId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parems.toString();
    }

    @Override
    public String keyInGroup() {
        return MSG_NTF_ACCEPT_LOAD;
    }
}
