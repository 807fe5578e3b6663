/*
 * Posts a search keyword to the style keyword service and hands the raw response string to the
 * DataCallBack without parsing it. The context argument is not used.
 */
package com.draterio.app.onlinemall.utils;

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

    public static void searchKeyJump(Context mContext, String key, final DataCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key, so a null keyword sends
            // "{}".
            object.put("keyword", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.func",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String resultS) {
                        // Logs the full response at error level under the tag "mall_log".
                        Log.e("mall_log", "searchKeyJump=" + resultS);
                        // A null or empty body triggers no callback at all.
                        if (!TextUtils.isEmpty(resultS))
                            callBack.onSuccess(resultS);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Transport failures report an empty message.
                        callBack.onFailed("");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

}
