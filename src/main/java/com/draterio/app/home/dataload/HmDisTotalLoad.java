/*
 * Works as a grouped data loader that posts an activity code, together with the member's id and
 * token, to KEY_LIKE_NUM_METHOD and parses the reply into HmTotalResult. The constructor turns a
 * JSON string into HmParams, and its tmplNumId becomes the code. keyInGroup gives the fixed name
 * under which the result sits in the loader group.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmTotalResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_LIKE_NUM_METHOD;

public class HmDisTotalLoad  implements GroupedDataLoader<HmTotalResult> {

    public static final String HOME_DIS_TOTAL_LOAD="HomeDisTotalLoad";
    private HmParams mParams;

    /**
     * A null or empty string leaves mParams null, and getParam then simply omits "code".
     */
    public HmDisTotalLoad(String jsonstr){
        if (!TextUtils.isEmpty(jsonstr)) {
            // 指定解析的类型
            Gson gson = new Gson();
            mParams = gson.fromJson(jsonstr,HmParams.class);
        }
    }

    @Override
    public HmTotalResult loadData() {
        // The reply wraps the real payload as a string under "result". When that unwrapping fails,
        // the catch keeps the raw reply and Gson parses that instead.
        String fromNetwork = NetworkHelperUtil.transform(
                KEY_LIKE_NUM_METHOD,
                getParam(),
                String.class
        );

        try{
            if (!TextUtils.isEmpty (fromNetwork)) {
                JSONObject json =  new JSONObject (fromNetwork);
                String jsonResult = (String) json.get ("result");
                fromNetwork = jsonResult;
                Log.e ("licc", "HmDisTotalLoad=" + fromNetwork);
            }
        } catch(Exception ex){
            ex.printStackTrace ();
        }

        // 指定解析的类型
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so a missing reply gives a null result.
        HmTotalResult baseDiscuss = gson.fromJson(fromNetwork, HmTotalResult.class);
        return baseDiscuss;
    }

    private String getParam()
    {
        JSONObject object = new JSONObject ();

        try {
            // "code" is added only when a tmplNumId is present, while user_code, access_token and
            // activity_type are always sent.
            if(mParams != null && !TextUtils.isEmpty(mParams.tmplNumId)){
                object.put("code", mParams.tmplNumId);
            }
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId ());
            object.put("access_token", MemberInfoUtil.getMemberToken ());
            object.put("activity_type", "5");
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        return object.toString ();
    }


    @Override
    public String keyInGroup() {
        return HOME_DIS_TOTAL_LOAD;
    }
}
