/*
 * Abstract loader for one advertisement slot. Subclasses give the slot id through getInfoId and,
 * because this is a GroupedDataLoader, their own keyInGroup. loadData posts the id as
 * advertisement_user_code and unwraps the "result" string. It converts that into an XEntity list
 * of HmResResult and returns the first entry, marked with the same id.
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
public abstract class HmInfoLoad  implements GroupedDataLoader<HmResResult> {

    /**
     * 右侧广告
     */
    public static final String RIGHT_ADVERTISE_INFO_LOAD="right_advertise_info_load";

    /**
     * 盒子广告
     */
    public static final String BOX_ADVERTISE_INFO_LOAD="box_advertise_info_load";

    /**
     * 底部广告
     */
    public static final String BOTTOM_ADVERTISE_INFO_LOAD="bottom_advertise_info_load";

    @Override
    public HmResResult loadData() {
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

        // A nonzero code, a null list or an empty list each give a new empty HmResResult instead
        // of null, as long as the conversion itself produced an XEntity.
        if (resourceInfoResult.code != 0
                || resourceInfoResult.getData() == null
                || resourceInfoResult.getData().size() == 0){
            HmResResult result = new HmResResult();
            return result;
        }

        // advInfoId records the slot id the data was requested for. The empty fallback above
        // leaves it unset.
        HmResResult result = resourceInfoResult.getData().get(0);
        result.advInfoId = getInfoId();
        return result;
    }

    private String getParam()
    {
        JSONObject object = new JSONObject ();

        try {
            object.put("advertisement_user_code", getInfoId ());
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        return object.toString ();
    }

    /**
     * getInfoId is called twice per load, once for the request body and once to mark the result,
     * so both calls should return the same id.
     */
    public abstract String getInfoId();
}
