/*
 * Preloads a keyword result for the preloader group under the key returned by keyInGroup. It sends
 * a fixed service name with empty parameters through NetworkHelperUtil.transform, unwraps the
 * response's "result" string, and parses it with Gson into SearchKeyWordResult.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class HmSearchKeyLoad implements GroupedDataLoader<SearchKeyWordResult> {

    public static final String HOME_SEARCH_KEY_WORD = "HomeSearchKeyLoad";

    @Override
    public String keyInGroup() {
        return HOME_SEARCH_KEY_WORD;
    }

    @Override
    public SearchKeyWordResult loadData() {
        String homeBoling = "xdl.app.goods.style.keyword.def";
        String search = NetworkHelperUtil.transform(homeBoling, "", String.class);
        try {
            if (!TextUtils.isEmpty(search)) {
                JSONObject searchKey = new JSONObject(search);
                // If the response is not valid JSON, or "result" is not a String, the exception is
                // caught and search still holds the raw response, which then goes to Gson as is.
                search = (String) searchKey.get("result");
                Log.e("licc", "SearchKeyWordResult=" + search);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson returns null for a null or empty string, so an empty response yields null here.
        return new Gson().fromJson(search, SearchKeyWordResult.class);
    }
}
