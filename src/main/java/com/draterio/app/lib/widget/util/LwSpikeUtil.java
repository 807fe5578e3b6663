/*
 * Opens the flash-sale activity screen through spikeComponent's spikeActivity action. A variant
 * first runs loginComponent's actionLoginForResult and continues only on a successful result.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;

public class LwSpikeUtil {

    /**
     * 跳转秒杀
     *
     */
    public static void openSpikeHomeLogin(Context context, String spikeId) {
        // Always starts login, even when the user is already logged in. The result callback runs
        // on the main thread.
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            openSpikeHome(context, spikeId);
                        }
                    }
                });
    }

    /**
     * 跳转促销活动首页
     *
     */
    public static void openSpikeHome(Context context, String spikeId) {
        CC.obtainBuilder("spikeComponent")
                .setContext(context)
                .setActionName("spikeActivity")
                .build()
                .callAsync();
    }
}
