/*
 * Queries the signed-in member's coupon total and returns it to the grouped preloader as an
 * IgCouponResult. getParam gathers the member id, the token and a status filter. loadData sends
 * them to the coupon service, cuts the response envelope down to its "result" string and lets Gson
 * map that onto the result class.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IgCouponResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IgCouponLoad implements GroupedDataLoader<IgCouponResult> {

    public static final String IG_COUPON_LOAD = "IgCouponLoad";

    @Override
    public IgCouponResult loadData() {
        String transform = NetworkHelperUtil.transform("xdl.app.coupon.query.total", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                // If "result" is missing or is not a string, the exception is swallowed and the
                // full envelope text is parsed instead.
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for a null or empty string, so an empty response leaves the caller
        // with null.
        IgCouponResult result = new Gson().fromJson(transform, IgCouponResult.class);
        return result;
    }

    public String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return IG_COUPON_LOAD;
    }
}
