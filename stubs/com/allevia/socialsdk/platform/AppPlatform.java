// Stand-in for the open SDKs of QQ, Weibo and DingTalk (login and share), outside sign-in and
// sharing services that are not available here. Written from the app's callers only.
package com.allevia.socialsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnLoginListener;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.PlatformManager;
import com.allevia.socialsdk.model.ShareObj;

/**
 * A platform whose open SDK is not in this build (QQ login 33 and shares 49/50, Weibo 54,
 * DingTalk 56): it knows whether the client app is on the phone; a login or share through it
 * answers that the platform is not connected.
 */
public class AppPlatform implements IPlatform {

    private final String packageName;
    private final String name;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppPlatform(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void login(Activity activity, final OnLoginListener listener) {
        PlatformManager.release(null);
        mainHandler.post(() -> listener.onFailure(notConnected()));
    }

    @Override
    public void share(Activity activity, int shareTarget, ShareObj obj, final OnShareListener listener) {
        PlatformManager.release(null);
        mainHandler.post(() -> listener.onFailure(notConnected()));
    }

    @Override
    public void handleIntent(Activity activity) {
    }

    @Override
    public void onResponse(Object resp) {
    }

    @Override
    public void recycle() {
    }

    private SocialError notConnected() {
        return new SocialError(SocialError.CODE_NOT_SUPPORT, name + "未接入");
    }
}
