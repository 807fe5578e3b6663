package com.draterio.app.util;

import com.draterio.app.util.track.ITrace;
import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

/**
 * 埋点 through the GrowingIO SDK: events with their variables, the user id and the user's
 * attributes.
 */
public class GrowingIoUtils implements ITrace {

    @Override
    public void trace(String event, JSONObject params) {
        GrowingIO.getInstance().track(event, params);
    }

    @Override
    public void setUserId(String userId) {
        GrowingIO.getInstance().setUserId(userId);
    }

    @Override
    public void clearUserId() {
        GrowingIO.getInstance().clearUserId();
    }

    @Override
    public void setUserInfo(JSONObject params) {
        GrowingIO.getInstance().setPeopleVariable(params);
    }
}
