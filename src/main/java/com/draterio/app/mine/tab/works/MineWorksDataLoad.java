/*
 * Loads the first page of a user's works for the preloader. loadData picks the endpoint from
 * mParamInfo.type, sends getParam's body through NetworkHelperUtil.transform, takes the string in
 * the response's "result" field and parses it into MineVideoResult with Gson. Its group key
 * matches the one MineWorksCombine's listener returns, so the result reaches that combine.
 */
package com.draterio.app.mine.tab.works;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.video.MineVideoResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到数据，转换数据结果
 */
public class MineWorksDataLoad implements GroupedDataLoader<MineVideoResult> {

    /**
     * Shared with MineWorksCombine's listener; the two keys must stay equal for the data to
     * arrive.
     */
    public static final String MINE_WORKS_DATA_LOAD = "Mine_Works_Data_Load";
    /**
     * Null when param is empty; loadData and getParam read its type without a check.
     */
    private MineParamInfo mParamInfo;

    public MineWorksDataLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }

    @Override
    public MineVideoResult loadData() {
        String urlInfo = "com.xdl.cn.service.ContentServiceForApp.getSelfReleaseContentByUserCode";
        if (TextUtils.equals("1", mParamInfo.type)) {
            urlInfo = "xdl.app.content.listUser";
        }

        //接口返回数据
        String strVideoData = NetworkHelperUtil.transform(urlInfo, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(strVideoData)) {
                //取出 result 字段
                JSONObject jsonObject = new JSONObject(strVideoData);
                // If parsing fails or "result" is not a string, the exception is printed and the
                // whole response goes to Gson unchanged.
                strVideoData = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        //类型转换 String 转 Bean
        MineVideoResult mineVideoResult = gson.fromJson(strVideoData, MineVideoResult.class);
        return mineVideoResult;
    }

    //首次加载 参数
    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("1",mParamInfo.type)){
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
                if (TextUtils.isEmpty(MemberInfoUtil.getMemberToken())){
                    jsonObject.put("login_code", "0");
                }else {
                    jsonObject.put("login_code", mParamInfo.usrLoginNumId);
                }
            }else {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            }
            // The first page is always "1", sent as a string with page_size "20"; unlike later
            // pages, the member's access_token is included.
            jsonObject.put("page_num", "1");
            jsonObject.put("page_size", "20");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("sort", "release");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_WORKS_DATA_LOAD;
    }
}
