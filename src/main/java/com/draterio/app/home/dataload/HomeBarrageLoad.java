/*
 * Fetches the first page of up to 50 barrage entries for the home banner as one named member of a
 * preload group. loadData sends the paging JSON from getParam to the remote service, unwraps the
 * string held under "result", and parses that string into an XEntity whose data it returns.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.bean.HmBarrageResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBarrageLoad implements GroupedDataLoader<HmBarrageResult> {

    public final static String HOME_BARRAGE_LOAD = "HomeBarrageLoad";

    @Override
    public String keyInGroup() {
        return HOME_BARRAGE_LOAD;
    }

    @Override
    public HmBarrageResult loadData() {
        String home_barrage = "com.xdl.cn.appservice.AppMarketService.selectAppMarketBarragesByPage";
        // The call runs synchronously on the loader's thread. The reply is expected to be a JSON
        // object whose "result" member is itself a JSON string.
        String result = NetworkHelperUtil.transform(home_barrage, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // If unwrapping failed, result still holds the raw reply; a null entity makes the method
        // return null.
        XEntity<HmBarrageResult> xEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<HmBarrageResult>>() {
        }.getType());
        return xEntity == null ? null : xEntity.data;
    }


    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("page_num", "1");
            js.put("page_size", "50");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
