// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.collection), an outside
// analytics service that is not available here. Written from the app's callers only.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Plain stand-in: nothing is sent anywhere. The device id is a random id made once per run.
 */
public class GrowingIO {
    private static GrowingIO sInstance;

    private final String mDeviceId = UUID.randomUUID().toString();

    private GrowingIO() {
    }

    public static synchronized GrowingIO getInstance() {
        if (sInstance == null) {
            sInstance = new GrowingIO();
        }
        return sInstance;
    }

    /** Names the page (an activity or fragment) in the tracked events. */
    public GrowingIO setPageName(Object page, String name) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /** A custom event with its variables (util.GrowingIoUtils). */
    public GrowingIO track(String eventId, JSONObject variables) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    /** The user's attributes. */
    public GrowingIO setPeopleVariable(JSONObject variables) {
        return this;
    }
}
