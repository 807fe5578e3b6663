/*
 * Fetches the home advertisement for a fixed advertiser code as a keyed preload group member and
 * reduces the returned list to one entry. loadData unwraps the reply's "result" string, parses it
 * as an XEntity holding a list, and returns the first item.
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

public class HomeResInfoLoad implements GroupedDataLoader<HmResResult> {


    public final static String HOME_RES_INFO_LOAD = "HomeResInfoLoad";


    @Override
    public String keyInGroup() {
        return HOME_RES_INFO_LOAD;
    }

    @Override
    public HmResResult loadData() {
        String home_barrage = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";
        String result = NetworkHelperUtil.transform(home_barrage, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<ArrayList<HmResResult>> xEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<ArrayList<HmResResult>>>() {
        }.getType());
        // Only a zero code with a non-empty list counts as success. Every other case, including a
        // failed parse, yields an empty HmResResult instead of null, so callers of this loader
        // need no null check.
        if (xEntity != null && xEntity.code == 0 && xEntity.getData() != null && xEntity.getData().size() != 0) {
            HmResResult hmResResult = xEntity.getData().get(0);
            return hmResResult;
        }

        return new HmResResult();
    }


    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            // This advertiser code is the only filter on the request and is sent as a string.
            js.put("advertisement_user_code", "800013");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
