/*
 * Wraps a POST to the named API so callers get a single NetCallBack result: the response string on
 * success or null on failure.
 */
package com.draterio.app.raffle.utils;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.callback.NetCallBack;

public class NetUtils {

    public static void query(String apiName, String params, NetCallBack netCallBack){
        NetworkHelperUtil.queryKLCWApi(apiName, params, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                netCallBack.netReturn(response);
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Failure is reported as null, so callers must null-check the value to tell a
                // failed call from a response.
                netCallBack.netReturn(null);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }
}
