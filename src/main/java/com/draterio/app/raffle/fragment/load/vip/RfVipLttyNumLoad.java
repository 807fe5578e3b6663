/*
 * Loads the member's raffle count for one specific activity as an RfLotteryNum. It calls the same
 * service as the total-count loader but adds raffle_activity_code, so setAvyCode must run first;
 * with no code, loadData returns null without a request. The result string is unwrapped from the
 * response and converted to an XEntity<RfLotteryNum>, and only its data is returned.
 */
package com.draterio.app.raffle.fragment.load.vip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.baseresource.XEntity;

import org.json.JSONObject;

public class RfVipLttyNumLoad implements GroupedDataLoader<RfLotteryNum> {
    public static final String RF_VIP_LTTY_NUM_LOAD = "RfVipLttyNumLoad";
    /**
     * Set by setAvyCode; a null or empty value makes loadData return null.
     */
    private String mRaffleAvyCode;

    public void setAvyCode(String AvyCode) {
        mRaffleAvyCode = AvyCode;
    }

    @Override
    public RfLotteryNum loadData() {
        if (TextUtils.isEmpty(mRaffleAvyCode)) {
            return null;
        }
        String data = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew", getParams(), String.class);
        // Any parse exception is printed, and data remains the raw response text.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        XEntity<RfLotteryNum> result = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<RfLotteryNum>>() {
        }.getType());
        return result.data;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // This activity code is what separates this request from the member-wide count sent by
            // RfTotalNumLoad.
            object.put("raffle_activity_code", mRaffleAvyCode);
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_VIP_LTTY_NUM_LOAD;
    }
}
