/*
 * Preloader task that fetches the first page of winner records and parses it into a
 * RafflePrizeResult. loadData posts the JSON from getParams through NetworkHelperUtil, extracts
 * the "result" string from the envelope and hands it to Gson. keyInGroup names this entry in the
 * preloader group.
 */
package com.draterio.app.raffle.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.home.bean.RafflePrizeResult;

import org.json.JSONObject;

public class RafflePrizeDataLoad implements GroupedDataLoader<RafflePrizeResult> {

    public static final String RAFFLE_PRIZE_DATA_LOAD = "RafflePrizeDataLoad";

    @Override
    public RafflePrizeResult loadData() {
        String mResult="";
        mResult = NetworkHelperUtil.transform("com.xdl.cn.service.AppRaffleWinnerUsersService.selectWinnerUsers",getParams(),String.class);
        try {
            if (!TextUtils.isEmpty(mResult)){
                JSONObject jsonObject=new JSONObject(mResult);
                // The cast throws ClassCastException when "result" is not a String; the catch
                // treats that like a parse failure.
                mResult = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            // On failure mResult is cleared, so Gson yields null as for an empty response.
            mResult = "";
            e.printStackTrace();
        }
        Gson gson=new Gson();
        RafflePrizeResult resResultInfo=gson.fromJson(mResult, RafflePrizeResult.class);
        return resResultInfo;
    }

    /**
     * Requests page 1 with 10 records and, unlike the activity loader, sends no type filter.
     */
    private String getParams(){
        JSONObject json=new JSONObject();
        try {
            json.put("page_size",10);
            json.put("page_num",1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return RAFFLE_PRIZE_DATA_LOAD;
    }
}
