/*
 * Loads employee info for the logged-in member, as one keyed loader in a preloader group. loadData
 * returns null when no member is logged in. Otherwise it posts the member token and user id, takes
 * the "result" string out of the response and parses it with Gson.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.EmployeeResult;
import com.draterio.app.goodsdetails.constant.GoodsMethod;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class EmployeeInfoLoader implements GroupedDataLoader<EmployeeResult> {

    public static final String GOODS_EMPLOYEE_DATA = "GoodsEmployeeLoader";

    @Override
    public String keyInGroup() {
        return GOODS_EMPLOYEE_DATA;
    }

    @Override
    public EmployeeResult loadData() {
        if (!MemberInfoUtil.isLogin()) {
            return null;
        }
        String transform = NetworkHelperUtil.transform(GoodsMethod.KEY_GOODS_EP_ID,getParams(),String.class);
        try {
            if(!TextUtils.isEmpty(transform)){
                JSONObject jsonObject = new JSONObject(transform);
                // The response wraps its payload as a string in "result". If "result" is missing
                // or is not a string, the catch leaves transform as the whole raw response, and
                // Gson parses that instead.
                transform = (String) jsonObject.get("result");

                Log.e("GoodsLog","EmployeeInfoLoader=" + transform);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Gson returns null for null or empty text, so an empty response yields null.
        return new Gson().fromJson(transform,EmployeeResult.class);
    }

    private String getParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
