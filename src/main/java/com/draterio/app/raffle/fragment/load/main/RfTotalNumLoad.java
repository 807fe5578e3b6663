/*
 * Loads the member's total raffle count as an RfLotteryNum for the preloader group. The request
 * sends the member id under user_code along with the token. The response's result string is parsed
 * as an XEntity<RfLotteryNum>, and only its data part is returned. Unlike the staff loader there
 * is no login check, so the request goes out with whatever MemberInfoUtil returns.
 */
package com.draterio.app.raffle.fragment.load.main;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.baseresource.XEntity;

import org.json.JSONObject;

/**
 * 抽奖总次数
 */
public class RfTotalNumLoad implements GroupedDataLoader<RfLotteryNum> {
    public static final String RF_TOTAL_NUM_LOAD = "RfTotalNumLoad";

    @Override
    public RfLotteryNum loadData() {
        String data = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew", getParams(), String.class);
        try {
            if(!TextUtils.isEmpty(data)){
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp){
            exp.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic XEntity<RfLotteryNum> type at
        // runtime; the envelope is then dropped and only data reaches the group.
        XEntity<RfLotteryNum> result = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<RfLotteryNum>>() {
        }.getType());
        return result.data;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_TOTAL_NUM_LOAD;
    }
}
