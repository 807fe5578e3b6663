/*
 * Static facade that forwards user id and user info calls, plus page-view and click events, to one
 * ITrace instance created in the static initializer. Each event method turns its model object into
 * JSON with Gson, wraps it in a JSONObject and passes it on with a fixed event name.
 */
package com.draterio.app.util.track;

import com.google.gson.Gson;
import com.draterio.app.util.GrowingIoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:埋点工具类<br>
 */
public class BaseTraceUtil {

    private static String source = "";
    /**
     * Protected and not final, so code in this package or a subclass can swap in another backend
     * after class loading.
     */
    protected static ITrace iTrace;

    static {
        iTrace = new GrowingIoUtils();
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String source) {
        BaseTraceUtil.source = source;
    }

    /**
     * 功能描述:设置用户id<br>
     *
     * @param userID 用户id
     */
    public static void setUserID(String userID) {
        iTrace.setUserId(userID);
    }

    /**
     * 功能描述: 清除当前用户id<br>
     */
    public static void clearUserId() {
        iTrace.clearUserId();
    }

    /**
     * 功能描述: 设置用户信息<br>
     *
     * @param params 用户信息
     */
    public static void setUserInfo(JSONObject params) {
        iTrace.setUserInfo(params);
    }

    /**
     * 功能描述:设置Native 页面浏览 <br>
     *
     * @param nativePageView BaseTraceModel.NativePageView
     */
    public static void nativePageView(BaseTraceModel.NativePageView nativePageView) {
        JSONObject param;
        try {
            // Gson writes each field under its Java name, so the payload keys match the model
            // fields. On a JSONException an empty object is traced instead, so the event is still
            // sent.
            param = new JSONObject(new Gson().toJson(nativePageView));
        } catch (JSONException e) {
            param = new JSONObject();
            e.printStackTrace();
        }
        iTrace.trace("nativePageView", param);
    }

    /**
     * 功能描述:设置Native 点击 <br>
     *
     * @param traceModel TraceModel.Nativeclick
     */
    public static void nativeClick(TraceModel.Nativeclick traceModel) {
        JSONObject param;
        try {
            param = new JSONObject(new Gson().toJson(traceModel));
        } catch (JSONException e) {
            param = new JSONObject();
            e.printStackTrace();
        }
        iTrace.trace("nativeClick", param);
    }
}
