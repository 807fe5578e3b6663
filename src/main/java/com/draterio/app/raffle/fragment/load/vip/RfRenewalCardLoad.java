/*
 * Queries the member's renewal card info and returns it as an EfRenewalCard for the preloader
 * group. loadData posts the user_code and access_token built by getParam, strips the outer JSON
 * down to the string under result, converts that to an XEntity<EfRenewalCard>, and returns only
 * its data field.
 */
package com.draterio.app.raffle.fragment.load.vip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.EfRenewalCard;

import org.json.JSONException;
import org.json.JSONObject;

public class RfRenewalCardLoad implements GroupedDataLoader<EfRenewalCard> {
    public static final String RF_RENEWAL_CARD_LOAD = "RfRenewalCardLoad";

    @Override
    public EfRenewalCard loadData() {
        String data = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard",getParam(), String.class);
        // Parse errors are printed and ignored, leaving data as the raw response for the converter
        // below.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        XEntity<EfRenewalCard> result = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<EfRenewalCard>>() {
        }.getType());
        return result.data;
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_RENEWAL_CARD_LOAD;
    }
}
