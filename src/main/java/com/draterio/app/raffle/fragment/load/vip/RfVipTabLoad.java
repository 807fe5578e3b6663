/*
 * Loads the member's raffle activity list for a fixed activity type, returning it only when the
 * server reports success with at least one entry. loadData posts the activity type plus the member
 * id and token, unwraps the result string, and converts it to an XEntity<List<RfPrizeResult>>. It
 * checks the code and the data before handing the list to the preloader group.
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

import java.util.List;

import org.json.JSONObject;

public class RfVipTabLoad implements GroupedDataLoader<List<RfPrizeResult>> {
    public static final String RF_VIP_TAB_LOAD = "RfVipTabLoad";

    @Override
    public List<RfPrizeResult> loadData() {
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
        List<RfPrizeResult> list = result.data;
        // Any other outcome yields null: for example, code 0 with an empty list and a nonzero code
        // with entries both return null.
        if (0 == result.code && null != list && list.size() != 0) {
            return list;
        }
        return null;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // Same service and activity type as RfVipPrizesLoad, but without raffle_activity_code.
            object.put("activity_type", "0");
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_VIP_TAB_LOAD;
    }
}
