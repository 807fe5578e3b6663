/*
 * Loads the prize data for one raffle activity as a preloader task. The constructor parses the
 * activity JSON, and getParams builds a request with the activity code and the member's number and
 * token. loadData calls the activity service, unwraps its result string, and returns the first
 * entry of the list it carries.
 */
package com.draterio.app.raffle.fragment.load.ip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * IP奖品列表
 */
public class RfIpPrizesLoad implements GroupedDataLoader<RfPrizeResult> {
    public static final String RF_IP_PRIZES_LOAD = "RfIpPrizesLoad";
    private RaffleIpInfo mIpInfo;
    /**
     * Gson maps ipInfo onto RaffleIpInfo. For an empty or null string mIpInfo stays null, and the
     * request goes out without an activity code.
     */
    public RfIpPrizesLoad(String ipInfo){
        if (!TextUtils.isEmpty(ipInfo)){
            Gson gson = new Gson();
            mIpInfo = gson.fromJson( ipInfo, RaffleIpInfo.class );
        }
    }
        @Override
    public RfPrizeResult loadData() {
        String result = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate",
                getParams(), String.class);
        try {
            // When the result field is absent or not a string, the caught exception leaves the
            // whole response to be parsed.
            if(!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The service returns a list, but only the first entry is used; an empty or null list
        // yields no data.
        XEntity<List<RfPrizeResult>> xEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<List<RfPrizeResult>>>() {
        }.getType());
        if (xEntity == null || xEntity.data == null || xEntity.data.isEmpty()) {
            return null;
        }
        return xEntity.data.get( 0 );
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The activity type is sent as the fixed string "2", and the member's number goes
            // under user_code.
            jsonObject.put("activity_type", "2");
            if (mIpInfo != null) {
                jsonObject.put("raffle_activity_code", mIpInfo.raffle_activity_code);
            }
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_IP_PRIZES_LOAD;
    }
}
