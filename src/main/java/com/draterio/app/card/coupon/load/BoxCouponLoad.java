/*
 * Loads coupon data for the preloader. getParam builds a JSON body from member id, token and a
 * fixed status. loadData sends it through NetworkHelperUtil, unwraps the "result" field and parses
 * that with Gson into BoxCouponResult. keyInGroup links this loader to the matching listener in
 * BoxCpnTabUi.
 */
package com.draterio.app.card.coupon.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.card.data.BoxCouponResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCouponLoad implements GroupedDataLoader<BoxCouponResult> {

    public static final String BOX_COUPON_LOAD = "BoxCouponLoad";

    @Override
    public BoxCouponResult loadData() {
        String url = "gb.scrm.couponruleCard.getUserAvailableList";
        Gson response = new Gson();
        // The response is an envelope whose "result" field holds JSON text, and the cast requires
        // that field to be a string value.
        String responseStr = NetworkHelperUtil.transform(url, getParam(), String.class);
        try {
            if(!TextUtils.isEmpty(responseStr)) {
                JSONObject jsonObject = new JSONObject(responseStr);
                responseStr = (String) jsonObject.get("result");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return response.fromJson(responseStr, BoxCouponResult.class);
    }

    /**
     * 获取请求参数
     * */
    public String getParam(){
        JSONObject data = new JSONObject();
        try {
            data.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            data.put("access_token", MemberInfoUtil.getMemberToken());
            // Status is sent as the string "1", not a number.
            data.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public String keyInGroup() {
        // Must equal the key returned by the listener in BoxCpnTabUi, or the result is not
        // delivered.
        return BOX_COUPON_LOAD;
    }

}
