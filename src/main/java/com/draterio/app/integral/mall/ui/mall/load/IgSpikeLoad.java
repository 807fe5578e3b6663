/*
 * Loads the first point-exchange offer for the mall, as part of the same preloader group, under
 * the key IG_MALL_SPIKE_LOAD. It sends the member's token and id with paging fields, unwraps the
 * "result" string from the response, and converts it to an XEntity that wraps a PageResponse list.
 * Unlike IgResLoad, an empty or failed response gives null rather than an empty object, so any
 * listener for this key has to handle null.
 */
package com.draterio.app.integral.mall.ui.mall.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IgSpikeLoad implements GroupedDataLoader<ExchangeCouponEntity> {

    public static final String IG_MALL_SPIKE_LOAD = "IgMallSpikeLoad";

    @Override
    public ExchangeCouponEntity loadData() {
        String spike = NetworkHelperUtil.transform("xdl.app.pointExchange.list", getParam(), String.class);

        // On a parse failure or a non-String "result", only a stack trace is printed, and spike
        // still holds the raw response when it goes to the converter.
        try {
            if (!TextUtils.isEmpty(spike)) {
                JSONObject json_res = new JSONObject(spike);
                spike = (String) json_res.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<PageResponse<List<ExchangeCouponEntity>>> entity = (XEntity) JsonConvertUtils.jsonToObject(spike,
                new TypeToken<XEntity<PageResponse<List<ExchangeCouponEntity>>>>() {
                }.getType());

        // Each link in the chain is checked, so a missing data or list field gives null instead of
        // a NullPointerException. Only element 0 is returned, matching the one-item page that
        // getParam requests.
        if (entity != null && entity.code == 0 && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
            return entity.data.list.get(0);
        } else {
            return null;
        }
    }

    private String getParam() {
        JSONObject param = new JSONObject();
        try {
            // The token and member id are read from MemberInfoUtil each time getParam runs; the
            // loader does not cache them.
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            param.put("up_way", "1");
            // page_num 1 with page_size 1 asks for only the first item, which is all that loadData
            // uses.
            param.put("page_num", 1);
            param.put("page_size", 1);
            param.put("start_type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return IG_MALL_SPIKE_LOAD;
    }
}
