/*
 * Loads a member's lottery count for one raffle activity as a preloader task. getParams combines
 * the activity code parsed in the constructor with the member's number and token. loadData calls
 * the raffle-count service, unwraps the result string, and returns the data of the XEntity parsed
 * from it.
 */
package com.draterio.app.raffle.fragment.load.ip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;

import org.json.JSONObject;

/**
 * 获取抽奖次数
 */
public class RfLotteryNumLoad implements GroupedDataLoader<RfLotteryNum> {
    public static final String RF_LOTTERY_NUM_LOAD = "RfLotteryNumLoad";
    private RaffleIpInfo mIpInfo;
    /**
     * For an empty or null ipInfo nothing is parsed, so mIpInfo stays null and getParams leaves
     * out raffle_activity_code.
     */
    public RfLotteryNumLoad(String ipInfo){
        if (!TextUtils.isEmpty(ipInfo)){
            Gson gson = new Gson();
            mIpInfo = gson.fromJson( ipInfo, RaffleIpInfo.class );
        }
    }
    @Override
    public RfLotteryNum loadData() {
        String result = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew",
                getParams(), String.class);
        try {
            // An empty response skips unwrapping. A missing or non-string result field is caught,
            // and the raw response goes on to jsonToObject.
            if(!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A null XEntity from a bad response gives null.
        XEntity<RfLotteryNum> xEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<RfLotteryNum>>() {
        }.getType());
        return xEntity == null ? null : xEntity.data;
    }

    private String getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mIpInfo != null) {
                jsonObject.put("raffle_activity_code", mIpInfo.raffle_activity_code);
            }
            // A failing put is printed and skipped, so the body still holds whatever fields were
            // added before it.
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_LOTTERY_NUM_LOAD;
    }
}
