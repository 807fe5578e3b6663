/*
 * Fetches the advertisement list for one fixed advertisement user code and gives the preloader a
 * single AdvertisementEntity. loadData builds the request with getParam and calls the remote
 * service through NetworkHelperUtil. It then pulls the "result" string out of the response
 * envelope, parses it into an XEntity list and keeps only the first item. keyInGroup gives the key
 * under which the grouped preloader stores that result.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResLoad implements GroupedDataLoader<AdvertisementEntity> {

    public static final String IG_ACTIVITY_RES_LOAD = "ActivityResLoad";

    @Override
    public AdvertisementEntity loadData() {
        // The service answers with a raw string. If that string is empty, the unwrapping below is
        // skipped and the raw value goes straight to the parser.
        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                // The cast and the assignment happen in one step. If "result" is missing or is not
                // a string, the exception is caught and transform keeps the whole envelope text.
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XEntity<ArrayList<AdvertisementEntity>> stringXEntity = JsonConvertUtils.jsonToObject(transform, new TypeToken<XEntity<ArrayList<AdvertisementEntity>>>() {
        }.getType());
        // A nonzero code, or a null or empty list, gives a blank AdvertisementEntity instead of
        // null. The first list entry is used only when the code is 0.
        if (stringXEntity.code == 0) {
            if (stringXEntity.getData() != null && stringXEntity.getData().size() != 0) {
                return stringXEntity.getData().get(0);
            } else {
                return new AdvertisementEntity();
            }
        } else {
            return new AdvertisementEntity();
        }
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("advertisement_user_code", "800037");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return IG_ACTIVITY_RES_LOAD;
    }
}
