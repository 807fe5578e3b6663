/*
 * Fetches one page of raffle activities for a fixed activity type and parses it into a
 * RaffleIpResultInfo for the preloader group. loadData sends the JSON built by getParams, replaces
 * the response with the string held under its result key, and hands that to Gson. keyInGroup
 * returns the key that identifies this result within the group.
 */
package com.draterio.app.raffle.fragment.load.main;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;

import org.json.JSONObject;

public class RfIpLotteryLoad  implements GroupedDataLoader<RaffleIpResultInfo> {
    public static final String RF_MAIN_IP_LOAD = "RfMainIpLoad";

    @Override
    public RaffleIpResultInfo loadData() {
        String data = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType", getParams(), String.class);
        // If the response is not JSON, or result is not a string, the exception is only printed
        // and data keeps the raw response text for Gson to parse.
        try {
            if(!TextUtils.isEmpty(data)){
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp){
            exp.printStackTrace();
        }
        // A null or empty data string reaches fromJson unchanged, and Gson returns null for it.
        Gson mGson = new Gson();
        return mGson.fromJson(data, RaffleIpResultInfo.class);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("activity_type", "2");
            object.put("page_size", "10");
            object.put("page_num", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_MAIN_IP_LOAD;
    }
}
