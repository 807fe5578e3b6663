/*
 * Preloader task that fetches the advertisement slots listed in getParams and parses them into a
 * RaffleResResultInfo. loadData calls NetworkHelperUtil, unwraps the envelope's "result" string
 * and parses it with Gson, while keyInGroup names its entry in the preloader group. Unlike the
 * other two loaders, it returns a new empty RaffleResResultInfo instead of null when the response
 * is empty or the envelope cannot be read.
 */
package com.draterio.app.raffle.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.home.bean.RaffleResResultInfo;

import org.json.JSONObject;

/**
 * 广告位资源
 */
public class RaffleResourceDataLoad implements GroupedDataLoader<RaffleResResultInfo> {

    public static final String RAFFLE_RESOURCE_DATA_LOAD = "RaffleResourceDataLoad";
    @Override
    public RaffleResResultInfo loadData() {
        String mResult="";
        mResult = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement",getParams(),String.class);
        if(TextUtils.isEmpty(mResult)){
            return new RaffleResResultInfo();
        }
        try {
            JSONObject jsonObject=new JSONObject(mResult);
            // If "result" is missing or is not a String, the same empty object as for an empty
            // response is returned.
            mResult = (String) jsonObject.get("result");
        } catch (Exception e) {
            e.printStackTrace();
            return new RaffleResResultInfo();
        }
        Gson gson=new Gson();
        // Gson can still return null here if "result" is an empty string.
        RaffleResResultInfo resResultInfo=gson.fromJson(mResult, RaffleResResultInfo.class);
        return resResultInfo;
    }

    private String getParams(){
        JSONObject json=new JSONObject();
        try {
            // All slot codes are sent as one comma-separated string.
            json.put("advertisement_user_code","800003,800004,800005");
        }catch (Exception e){
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return RAFFLE_RESOURCE_DATA_LOAD;
    }
}
