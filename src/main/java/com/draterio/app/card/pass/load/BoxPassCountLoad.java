/*
 * Preloader task that fetches the member's count summary from the UserPropService getSummary
 * endpoint. loadData builds the request JSON in getParam, calls NetworkHelperUtil.transform,
 * unwraps the reply's "result" string and parses it into an XEntity whose data it returns.
 * keyInGroup names this result inside its preload group.
 */
package com.draterio.app.card.pass.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.BoxCountsData;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 证件提示 数量
 */
public class BoxPassCountLoad implements GroupedDataLoader<BoxCountsData>{
    /**
     * Identifies this loader's result within its preload group.
     */
    public static final String BOX_PASS_COUNT_LOAD = "BoxPassCountLoad";
    private BoxCardPrm mCardPrm;
    String BOX_USER_PROP_SERVICE_SUMMARY = "cn.exdl.box.service.UserPropService.getSummary";

    /**
     * With a null or empty param mCardPrm stays null, and getParam then leaves out
     * prop_id.
     */
    public BoxPassCountLoad(String param){
        if (!TextUtils.isEmpty(param)) {
            mCardPrm = new Gson().fromJson(param, BoxCardPrm.class);
        }
    }

    @Override
    public BoxCountsData loadData() {
        String param = getParam();
        String result = NetworkHelperUtil.transform(BOX_USER_PROP_SERVICE_SUMMARY, param, String.class);

        // The reply is an envelope whose "result" field holds the XEntity JSON as a string; if
        // that lookup or cast throws, result keeps the raw reply and is parsed as it is.
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TypeToken keeps the generic argument so that data is built as BoxCountsData.
        Type type = new TypeToken<XEntity<BoxCountsData>>() {}.getType();
        XEntity<BoxCountsData> XEntity = JsonConvertUtils.jsonToObject(result, type);

        BoxCountsData data = XEntity.data;

        return data;
    }

    private String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (mCardPrm != null) {
                // Example: a param whose propId is "2" adds "prop_id":"2", while a loader made
                // with an empty param sends only the token and the user id.
                jsonObject.put("prop_id", mCardPrm.propId);
            }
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
