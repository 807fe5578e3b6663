package com.allevia.socialsdk.platform;

import android.app.Activity;
import android.content.Context;

import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.model.ShareObj;

/**
 * One social platform (WeChat, QQ, Weibo, DingTalk). PlatformManager keeps the one that runs the
 * current login or share, so the platform's callback activity (member.wxapi.WXEntryActivity for
 * WeChat) can hand it the answer through handleIntent and onResponse.
 */
public interface IPlatform {

    /** The platform's name as the user knows it ("微信"). */
    String getName();

    boolean isInstall(Context context);

    void login(Activity activity, OnLoginListener listener);

    /**
     * Called on a worker thread (it may fetch the thumbnail); the listener's results are posted to
     * the main thread.
     */
    void share(Activity activity, int shareTarget, ShareObj obj, OnShareListener listener);

    /** Lets the platform's API read the answer the client app sent to the callback activity. */
    void handleIntent(Activity activity);

    /** The client app's answer (WeChat: a BaseResp). */
    void onResponse(Object resp);

    void recycle();
}
