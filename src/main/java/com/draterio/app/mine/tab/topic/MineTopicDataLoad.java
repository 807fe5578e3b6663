/*
 * Loads the first page of a user's topics for PreLoader, synchronously through
 * NetworkHelperUtil.transform, and decodes it into MineTopicResult. keyInGroup ties the result to
 * the listener in MineTopicCombine.
 */
package com.draterio.app.mine.tab.topic;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.topic.MineTopicResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MineTopicDataLoad implements GroupedDataLoader<MineTopicResult> {

    public static final String MINE_TOPIC_DATA_LOAD = "Mine_Topic_Data_Load";
    private MineParamInfo mParamInfo;

    public MineTopicDataLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }

    @Override
    public MineTopicResult loadData() {
        String object = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppPersonCenterTopicService.participateTopicByUserId", getParam(), String.class);

        // If unwrapping throws, the raw string is decoded as it stands.
        try {
            if (!TextUtils.isEmpty(object))
                object = (String) new JSONObject(object).get("result");// unwrap the "result" field before decoding
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty string decodes to null, which the combine's listener treats as empty.
        return new Gson().fromJson(object, MineTopicResult.class);
    }

    private String getParam() {
        JSONObject params = new JSONObject();
        try {
            // Uses the same user choice as the later page requests, but is fixed to page "1" as a
            // string and sends no login_user_code.
            if (TextUtils.equals("1", mParamInfo.type)) {
                params.put("user_code", mParamInfo.usrOtherNumId);
            } else {
                params.put("user_code", mParamInfo.usrLoginNumId);
            }
            params.put("page_size", "20");
            params.put("page_num", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return MineTopicDataLoad.MINE_TOPIC_DATA_LOAD;
    }
}
