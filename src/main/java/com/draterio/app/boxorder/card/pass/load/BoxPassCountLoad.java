/*
 * Background loader that fetches the member's card summary counts for one propId. The constructor
 * parses the JSON param. loadData builds a request from that propId plus the member's token and
 * user number, calls the getSummary service, unwraps the "result" string from the reply and
 * converts it into an XEntity whose data it returns. keyInGroup names this loader within its
 * preload group so listeners can match it.
 */
package com.draterio.app.boxorder.card.pass.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.data.BoxCardPrm;
import com.draterio.app.boxorder.data.BoxCountsData;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxPassCountLoad implements GroupedDataLoader<BoxCountsData> {

    /**
     * BoxPassTabUi's listener returns this same key, which is how it receives this loader's
     * result.
     */
    public static final String BOX_PASS_COUNT_LOAD = "BoxPassCountLoad";

    private BoxCardPrm mCardPrm;

    public BoxPassCountLoad(String param) {
        if(!TextUtils.isEmpty(param)) {
            mCardPrm = new Gson().fromJson(param, BoxCardPrm.class);
        }
    }

    @Override
    public BoxCountsData loadData() {
        String monetStr = NetworkHelperUtil.transform("cn.exdl.box.service.UserPropService.getSummary", getParam(), String.class);
        try {
            if(!TextUtils.isEmpty(monetStr)) {
                JSONObject jsonObject = new JSONObject(monetStr);
                // The reply carries the real payload as a string under result. If this parsing
                // throws, the exception is only printed, and monetStr keeps the raw reply, which
                // is then converted as it is.
                monetStr = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XEntity<BoxCountsData> boxCountsDataXEntity = (XEntity<BoxCountsData>) JsonConvertUtils.jsonToObject(monetStr, new TypeToken<XEntity<BoxCountsData>>() {}.getType());
        return boxCountsDataXEntity.data;
    }

    /**
     * Builds the request body. A JSONException is only printed, so any fields not yet added by
     * then are left out.
     */
    private String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prop_id", mCardPrm.propId);
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return BOX_PASS_COUNT_LOAD;
    }
}
