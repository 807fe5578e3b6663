/*
 * Fetches the member's address list for a preloader group and maps it to an AddressListResult.
 * loadData sends the list method name and getParam's JSON through NetworkHelperUtil, takes the
 * "result" string from the reply and maps it with Gson; keyInGroup names this loader's slot in the
 * group.
 */
package com.draterio.app.address.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressListResult;
import com.draterio.app.address.constant.AddressContent;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDataLoader implements GroupedDataLoader<AddressListResult> {
    public static final String ADDRESS_LIST_KEY = "AddressDataLoader";

    @Override
    public AddressListResult loadData() {
        // The reply arrives as raw JSON text; when it is null or empty, the parsing block is
        // skipped and Gson receives that value unchanged.
        String obj = NetworkHelperUtil.transform(AddressContent.ADDRESS_LIST_METHOD, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(obj)){
                JSONObject jsonObject = new JSONObject(obj);
                // The cast assumes "result" is a string; any failure is printed and null is
                // returned.
                obj = (String)jsonObject.get("result");
                Log.e(ADDRESS_LIST_KEY, "AddressListBean=" + obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Gson gson = new Gson();
        AddressListResult addressList = gson.fromJson(obj, AddressListResult.class);
        return addressList;
    }

    /**
     * Builds the request body from the stored member token and user number id; page_size is sent
     * as the string "100", not as a number.
     */
    public String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("page_size", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return ADDRESS_LIST_KEY;
    }
}
