// Stand-in for members the Umeng push SDK (com.umeng.message) names but the served
// com.umeng.umsdk:push:6.0.1 AAR lacks. Written from the app's callers only.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push message a phone-maker channel hands to the activity it opens on a notification
 * click (the message JSON in the intent's "body" extra) and passes it to {@link #onMessage}. An
 * intent without a message gives no call.
 */
public abstract class UmengNotifyClick {
    private static final String TAG = "UmengNotifyClick";
    private static final String EXTRA_BODY = "body";

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    public abstract void onMessage(UMessage message);

    private void handle(Intent intent) {
        String body = intent != null ? intent.getStringExtra(EXTRA_BODY) : null;
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.e(TAG, "not a push message: " + body, e);
        }
    }
}
