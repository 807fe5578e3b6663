/*
 * Fetches the first page of liked content for the preloader group. The request action and user
 * fields follow the parsed param's type. The response is unwrapped from its result field and
 * parsed into MineVideoResult, and keyInGroup ties the result to MineLoveCombine's listener.
 */
package com.draterio.app.mine.tab.love;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.video.MineVideoResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 *
 */
public class MineLoveDataLoad implements GroupedDataLoader<MineVideoResult> {

    /**
     * Shared with MineLoveCombine's listener, and both must keep the same value for the result to
     * be delivered.
     */
    public static final String MINE_LOVE_DATA_LOAD = "Mine_Love_Data_Load";

    private MineParamInfo mParamInfo;

    public MineLoveDataLoad(String param){
        if(!TextUtils.isEmpty(param)){
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }

    @Override
    public MineVideoResult loadData() {
          String action;
          if (TextUtils.equals("0",mParamInfo.type)) {//我的点赞
              action = "com.xdl.cn.service.ContentServiceForApp.getSelfPraiseContentByUserCode";
          } else {//其他人的点赞
              action = "com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode";
          }
          String result = NetworkHelperUtil.transform(action, getParam(), String.class);
        try {
            // If the response has no string result field, the exception is caught and the raw
            // response text is parsed as it is.
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                result = (String) object.get("result");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Gson returns null for a null or empty string, which the combine's listener shows as an
        // empty grid.
        return new Gson().fromJson(result, MineVideoResult.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("0",mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
                jsonObject.put("login_user", mParamInfo.usrLoginNumId);
            }
            // Always asks for page 1 with 20 items, and later pages are fetched by
            // MineLoveCombine.onLoadDataInfo.
            jsonObject.put("page_num", "1");
            jsonObject.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_LOVE_DATA_LOAD;
    }
}
