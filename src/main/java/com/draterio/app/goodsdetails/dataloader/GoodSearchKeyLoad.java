/*
 * Fetches the default search keyword as a keyed loader in a preloader group, with no login or id
 * check. The "result" string of the response is parsed into SearchKeyWordResult.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

public class GoodSearchKeyLoad implements GroupedDataLoader<SearchKeyWordResult> {

    public static final String GOODS_SEARCH_KEY_WORD = "GoodsSearchKeyLoad";

    @Override
    public String keyInGroup() {
        return GOODS_SEARCH_KEY_WORD;
    }

    @Override
    public SearchKeyWordResult loadData() {
        // Sends an empty parameter string, since this call needs no ids.
        String transform = NetworkHelperUtil.transform("xdl.app.goods.style.keyword.def","",String.class);

        try{
            if(!TextUtils.isEmpty(transform)){
                JSONObject jsonObject = new JSONObject(transform);
                transform = (String) jsonObject.get("result");
                Log.e("GoodsLog","SearchKeyWordResult=" + transform);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Null or empty text gives null. After a failed unwrap, the raw response is parsed
        // instead.
        return new Gson().fromJson(transform,SearchKeyWordResult.class);
    }
}
