/*
 * Fetches the list of point-selection settings under the preloader key IG_INTEGRAL_SELECT_LOAD.
 * The request carries an empty parameter string. The "result" string is unwrapped from the
 * response, and the payload is converted to an XEntity that wraps an ArrayList. The data list is
 * returned without checking the entity's code, so callers may receive null or an empty list.
 */
package com.draterio.app.integral.mall.ui.mall.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.IntegralSelectEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class IntegralSelectLoad implements GroupedDataLoader<ArrayList<IntegralSelectEntity>> {

    public static final String IG_INTEGRAL_SELECT_LOAD = "IgIntegralSelectLoad";

    @Override
    public ArrayList<IntegralSelectEntity> loadData() {
        // No parameters are built for this call; an empty string is passed in their place.
        String select = NetworkHelperUtil.transform("com.raffle.getIntegralSelectSetting", "", String.class);
        try {
            if (!TextUtils.isEmpty(select)) {
                JSONObject json_res = new JSONObject(select);
                select = (String) json_res.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<ArrayList<IntegralSelectEntity>> xEntity = (XEntity<ArrayList<IntegralSelectEntity>>)
                JsonConvertUtils.jsonToObject(select, new TypeToken<XEntity<ArrayList<IntegralSelectEntity>>>() {
                }.getType());
        // Null comes back when the conversion yields no entity. Otherwise data is returned as it
        // is, even when the code reports an error or data itself is null.
        return xEntity == null ? null : xEntity.data;
    }

    @Override
    public String keyInGroup() {
        return IG_INTEGRAL_SELECT_LOAD;
    }
}
