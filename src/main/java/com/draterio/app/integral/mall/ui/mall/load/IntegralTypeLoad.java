/*
 * Loads the point-exchange category list under the preloader key IG_INTEGRAL_TYPE_LOAD. It calls
 * NetworkHelperUtil with an empty parameter, replaces the response with its "result" string, and
 * converts that string to an IgSelectTypeResult. The converted object is returned unchecked and
 * may be null.
 */
package com.draterio.app.integral.mall.ui.mall.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.integral.bean.IgSelectTypeResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class IntegralTypeLoad implements GroupedDataLoader<IgSelectTypeResult> {

    public static final String IG_INTEGRAL_TYPE_LOAD = "IgIntegralSelectType";

    @Override
    public IgSelectTypeResult loadData() {
        String select_type = NetworkHelperUtil.transform("xdl.app.pointExchange.listCat", "", String.class);
        // Any failure in building the JSONObject or casting "result" is printed and swallowed, and
        // select_type keeps the raw response text.
        try {
            if (!TextUtils.isEmpty(select_type)) {
                JSONObject json_res = new JSONObject(select_type);
                select_type = (String) json_res.get("result");

                // The unwrapped payload is written to the error log each time the unwrap succeeds.
                Log.e("licc", "IntegralTypeLoad=" + select_type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The payload is converted directly to IgSelectTypeResult with no XEntity envelope, so no
        // status code is examined in this loader.
        IgSelectTypeResult result = (IgSelectTypeResult) JsonConvertUtils.jsonToObject(select_type,
                new TypeToken<IgSelectTypeResult>() {
                }.getType());
        return result;
    }

    @Override
    public String keyInGroup() {
        return IG_INTEGRAL_TYPE_LOAD;
    }
}
