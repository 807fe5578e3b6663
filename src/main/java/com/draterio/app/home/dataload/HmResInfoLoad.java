/*
 * Works as a grouped data loader that loads one advertisement resource by id. The id is held in a
 * field, set by the constructor or by setHomeResInfoLoad. Unlike in HmInfoLoad, the result is not
 * marked with it. The reply's "result" string is converted to an XEntity list, and the first
 * HmResResult in it is returned.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HmResResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_ADVERTISEMENT_METHOD;

/**
 * 首页广告数据加载器
 */
public class HmResInfoLoad  implements GroupedDataLoader<HmResResult> {

    public static final String HOME_RES_INFO_LOAD="HomeResInfoLoad";
    /**
     * 资源Id
     */
    private String mResourceId;

    public HmResInfoLoad(String resourceId){
        mResourceId = resourceId;
    }

    /**
     * Replaces the id used by the next loadData call, so one instance can be reused for another
     * resource.
     */
    public void setHomeResInfoLoad(String id){
        mResourceId = id;
    }

    @Override
    public HmResResult loadData() {
        // A null or empty id returns null before any request is made, unlike the empty HmResResult
        // returned for an unusable reply.
        if (TextUtils.isEmpty(mResourceId)){
            return null;
        }
        String fromNetwork = NetworkHelperUtil.transform(
                KEY_ADVERTISEMENT_METHOD,
                getParam(),
                String.class
        );

        try{
            if (!TextUtils.isEmpty (fromNetwork)) {
                JSONObject json =  new JSONObject (fromNetwork);
                String jsonResult = (String) json.get ("result");
                fromNetwork = jsonResult;
            }
        } catch(Exception ex){
            ex.printStackTrace ();
        }

        XEntity<ArrayList<HmResResult>> resourceInfoResult = JsonConvertUtils.jsonToObject(fromNetwork,
                new TypeToken<XEntity<ArrayList<HmResResult>>>(){}.getType());

        // Code must be 0 and the list non-empty. For example, code 0 with an empty list still
        // gives a new empty HmResResult.
        if (resourceInfoResult.code != 0
                || resourceInfoResult.getData() == null
                || resourceInfoResult.getData().size() == 0){
            HmResResult result = new HmResResult();
            return result;
        }

        HmResResult result = resourceInfoResult.getData().get(0);
        return result;
    }

    private String getParam()
    {
        JSONObject object = new JSONObject ();

        try {
            object.put("advertisement_user_code", mResourceId);
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        return object.toString ();
    }

    @Override
    public String keyInGroup() {
        return HOME_RES_INFO_LOAD;
    }
}
