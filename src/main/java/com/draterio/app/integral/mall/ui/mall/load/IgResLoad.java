/*
 * Fetches the mall's advertisement data as one member of a preloader group, under the key
 * IG_MALL_RES_LOAD. loadData calls the remote service through NetworkHelperUtil with the JSON
 * built by getParam. It then pulls the "result" string out of the response envelope, converts it
 * into an XEntity list and hands back the first advertisement. When the response is unusable, the
 * method returns an empty AdvertisementEntity instead of null.
 */
package com.draterio.app.integral.mall.ui.mall.load;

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

public class IgResLoad implements GroupedDataLoader<AdvertisementEntity> {

    /**
     * IgMallMagUi returns this same key from its listener's keyInGroup, which is how the preloader
     * routes this loader's result to that callback.
     */
    public static final String IG_MALL_RES_LOAD = "IgMallResLoad";

    @Override
    public AdvertisementEntity loadData() {
        String advertisement = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement",
                getParam(), String.class);

        // If the envelope cannot be parsed, or "result" is not a String, the exception is only
        // printed and advertisement keeps the raw response text, which then goes to the converter
        // unchanged.
        try {
            if (!TextUtils.isEmpty(advertisement)) {
                JSONObject json_res = new JSONObject(advertisement);
                advertisement = (String) json_res.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<ArrayList<AdvertisementEntity>> entity = (XEntity) JsonConvertUtils.jsonToObject(advertisement,
                new TypeToken<XEntity<ArrayList<AdvertisementEntity>>>() {
                }.getType());

        // Only the first advertisement in the list is used. A null conversion result, a nonzero
        // code, or a null or empty list all fall through to an empty entity, so the listener gets
        // a non-null object and must check detail_list itself.
        if (entity != null && entity.code == 0 && entity.getData() != null && entity.getData().size() != 0) {
            return entity.getData().get(0);
        } else {
            return new AdvertisementEntity();
        }
    }

    private String getParam() {
        JSONObject param = new JSONObject();
        try {
            // The position code is a fixed literal; IgMallMagUi sends the same literal with its
            // banner click tracking.
            param.put("advertisement_user_code", "800011");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return IG_MALL_RES_LOAD;
    }
}
