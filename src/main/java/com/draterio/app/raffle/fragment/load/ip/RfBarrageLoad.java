/*
 * Fetches one page of barrage entries for a raffle activity as a preloader task. loadData calls
 * the barrage service with a JSON body from getParams, unwraps the response's result string, and
 * parses it into an XEntity whose data it returns. keyInGroup names this task's result within its
 * loader group.
 */
package com.draterio.app.raffle.fragment.load.ip;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;

import org.json.JSONObject;

/**
 * IP 奖品收发弹幕
 */
public class RfBarrageLoad implements GroupedDataLoader<RfBarrageResult> {
    /**
     * Returned by keyInGroup; the same constant identifies this result within the group.
     */
    public static final String RF_BARRAGE_INFO_LOAD = "RfBarrageInfoLoad";
    private RaffleIpInfo mIpInfo;
    /**
     * An empty or null ipInfo leaves mIpInfo null, and getParams then sends no activity code.
     */
    public RfBarrageLoad(String ipInfo){
        if (!TextUtils.isEmpty(ipInfo)){
            Gson gson = new Gson();
            mIpInfo = gson.fromJson( ipInfo, RaffleIpInfo.class );
        }
    }
    @Override
    public RfBarrageResult loadData() {
        String result = NetworkHelperUtil.transform("xdl.app.raffle.task.barrage",
                getParams(), String.class);
        try {
            // An empty response skips unwrapping. If the JSON has no result field or that field is
            // not a string, the exception is caught and the raw response is parsed as is.
            if(!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
                Log.e("devlog","RfBarrageLoad="+result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If jsonToObject returns null, null is returned; callers get the data field, not the
        // wrapper.
        XEntity<RfBarrageResult> xEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<RfBarrageResult>>() {
        }.getType());
        return xEntity == null ? null : xEntity.data;
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mIpInfo != null) {
                jsonObject.put("raffle_activity_code", mIpInfo.raffle_activity_code);
            }
            // Always asks for the first page of ten entries; both values are sent as strings.
            jsonObject.put("page_num", "1");
            jsonObject.put("page_size", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_BARRAGE_INFO_LOAD;
    }
}
