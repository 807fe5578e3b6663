/*
 * Preloader task that fetches the category tabs for a search keyword. The constructor parses an
 * OnlineSearchParam from JSON, and setSearchKeyData can replace its title. loadData posts the
 * keyword and shop id to the category search service, takes the reply's "result" string and parses
 * it into a GoodSearchTabResult.
 */
package com.draterio.app.onlinemall.searchgood.loader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.GoodSearchTabResult;
import com.draterio.app.onlinemall.search.OnlineSearchParam;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchTabDataLoader implements GroupedDataLoader<GoodSearchTabResult> {
    public static final String ONLINE_SEARCH_TAB_DATA = "OnlineSearchTabDataLoader";

    private OnlineSearchParam mSearchParam;

    public OnlineSearchTabDataLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            mSearchParam = new Gson().fromJson(param, OnlineSearchParam.class);
        }
    }

    public void setSearchKeyData(String key) {
        mSearchParam.mTitle = key;
    }

    @Override
    public GoodSearchTabResult loadData() {
        String result = NetworkHelperUtil.transform("xdl.app.goods.style.category.search", getParam(), String.class);
        // As in the results loader, a failure to unwrap "result" is only logged and the raw reply
        // is parsed instead.
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For null or empty input Gson returns null, and that null is passed straight to the
        // caller.
        return new Gson().fromJson(result, GoodSearchTabResult.class);
    }

    private String getParam() {
        JSONObject json = new JSONObject();
        try {
            // mSearchParam is read with no null check, so the loader needs a non-empty constructor
            // param before loadData runs.
            json.put("keyword", mSearchParam.mTitle);
            // The shop id comes from NetworkConfig here, not from the location shop entity that
            // the results loader uses.
            json.put("shop_id", NetworkConfig.getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String keyInGroup() {
        return ONLINE_SEARCH_TAB_DATA;
    }
}
