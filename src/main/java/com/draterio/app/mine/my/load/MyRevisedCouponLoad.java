/*
 * Fetches the signed-in member's available coupons and turns them into a count, as text, for a
 * grouped preloader. loadData sends the JSON from getParam through NetworkHelperUtil, unwraps the
 * string held under "result", parses it with Gson into MineCouponResult and returns the item
 * count. keyInGroup returns the key that listeners use to pick this value out of the group.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.coupon.MineCouponResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRevisedCouponLoad implements GroupedDataLoader<String> {

    /**
     * A listener receives the count only if its keyInGroup returns this same key.
     */
    public final static String COUPON_LIST_LOADER = "MineCouponListLoader";

    @Override
    public String loadData() {
        String result = NetworkHelperUtil.transform("gb.scrm.couponruleCard.getUserAvailableList", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject params = new JSONObject(result);
                // The payload sits as a JSON string inside the "result" field. If parsing or the
                // cast fails, the exception is only printed and result keeps the raw response, so
                // Gson then reads the whole envelope.
                result = (String) params.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MineCouponResult mineCouponResult = new Gson().fromJson(result, MineCouponResult.class);
        // An empty response or one without items yields a count of zero, because mineCouponResult
        // or items would be null.
        if (mineCouponResult == null || mineCouponResult.items == null) {
            return "0";
        }
        // For example, three items give "3". The count is returned as a String because the loader
        // is typed on String.
        return String.valueOf(mineCouponResult.items.size());
    }

    /**
     * Builds the request body from the stored member id and token, with status fixed to "1".
     */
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

    private String getBoxParam(String userCouponDrawIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("prop_id", userCouponDrawIds);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return COUPON_LIST_LOADER;
    }
}
