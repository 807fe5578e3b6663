/*
 * Sends a search keyword to the keyword function service and passes the raw reply to a
 * DataCallBack. Transport failures call onFailed with an empty message.
 */
package com.draterio.app.goodsdetails.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.baseresource.utils.DataCallBack;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkSearchUtils {

    public static void searchKeyJump(Context context , String keyword, final DataCallBack<String> callBack){
        JSONObject object = new JSONObject();
        try {
            object.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.func",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String params) {
                Log.e("gsdebug", "searchKeyJump="+params);
                // An empty or null body is logged but produces no callback, so the caller hears
                // nothing in that case.
                if(!TextUtils.isEmpty(params)){
                    callBack.onSuccess(params);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }
}
