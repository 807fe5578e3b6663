/*
 * PreLoader group loader that fetches the VIP raffle activities for one plate. getParams builds a
 * JSON body from mAvyPlate plus the member's id and token. loadData sends that body through
 * NetworkHelperUtil, unwraps the string under "result", and parses it as an XEntity list of
 * RfPrizeResult. keyInGroup names this loader within its group, and setLotteryInfo changes the
 * plate used by the next loadData.
 */
package com.draterio.app.raffle.fragment.load.vip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.baseresource.XEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class RfVipLttyInfoLoad implements GroupedDataLoader<RfPrizeResult> {

    public static final String RF_VIP_PRIZES_LOAD = "RfVipPrizesLoad";
    public String mAvyPlate;

    public RfVipLttyInfoLoad(String avyPlate) {
        mAvyPlate = avyPlate;
    }

    public void setLotteryInfo(String avyPlate){
        mAvyPlate = avyPlate;
    }

    @Override
    public RfPrizeResult loadData() {
        String json = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate",
                getParams(), String.class);
        // If the response is not JSON, or "result" is missing or not a string, the exception is
        // only printed and json keeps the raw response, which is then parsed as it is.
        try {
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                json = (String) jsonObject.get("result");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass captures the full generic type
        // XEntity<List<RfPrizeResult>> for the converter.
        Type type = new TypeToken<XEntity<List<RfPrizeResult>>>() {}.getType();
        XEntity<List<RfPrizeResult>> entity = (XEntity<List<RfPrizeResult>>) JsonConvertUtils.jsonToObject(json, type);
        List<RfPrizeResult> prizeResults = entity == null ? null : entity.data;
        // No response, a code other than 0, or a null or empty list, gives an empty RfPrizeResult
        // rather than null.
        if (entity != null && entity.code == 0 && prizeResults != null && prizeResults.size() != 0){
            // Only the first activity is returned; with two entries in data, the second is
            // dropped.
            return prizeResults.get(0);
        } else {
            return new RfPrizeResult();
        }
    }

    private String getParams(){
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is printed and the fields added before it are still sent.
        try {
            jsonObject.put("activity_type", "0");
            jsonObject.put("activity_plate", mAvyPlate);
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_VIP_PRIZES_LOAD;
    }
}
