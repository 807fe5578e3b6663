/*
 * Fetches one page of topics for a circle and hands the result to a CircleDataCallBack.
 * getCircleList builds a JSON request from the member's token and user code plus the circle code
 * and page number, and posts it through NetworkHelperUtil.queryKLCWApi. A reply with code 0
 * delivers its data through onSuccess, another code gives onSuccess(null), and a network failure
 * gives onFailed(null).
 */
package com.draterio.app.circle.util;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.bean.CircleTopicData;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class TopicDataUtils {

    public static void getCircleList(boolean isPage, int pageNum, String circleCode, final CircleDataCallBack<CircleTopicData> callBack) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            obj.put("circle_code", circleCode);
            obj.put("page_num", pageNum);
            // Page size is fixed at 10 and sent as a string, while page_num goes as a number.
            obj.put("page_size", "10");
        } catch (JSONException e) {
            // A JSONException here is only logged; the request is still sent with the fields put
            // before it.
            e.printStackTrace();
        }

        String server = "com.xdl.cn.appservice.AppTopicVoteService.listTopicByCircleMasterCode";
        NetworkHelperUtil.queryKLCWApi(server, obj.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String stringData) {
                // An empty response is reported through onFailed(null).
                if (!TextUtils.isEmpty(stringData)) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // XEntity<CircleTopicData> at runtime, which erasure would otherwise lose.
                    Type type = new TypeToken<XEntity<CircleTopicData>>(){}.getType();
                    XEntity<CircleTopicData> user = (XEntity<CircleTopicData>)JsonConvertUtils.jsonToObject(stringData, type);
                    // A nonzero code still arrives through onSuccess, with null, so callers must
                    // null-check the data.
                    if (user.code == 0) {
                        CircleTopicData userInfo = user.data;
                        callBack.onSuccess(userInfo);
                    } else {
                        callBack.onSuccess(null);
                    }
                } else {
                    callBack.onFailed(null);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                callBack.onFailed(null);
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }
}
