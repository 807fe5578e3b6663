package com.allevia.socialsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allevia.socialsdk.platform.AppPlatform;
import com.allevia.socialsdk.platform.IPlatform;
import com.allevia.socialsdk.platform.WxPlatform;
import com.allevia.socialsdk.uikit.ActionActivity;

/**
 * Keeps the platform of the login or share under way, and the action waiting for an activity to
 * run from. A login asked with a plain context runs from uikit.ActionActivity, which passes its
 * KEY_ACTION_TYPE to action().
 */
public class PlatformManager {

    public static final String KEY_ACTION_TYPE = "KEY_ACTION_TYPE";
    public static final int ACTION_TYPE_LOGIN = 0;
    public static final int ACTION_TYPE_SHARE = 1;

    interface Action {
        void run(Activity activity);
    }

    private static IPlatform sPlatform;
    private static int sActionType = -1;
    private static Action sAction;

    public static IPlatform getPlatform() {
        return sPlatform;
    }

    /**
     * The platform of a login target (33 QQ, 34 WeChat) or share target (49 QQ, 50 QQ zone,
     * 51 WeChat, 52 moments, 54 Weibo, 55 mini program card, 56 DingTalk); null for any other.
     */
    static IPlatform newPlatform(Context context, int target) {
        switch (target) {
            case WxPlatform.LOGIN:
            case WxPlatform.SHARE_SESSION:
            case WxPlatform.SHARE_TIMELINE:
            case WxPlatform.SHARE_APPLETS:
                return new WxPlatform(context);
            case 33:
            case 49:
            case 50:
                return new AppPlatform("com.tencent.mobileqq", "QQ");
            case 54:
                return new AppPlatform("com.sina.weibo", "微博");
            case 56:
                return new AppPlatform("com.alibaba.android.rimet", "钉钉");
            default:
                return null;
        }
    }

    /** Makes the platform the current one and runs the action from an activity. */
    static void start(Context context, int actionType, IPlatform platform, Action action) {
        release(null);
        sPlatform = platform;
        sActionType = actionType;
        sAction = action;
        if (context instanceof Activity) {
            action((Activity) context, actionType);
        } else {
            Intent intent = new Intent(context, ActionActivity.class);
            intent.putExtra(KEY_ACTION_TYPE, actionType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Runs the waiting action when it is of the given type; anything else does nothing. */
    public static void action(Activity activity, int actionType) {
        if (sAction == null || actionType != sActionType) {
            return;
        }
        Action action = sAction;
        sAction = null;
        action.run(activity);
    }

    /** Drops the current platform (after its answer, or when a new login starts). */
    public static void release(Activity activity) {
        IPlatform platform = sPlatform;
        sPlatform = null;
        sAction = null;
        sActionType = -1;
        if (platform != null) {
            platform.recycle();
        }
    }
}
