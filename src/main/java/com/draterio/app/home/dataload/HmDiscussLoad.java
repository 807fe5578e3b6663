/*
 * Works as a grouped data loader that fetches the first page of five comments for an activity. The
 * activity code comes from the tmplNumId of the HmParams parsed in the constructor. The reply is
 * unwrapped from its "result" string and parsed into HmDiscussResult, which keyInGroup files under
 * a fixed name.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmDiscussResult;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_DISCUSS_LIST_METHOD;

public class HmDiscussLoad  implements GroupedDataLoader<HmDiscussResult> {

    public static final String HOME_DISCUSS_LOAD="HomeDiscussLoad";
    private HmParams mParams;

    public HmDiscussLoad(String jsonstr){
        if (!TextUtils.isEmpty(jsonstr)) {
            // 指定解析的类型
            Gson gson = new Gson();
            mParams = gson.fromJson(jsonstr,HmParams.class);
        }
    }

    @Override
    public HmDiscussResult loadData() {
        String fromNetwork = NetworkHelperUtil.transform(
                KEY_DISCUSS_LIST_METHOD,
                getParam(),
                String.class
        );

        try{
            if (!TextUtils.isEmpty (fromNetwork)) {
                JSONObject json =  new JSONObject (fromNetwork);
                // The cast needs "result" to be a JSON string. A nested object would throw
                // ClassCastException, and the catch then leaves the raw reply for Gson to parse.
                String jsonResult = (String) json.get ("result");
                fromNetwork = jsonResult;
            }
        } catch(Exception ex){
            ex.printStackTrace ();
        }

        // 指定解析的类型
        Gson gson = new Gson();
        // A null or empty reply makes Gson return null, and the loader returns that as is.
        HmDiscussResult baseDiscuss = gson.fromJson(fromNetwork, HmDiscussResult.class);
        return baseDiscuss;
    }

    private String getParam()
    {
        JSONObject object = new JSONObject ();

        try {
            // Without params or a tmplNumId, activity_code is left out, and only the user, page 1
            // and page size 5 are sent.
            if(mParams != null && !TextUtils.isEmpty(mParams.tmplNumId)){
                object.put("activity_code", mParams.tmplNumId);
            }
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId ());
            object.put("page_num", "1");
            object.put("page_size","5");
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        return object.toString ();
    }

    @Override
    public String keyInGroup() {
        return HOME_DISCUSS_LOAD;
    }
}
