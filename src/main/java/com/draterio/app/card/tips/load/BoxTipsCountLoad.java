/*
 * Fetches the user's tips-card holdings in the background for PreLoader. loadData sends the JSON
 * built by getParam, unwraps the string in the response's result field, and parses it as an
 * XEntity; that entity's data is the loaded value. keyInGroup lets the listener in BoxTipsTabUi
 * find this loader's result.
 */
package com.draterio.app.card.tips.load;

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
 * 类 描 述：提示卡持有数量加载
 */

public class BoxTipsCountLoad implements GroupedDataLoader<BoxCountsData> {

    private BoxCardPrm mCardPrm;
    public static final String BOX_TIPS_COUNT_LOAD = "BoxTipsCountLoad";

    public BoxTipsCountLoad(String param){
        if (!TextUtils.isEmpty(param)){
            // With an empty param mCardPrm stays null, and getParam then leaves out prop_id.
            mCardPrm = new Gson().fromJson(param,BoxCardPrm.class);
        }
    }

    @Override
    public BoxCountsData loadData() {
        String resultStr = NetworkHelperUtil.transform("cn.exdl.box.service.UserPropService.getSummary", getParam(), String.class);
        try {
            // When the response has a string result field, that string replaces resultStr. A
            // non-JSON body, or a missing or non-string field, is caught and printed, and the raw
            // text is parsed instead.
            if (!TextUtils.isEmpty(resultStr)) {
                JSONObject jobAll = new JSONObject(resultStr);
                resultStr = (String) jobAll.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the BoxCountsData type argument, which erasure
        // would otherwise drop.
        Type type = new TypeToken<XEntity<BoxCountsData>>() {}.getType();
        XEntity<BoxCountsData> objectData = (XEntity<BoxCountsData>) JsonConvertUtils.jsonToObject(resultStr, type);
        return objectData.data;
    }

    private String getParam(){
        JSONObject object = new JSONObject();
        // If a JSONException occurs, filling stops, and the fields already put are still sent.
        try {
            if (mCardPrm != null) {
                object.put("prop_id",mCardPrm.propId);
            }
            object.put("access_token",MemberInfoUtil.getMemberToken());
            object.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        // BoxTipsTabUi uses this same constant as its listener key.
        return BOX_TIPS_COUNT_LOAD;
    }
}
