package com.allevia.socialsdk.manager;

import android.content.Context;

import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.platform.IPlatform;

/**
 * Signs in through a platform (33 QQ, 34 WeChat). The client app answers later; a missing client
 * fails at once with SocialError.CODE_NOT_INSTALL.
 */
public class LoginManager {

    public static void login(Context context, int target, final OnLoginListener listener) {
        listener.onStart();
        final IPlatform platform = PlatformManager.newPlatform(context, target);
        if (platform == null) {
            listener.onFailure(new SocialError(SocialError.CODE_NOT_SUPPORT, "不支持的登录方式 " + target));
            return;
        }
        if (!platform.isInstall(context)) {
            listener.onFailure(new SocialError(SocialError.CODE_NOT_INSTALL, "未安装" + platform.getName()));
            return;
        }
        PlatformManager.start(context, PlatformManager.ACTION_TYPE_LOGIN, platform, from -> platform.login(from, listener));
    }

    /** Forgets the login still waiting for its answer, so the next one starts clean. */
    public static void clearAllToken(Context context) {
        PlatformManager.release(null);
    }
}
