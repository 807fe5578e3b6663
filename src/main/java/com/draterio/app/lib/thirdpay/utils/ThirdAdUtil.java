/*
 * Builds a JSON request from the shop ID, the member ID and the ad type, and posts it to the
 * ad-loading API. A non-empty reply is parsed with Gson into a result. The caller's callback fires
 * only when that result's code is 0.
 */
package com.draterio.app.lib.thirdpay.utils;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.ThirdAdResult;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAdUtil {

    public static void getAdInfo(int type, CommendCallBack<ThirdAdResult>callBack) {
        JSONObject jsonObject = new JSONObject();

        // If a put throws, the stack trace is printed and the request is still sent with whichever
        // fields were added.
        try {
            jsonObject.put( "ec_shop_num_id", NetworkConfig.getShopId() );
            jsonObject.put( "usr_num_id", MemberInfoUtil.getMemberUsrNumId() );
            jsonObject.put( "ad_type", type );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi( AdCommon.third_ad_load, jsonObject.toString(), "post", new NetworkCallback< String >() {
            @Override
            public void onSuccess( CCResult ccResult, String data ) {

                Log.e( "licc", "getAdInfo=" + data );

                // An empty reply is neither parsed nor reported, so the callback is not called.
                if( !TextUtils.isEmpty( data ) ){

                    ThirdAdResult adResult = new Gson().fromJson( data, ThirdAdResult.class );

                    // A reply with any non-zero code (say 1) is dropped here without reaching
                    // callBack.
                    if( adResult.code == 0 ){
                        callBack.onSuccess( adResult );
                    }
                }
            }

            // Failures end here, so callBack gets neither a success nor an error.
            @Override
            public void onFailed( CCResult ccResult ) {

            }

            @Override
            public void onFinally( CCResult ccResult ) {

            }
        } );

    }

}
