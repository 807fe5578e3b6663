/*
 * Shares in three steps. It first checks the target and the installed client on the caller's
 * thread. It then starts the platform through PlatformManager, prepares and checks the object on
 * one worker thread, and finally calls platform.share. Failures found on the worker release the
 * current platform and reach the listener through the main-thread handler.
 */
package com.allevia.socialsdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.model.ShareObj;
import com.allevia.socialsdk.platform.IPlatform;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares a ShareObj to a target (see PlatformManager.newPlatform). The listener hears onStart at
 * once; the object is prepared and checked on a worker thread and then handed to the platform;
 * the result comes on the main thread.
 */
public class ShareManager {

    /**
     * A single thread, so preparations of shares started close together run one after another,
     * never in parallel.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void share(Activity activity, final int shareTarget, final ShareObj obj, final OnShareListener listener) {
        // onStart comes before any check, so an unsupported or missing target gets onStart
        // followed at once by onFailure, both on the calling thread.
        listener.onStart(shareTarget, obj);
        final IPlatform platform = PlatformManager.newPlatform(activity, shareTarget);
        if (platform == null) {
            listener.onFailure(new SocialError(SocialError.CODE_NOT_SUPPORT, "不支持的分享方式 " + shareTarget));
            return;
        }
        if (!platform.isInstall(activity)) {
            listener.onFailure(new SocialError(SocialError.CODE_NOT_INSTALL, "未安装" + platform.getName()));
            return;
        }
        // The context is an Activity, so start runs the action right away. The action only queues
        // work on WORKER, and `from` is that same activity.
        PlatformManager.start(activity, PlatformManager.ACTION_TYPE_SHARE, platform, from -> WORKER.execute(() -> {
            ShareObj prepared;
            try {
                prepared = listener.onPrepareInBackground(shareTarget, obj);
            } catch (Exception e) {
                fail(listener, new SocialError(SocialError.CODE_PREPARE_BG_ERROR, "分享准备失败 " + e.getMessage()));
                return;
            }
            // A listener returning null keeps the original object.
            if (prepared == null) {
                prepared = obj;
            }
            SocialError invalid = check(prepared);
            if (invalid != null) {
                fail(listener, invalid);
                return;
            }
            platform.share(from, shareTarget, prepared, listener);
        }));
    }

    /** Null when the object can be shared; else what is wrong with it. */
    static SocialError check(ShareObj obj) {
        if (obj.getShareObjType() == ShareObj.SHARE_TYPE_IMAGE) {
            if (TextUtils.isEmpty(obj.getThumbImagePath())) {
                return new SocialError(SocialError.CODE_PARAM_ERROR, "分享的图片为空");
            }
            if (!obj.isNetImage() && !new File(obj.getThumbImagePath()).isFile()) {
                return new SocialError(SocialError.CODE_FILE_NOT_FOUND, "分享的图片文件不存在");
            }
        } else if (TextUtils.isEmpty(obj.getTargetUrl())) {
            return new SocialError(SocialError.CODE_PARAM_ERROR, "分享的链接为空");
        }
        return null;
    }

    private static void fail(OnShareListener listener, SocialError error) {
        // Releasing first drops the platform and pending action that start stored.
        PlatformManager.release(null);
        MAIN.post(() -> listener.onFailure(error));
    }
}
