/*
 * Starts the Tencent IM TUIKit in the app's main process only, with a config whose event listener
 * reacts to forced logout. onInit checks the process, builds the config through
 * getBaseUIKitConfigs and passes it to TUIKit.init together with the sdkAppId. Only onForceOffline
 * adds behaviour: it asynchronously calls the loginOutIM action of the tencentIM component through
 * the CC component bus. The other callbacks just defer to the base listener.
 */
package com.tencent.qcloud;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.component.IComponentInit;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.tuikit.BaseUIKitConfigs;
import com.tencent.qcloud.tuikit.IMEventListener;
import com.tencent.qcloud.tuikit.TUIKit;

import java.util.List;

public class TencentInitApp implements IComponentInit {

    @Override
    public void onInit(final Application app) {
        // Every process of the app creates the Application, so without this check the SDK would be
        // initialised once per process.
        if (SessionWrapper.isMainProcess(app)) {
            // 在此设置为平台分配的 sdkAppId。
            int sdkAppId = 0;
            TUIKit.init(app, sdkAppId,
                    getBaseUIKitConfigs(app));
        }
    }

    private BaseUIKitConfigs getBaseUIKitConfigs(final Application app) {
        BaseUIKitConfigs baseUIKitConfigs = new BaseUIKitConfigs<>();
        baseUIKitConfigs.setIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                // Runs asynchronously, so the callback returns before logout completes; the
                // Application serves both as call context and as the param named context.
                CC.obtainBuilder("tencentIM")
                        .setContext(app)
                        .setActionName("loginOutIM")
                        .addParam("context", app)
                        .build()
                        .callAsync();
            }

            // Like the callbacks below, only the super call is made, so behaviour matches the base
            // listener.
            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
            }

            @Override
            public void onConnected() {
                super.onConnected();
            }

            @Override
            public void onDisconnected(int code, String desc) {
                super.onDisconnected(code, desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {
                super.onWifiNeedAuth(name);
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
            }
        });
        return baseUIKitConfigs;
    }


}
