/*
 * Sends a search keyword to a remote keyword service and passes the raw reply string to a
 * DataCallBack.
 */
package com.draterio.app.home.util;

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

    public static void searchKeyJump(Context context , String keyword, DataCallBack<String> callBack){
        // The body is a single keyword field. A non-empty reply goes to onSuccess unparsed, and a
        // network failure goes to onFailed with an empty message.
        JSONObject object = new JSONObject() ;
        try {
            object.put("keyword" ,keyword) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.func",
                object.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String str) {
                        // Every reply, empty or not, is written to the error log under the
                        // searchlog tag before the callback runs.
                        Log.e("searchlog","searchKeyJump="+str) ;
                        // An empty reply is reported to the caller through onFailed.
                        if (!TextUtils.isEmpty(str)){
                            callBack.onSuccess(str);
                        } else {
                            callBack.onFailed("");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        callBack.onFailed("") ;
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {}
                }) ;
    }

}
