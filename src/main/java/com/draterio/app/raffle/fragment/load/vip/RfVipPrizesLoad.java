/*
 * Produces the prize data for one VIP raffle activity, reusing prizes already supplied through
 * setPrizeResult when it can and otherwise fetching the activity from the server. loadData takes
 * one of three paths. It returns an empty RfPrizeResult when there is no seed or activity code,
 * passes the seed to RfViewUtil.coverPrizeItem when it already holds prizes, or makes a network
 * request and returns the first list element. setPrizeResult must be called before loadData for
 * anything but an empty result.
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
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

import org.json.JSONObject;

public class RfVipPrizesLoad implements GroupedDataLoader<RfPrizeResult> {
    public static final String RF_VIP_PRIZES_LOAD = "RfVipPrizesLoad";
    private RfPrizeResult mPrizeResult;

    public void setPrizeResult(RfPrizeResult result) {
        mPrizeResult = result;
    }

    @Override
    public RfPrizeResult loadData() {
        // Returns a new, empty RfPrizeResult rather than null when there is nothing to look up.
        if (null == mPrizeResult || TextUtils.isEmpty(mPrizeResult.raffle_activity_code)) {
            return new RfPrizeResult();
        }
        // Prizes already present: no request needed
        if (null != mPrizeResult.raffle_activity_prize_dtos && mPrizeResult.raffle_activity_prize_dtos.size() > 0) {
            return RfViewUtil.coverPrizeItem(mPrizeResult);
        }
        String data = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        XEntity<List<RfPrizeResult>> result = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<List<RfPrizeResult>>>() {
        }.getType());
        // These null checks mean a failed conversion or a missing or empty data list also falls
        // back to an empty RfPrizeResult.
        List<RfPrizeResult> list = null == result ? null : result.data;
        if (null == list || list.isEmpty() || null == list.get(0)) {
            return new RfPrizeResult();
        }
        return list.get(0);
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("activity_type", "0");
            // mPrizeResult is non-null here because loadData calls getParams only after its null
            // check.
            object.put("raffle_activity_code", mPrizeResult.raffle_activity_code);
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_VIP_PRIZES_LOAD;
    }
}
