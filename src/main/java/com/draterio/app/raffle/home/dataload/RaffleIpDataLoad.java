/*
 * Preloader task that fetches the first page of activities of type "2" and parses it into a
 * RaffleIpResultInfo. loadData sends the JSON from getParams through NetworkHelperUtil, takes the
 * "result" string out of the response envelope and parses that string with Gson. keyInGroup gives
 * the key under which the result is stored in its preloader group.
 */
package com.draterio.app.raffle.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;

import org.json.JSONObject;

/**
 * 预加载数据
 */
public class RaffleIpDataLoad implements GroupedDataLoader<RaffleIpResultInfo> {

    public static final String RAFFLE_IP_DATA_LOAD = "RaffleIPDataLoad";

    @Override
    public RaffleIpResultInfo loadData() {
        String mResult="";
        // The response comes back as a String whose "result" field itself holds JSON text, hence
        // the second parse below.
        mResult = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType",getParams(),String.class);
        // If the envelope cannot be parsed, or "result" is not a String, mResult is cleared, so
        // Gson yields null as for an empty response.
        try {
            if (!TextUtils.isEmpty(mResult)){
                JSONObject jsonObject=new JSONObject(mResult);
                mResult = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            mResult = "";
            e.printStackTrace();
        }
        Gson gson=new Gson();
        RaffleIpResultInfo resResultInfo=gson.fromJson(mResult, RaffleIpResultInfo.class);
        return resResultInfo;
    }

    /**
     * Asks for page 1 with 10 items; a JSONException from put is only printed, and the keys added
     * before it are still sent.
     */
    private String getParams(){
        JSONObject json=new JSONObject();
        try {
            json.put("activity_type","2");
            json.put("page_size",10);
            json.put("page_num",1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return RAFFLE_IP_DATA_LOAD;
    }
}
