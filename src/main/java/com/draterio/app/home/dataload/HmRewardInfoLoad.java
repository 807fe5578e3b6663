/*
 * Works as a grouped data loader that checks for an incentive pop-up for the logged-in member. It
 * posts the member id and token to MSG_INCENTIVE_CHECK and parses the unwrapped "result" string
 * into RewardPopResult.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.RewardPopResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.MSG_INCENTIVE_CHECK;

public class HmRewardInfoLoad implements GroupedDataLoader<RewardPopResult> {

    public static final String HOME_REWARD_LOAD="HomeRewardInfoLoad";
    /**
     * Public flag read at the start of each load. While it is true, loadData returns null without
     * sending a request.
     */
    public boolean hasLoader = false;

    @Override
    public RewardPopResult loadData() {
        // A logged-out user gets null before hasLoader is even read, and no request is sent.
        if (!MemberInfoUtil.isLogin()) {
            return null;
        }
        if(hasLoader){
            return null;
        }
        String fromNetwork = NetworkHelperUtil.transform(
                MSG_INCENTIVE_CHECK,
                getParam(),
                String.class
        );

        try{
            if (!TextUtils.isEmpty(fromNetwork)) {
                JSONObject json =  new JSONObject(fromNetwork);
                String jsonResult = (String) json.get ("result");
                fromNetwork = jsonResult;
                Log.e("licc","HmRewardInfoLoad" + fromNetwork);
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // 指定解析的类型
        Gson gson = new Gson();
        // A null or empty reply also makes Gson return null. A null result can therefore mean not
        // logged in, hasLoader set, or no data.
        RewardPopResult rewardPopResult = gson.fromJson(fromNetwork, RewardPopResult.class);
        return rewardPopResult;
    }

    private String getParam()
    {
        JSONObject object = new JSONObject();

        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return HOME_REWARD_LOAD;
    }
}
