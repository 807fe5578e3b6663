/*
 * Loads the first page of joined circles in the background for the preloader, keyed so that
 * MineCircleCombine's listener receives it. It builds the same request body as the combine's
 * paging call, but always for page 1.
 */
package com.draterio.app.mine.tab.circle.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.circle.MineCircleResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCircleDataLoad implements GroupedDataLoader<MineCircleResult> {
    public static final String MINE_JOIN_CIRCLE_LOAD = "Mine_Circle_Data_Load";
    private MineParamInfo mParamInfo;

    public MineCircleDataLoad(String mParam) {
        if (!TextUtils.isEmpty(mParam)){
            mParamInfo = new Gson().fromJson(mParam,MineParamInfo.class);
        }
    }

    @Override
    public MineCircleResult loadData() {
        // The response wraps the payload as a JSON string under "result", which is unwrapped and
        // then parsed again. If unwrapping throws, for example when "result" is missing or not a
        // string, source keeps the raw response and Gson parses that instead. A null source gives
        // a null result, which the listener shows as the empty state.
        String source = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppIndexRankService.queryJoinCircleByUserId", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(source)) {
                JSONObject jsonObject = new JSONObject(source);
                source = (String) jsonObject.get("result");
            }
        } catch (Exception JSONException) {
            JSONException.printStackTrace();
        }
        return new Gson().fromJson(source, MineCircleResult.class);
    }

    private String getParam(){
        JSONObject object = new JSONObject();
        String pageNumber = "1";
        try {
            if (mParamInfo == null) {
                // no param info: request without a user id
            } else if (TextUtils.equals("1",mParamInfo.type)){
                object.put("usr_num_id",mParamInfo.usrOtherNumId);
            }else {
                object.put("usr_num_id",mParamInfo.usrLoginNumId);
            }
            // Here page_num is sent as the string "1", while the combine's paging request sends it
            // as a number.
            object.put("page_size","20");
            object.put("page_num",pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    @Override
    public String keyInGroup() {
        return MINE_JOIN_CIRCLE_LOAD;
    }
}
