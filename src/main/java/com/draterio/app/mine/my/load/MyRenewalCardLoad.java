/*
 * Fetches renewal-card info for the current member as a PreLoader group loader. The request
 * carries the numeric user code and token, and the "result" string is unwrapped. Unlike the
 * Gson-based loaders, the result is parsed into an XEntity envelope, and only its data field is
 * returned. MineFragment listens on this loader's key and reads isShowBotton from the returned
 * MiRenewalCardInfo to decide whether a renewal dialog may appear.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MiRenewalCardInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员续卡信息
 */

public class MyRenewalCardLoad implements GroupedDataLoader<MiRenewalCardInfo> {

    /**
     * Referenced directly by MineFragment's grouped listener, so renaming this value changes which
     * listener receives the data.
     */
    public static final String MY_RENEWAL_CARD_LOAD = "MyRenewalCardLoad";

    @Override
    public MiRenewalCardInfo loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard", getParam(), String.class);

        // An empty response or failed unwrap leaves transform unchanged before it reaches
        // JsonConvertUtils.
        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The TypeToken carries the generic XEntity<MiRenewalCardInfo> type so the inner data is
        // typed. A null data field reaches MineFragment as null, which leaves isRenewal unchanged
        // there.
        XEntity<MiRenewalCardInfo> renewalCardInfoXEntity = JsonConvertUtils.jsonToObject(transform, new TypeToken<XEntity<MiRenewalCardInfo>>() {}.getType());
        Log.e("licc","renewalCardInfo"+transform);
        return renewalCardInfoXEntity.data;
    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            js.put("access_token", MemberInfoUtil.getMemberToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_RENEWAL_CARD_LOAD;
    }
}
