/*
 * Preloader task that fetches advertisements for a fixed set of four advertisement codes and
 * returns them as a list of OmResResult. loadData unwraps the response's result string, converts
 * the envelope with JsonConvertUtils and returns the data inside it.
 */
package com.draterio.app.onlinemall.fresh.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.OmResResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OmFshResLoad implements GroupedDataLoader<List<OmResResult>> {
    public static final String OM_FSH_RES_LOAD = "OmFshResLoad";

    @Override
    public List<OmResResult> loadData() {
        String conditionContent = NetworkHelperUtil.transform(
                "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(conditionContent)) {
                JSONObject jsonObject = new JSONObject(conditionContent);
                // If the response cannot be parsed, or result is not a string, the exception is
                // caught and the raw response is converted instead.
                Object o = jsonObject.get("result");
                conditionContent = (String) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<ArrayList<OmResResult>> tabData = JsonConvertUtils.jsonToObject(conditionContent,
                new TypeToken<XEntity<ArrayList<OmResResult>>>() {
                }.getType());
        // A response that cannot be converted yields an empty result.
        if (tabData == null) {
            return new ArrayList<>();
        }
        // Once conversion succeeds, the envelope's data is returned as it is.
        return tabData.getData();
    }

    private String getParam() {

        JSONObject mCustomer = new JSONObject();
        try {
            // The codes are sent as one comma-separated string, not as a JSON array.
            mCustomer.put("advertisement_user_code", "800014,800015,800016,800017");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mCustomer.toString();
    }

    @Override
    public String keyInGroup() {
        // The key this loader's result is stored under in the preloader group.
        return OM_FSH_RES_LOAD;
    }
}
