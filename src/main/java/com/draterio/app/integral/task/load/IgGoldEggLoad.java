/*
 * Fetches how many raffle draws the signed-in member has for one raffle activity and returns them
 * as an RfLotteryNum. The activity code is fixed when the object is built. getParams combines that
 * code with the member id and token. loadData calls the raffle service, unwraps the envelope's
 * "result" string and returns the data field of the parsed XEntity.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class IgGoldEggLoad implements GroupedDataLoader<RfLotteryNum> {

    public static final String RF_LOTTERY_NUM_LOAD = "RfLotteryNumLoad";

    /**
     * A null or empty code is ignored, which leaves raffle_activity_code null.
     */
    public IgGoldEggLoad(String rf_activity_code) {
        if (!TextUtils.isEmpty(rf_activity_code)) {
            this.raffle_activity_code = rf_activity_code;
        }
    }

    private String raffle_activity_code;

    @Override
    public RfLotteryNum loadData() {
        String transform = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew", getParams(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                // If "result" is absent or is not a string, transform keeps the whole envelope
                // text.
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<RfLotteryNum> entity = JsonConvertUtils.jsonToObject(transform, new TypeToken<XEntity<RfLotteryNum>>() {
        }.getType());
        // Only the payload is returned. The XEntity status code is never checked, so an error
        // response is passed on as whatever its data field holds.
        return entity.data;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // With a null code, Android's JSONObject.put removes the key, so the request is sent
            // without raffle_activity_code at all.
            object.put("raffle_activity_code", raffle_activity_code);
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_LOTTERY_NUM_LOAD;
    }
}
